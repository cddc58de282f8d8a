package xh.sdk.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhConstants.SnsType;
import xh.sdk.constanst.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.third.XhWhatsHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhUserCenterDialog extends XhBaseDialog {

    public XhUserCenterDialog(Activity activity, XhLoginInfo xhLoginInfo) {
        super(activity, XhString.decrypt(new byte[]{},
            new byte[]{}));
        refresh(activity, xhLoginInfo);
    }

    private TextView initBindStatus(String bt, String tv, XhConstants.SnsType item,
        List<Integer> thirdParties, List<Integer> snsList,
        View.OnClickListener clickListener) {
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        View btn = findViewByIdName(bt);
        if (thirdParties.contains(item.getTypeCode())) {
            btn.setOnClickListener(clickListener);
        } else {
            btn.setVisibility(View.GONE);
        }
        TextView btnText;
        if (snsList.contains(item.getTypeCode())) {
            btnText = (TextView) translateTextFromIdName(tv,
                XhString.decrypt(new byte[]{},
                    new byte[]{}));
            setUnbindOnclick(item, xhLoginInfo, btn);
        } else {
            btnText = (TextView) setTextFromIdName(tv,
                LanguageHelper.getInstance().getString(
                    XhString.decrypt(new byte[]{},
                        new byte[]{})) + " " + item.getDesc());
        }
        return btnText;
    }

    private void setUnbindOnclick(SnsType bindType, XhLoginInfo xhLoginInfo, View btn) {
        btn.setOnClickListener(v -> {
            XhInfoDialog dialog = new XhInfoDialog(mActivity);
            String content = "";
            String contentRid = "";
            switch (bindType) {
                case FACE_BOOK:
                    contentRid = XhString.decrypt(new byte[]{},
                        new byte[]{});
                    break;
                case TWITTER:
                    contentRid = XhString.decrypt(new byte[]{},
                        new byte[]{});
                    break;
                case GOOGLE:
                    contentRid = XhString.decrypt(new byte[]{},
                        new byte[]{});
                    break;
                case LINE:
                    contentRid = XhString.decrypt(new byte[]{},
                        new byte[]{});
                    break;
                case NAVER:
                    contentRid = XhString.decrypt(new byte[]{},
                        new byte[]{});
                    break;
                case WHATS:
                    contentRid = XhString.decrypt(new byte[]{},
                        new byte[]{});
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(contentRid)) {
                content = LanguageHelper.getInstance().getString(contentRid);
            }
            dialog.getContentTv().setText(content);
            dialog.getCancelBtn().setOnClickListener(v1 -> dialog.dismiss());
            dialog.getSureBtn().setOnClickListener(v12 -> {
                XhRetrofitHelper.getInstance().service().unBindSns(bindType.getTypeCode(),
                    xhLoginInfo.getUserId(), xhLoginInfo.getToken())
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void t) {
                            XhLogger.d(bindType.getDesc() + XhString.decrypt(new byte[]{},
                                new byte[]{}));
                            ToastUtil.showResStr(
                                XhString.decrypt(new byte[]{},
                                    new byte[]{}));
                            Integer i = bindType.getTypeCode();
                            List<Integer> list = xhLoginInfo.getSnsList();
                            if (list != null) {
                                list.remove(i);
                            }
                        }
                    });
                dialog.dismiss();
                dismiss();
            });
            dialog.show();
        });
    }

    /**
     * 登錄狀態下顯示
     */
    public void refresh(Activity activity, XhLoginInfo xhLoginInfo) {
        TextView accountTv = (TextView) findViewByIdName(
            XhString.decrypt(new byte[]{},
                new byte[]{}));
        String e = xhLoginInfo.getEmail();
        String account;
        if (TextUtils.isEmpty(e)) {
            account = xhLoginInfo.getAccount();
            translateTextFromIdName(
                XhString.decrypt(new byte[]{},
                    new byte[]{}),
                XhString.decrypt(new byte[]{},
                    new byte[]{}));
        } else {
            translateTextFromIdName(
                XhString.decrypt(new byte[]{},
                    new byte[]{}),
                XhString.decrypt(new byte[]{},
                    new byte[]{}));
            account = e;
        }
        accountTv.setText(account);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM); //设置加载动画
            window.setWindowAnimations(ResourcesUtil.getStyleId(mActivity,
                XhString.decrypt(new byte[]{},
                    new byte[]{})));
            if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm); //获取屏幕信息
                int width = (int) (dm.widthPixels * 0.7);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        List snsList = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList(); //游戏内可登陆平台
        findViewByIdName(
            XhString.decrypt(new byte[]{},
                new byte[]{})).setOnClickListener(v -> {
            String email = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
            if (TextUtils.isEmpty(email)) {
                XHEmailBindDialog dialog1 = new XHEmailBindDialog(mActivity);
                dialog1.setOnDismissListener(dialog -> {
                    if (!TextUtils.isEmpty(email)) {
                        accountTv.setText(email);
                        translateTextFromIdName(
                            XhString.decrypt(new byte[]{},
                                new byte[]{}),
                            XhString.decrypt(new byte[]{},
                                new byte[]{}));
                    }
                });
                dialog1.show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL);
                dismiss();
            } else {
                new XhChangePasswordDialog(activity, e, false).show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_MOD);
            }
        });
        List<Integer> thirdParties = xhLoginInfo.getSnsList();
        initBindStatus(
            XhString.decrypt(new byte[]{},
                new byte[]{}),
            XhString.decrypt(new byte[]{},
                new byte[]{}), SnsType.GOOGLE,
            snsList, thirdParties, v -> {
                dismiss();
                XhGoogleHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{},
                                new byte[]{}),
                                SnsType.GOOGLE.getDesc());
                        }
                    });
            });
        initBindStatus(
            XhString.decrypt(new byte[]{},
                new byte[]{}),
            XhString.decrypt(new byte[]{},
                new byte[]{}), SnsType.FACE_BOOK,
            snsList, thirdParties, v -> {
                dismiss();
                XhFacebookHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{},
                                new byte[]{}),
                                SnsType.FACE_BOOK.getDesc());
                        }
                    });
            });
        initBindStatus(
            XhString.decrypt(new byte[]{},
                new byte[]{}),
            XhString.decrypt(new byte[]{},
                new byte[]{}), SnsType.TWITTER,
            snsList, thirdParties, v -> {
                dismiss();
                XhTwitterHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{},
                                new byte[]{}),
                                SnsType.TWITTER.getDesc());
                        }
                    });
            });
        initBindStatus(
            XhString.decrypt(new byte[]{},
                new byte[]{}),
            XhString.decrypt(new byte[]{},
                new byte[]{}), SnsType.LINE, snsList,
            thirdParties, v -> {
                dismiss();
                XhLineHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{},
                                new byte[]{}), SnsType.LINE.getDesc());
                        }
                    });
            });
        initBindStatus(
            XhString.decrypt(new byte[]{},
                new byte[]{}),
            XhString.decrypt(new byte[]{},
                new byte[]{}), SnsType.NAVER, snsList,
            thirdParties, v -> {
                dismiss();
                XhNaverHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{},
                                new byte[]{}), SnsType.NAVER.getDesc());
                        }
                    });
            });
        initBindStatus(
            XhString.decrypt(new byte[]{},
                new byte[]{}),
            XhString.decrypt(new byte[]{},
                new byte[]{}), SnsType.WHATS, snsList,
            thirdParties, v -> {
                dismiss();
                XhWhatsHelper.getInstance().bind(activity);
                AliReportHelper.getInstance().eventReport(
                    AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{},
                                new byte[]{}), SnsType.WHATS.getDesc());
                        }
                    });
            });
        findViewByIdName(
            XhString.decrypt(new byte[]{},
                new byte[]{}))
            .setOnClickListener(v -> {
                XhLogger.invoke();
                dismiss();
                new XhDeleteAccountDialog(activity).show();
                AliReportHelper.getInstance()
                    .eventReport(AliReportHelper.AliEventName.UI_ACCOUNT_CANCEL);
            });
        translateTextFromIdName(
            XhString.decrypt(new byte[]{},
                new byte[]{}),
            XhString.decrypt(new byte[]{},
                new byte[]{}));
        translateTextFromIdName(
            XhString.decrypt(new byte[]{},
                new byte[]{}),
            XhString.decrypt(new byte[]{},
                new byte[]{})).setOnClickListener(v -> {
            XhLogger.invoke();
            dismiss();
            SDKEventPublisher.getInstance().publish(13);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGOUT);
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_USER_CENTER);
    }
}
