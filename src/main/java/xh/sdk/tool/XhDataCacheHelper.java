/*
 * Holds the session state shared across the SDK: the auto-login flag, login, game and role info.
 * setXhLoginInfo persists the login info and keeps the report user id in step with it; clearing it
 * also logs out the Facebook, Google and Naver helpers. processLoginResponse stores a login result
 * and reports it at once. Two seconds later, if its loading dialog is still showing, it publishes
 * the login event and opens the update, floating and guest dialogs. A logout event delivered to
 * sSdkEvent clears the login info again.
 */
package xh.sdk.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XhGuestTipsDialog;
import xh.sdk.dialog.XhInfoDialog;
import xh.sdk.dialog.XhLoginLoadingDialog;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.pay.XhCommonPayHelper;
import xh.sdk.widget.roundview.ui.RoundView;

public class XhDataCacheHelper {
    private boolean isAutoLogin;
    private XhLoginInfo xhLoginInfo;
    private XhGameInfo xhGameInfo;
    private XhRoleInfo xhRoleInfo;
    public static Object xhObject = null;

    private XhDataCacheHelper() {
        // Auto-login starts enabled.
        isAutoLogin = true;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public static XhDataCacheHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public XhGameInfo getXhGameInfo() {
        return xhGameInfo;
    }

    public void setXhGameInfo(XhGameInfo xhGameInfo) {
        this.xhGameInfo = xhGameInfo;
    }

    public XhLoginInfo getXhLoginInfo() {
        return xhLoginInfo;
    }

    public void setXhLoginInfo(XhLoginInfo xhLoginInfo) {
        this.xhLoginInfo = xhLoginInfo;
        // Runs before the null check, so on logout Gson's text for null is what gets saved.
        String json = CommonUtils.sGson.toJson(xhLoginInfo);
        SpHelper.getInstance().saveUserInfo(json);
        if (xhLoginInfo == null) {
            ReportHelper.getInstance().setUid("");
            SpHelper.getInstance().upLastLoginTip("");

            XhFacebookHelper.getInstance().logout();
            XhGoogleHelper.getInstance().logout();
            XhNaverHelper.getInstance().logout();
        } else {
            ReportHelper.getInstance().setUid(xhLoginInfo.getUserId());
        }
    }

    public XhRoleInfo getXhRoleInfo() {
        return xhRoleInfo;
    }

    public void setXhRoleInfo(XhRoleInfo xhRoleInfo) {
        this.xhRoleInfo = xhRoleInfo;
    }

    private static class InnerHolder {
        private static final XhDataCacheHelper sInstance = new XhDataCacheHelper();
    }

    public void processLoginResponse(Activity activity, XhLoginInfo data, String message) {
        XhLogger.invoke();
        setXhLoginInfo(data);
        XhLoginLoadingDialog dialog = new XhLoginLoadingDialog(activity, message);
        dialog.show();
        // Everything in this block is skipped if the loading dialog was closed during the 2000 ms
        // wait, including the ON_LOGIN_SUCCESS event.
        ThreadManager.getInstance().runOnUiThreadDelayed(() -> {
            if (dialog.isShowing()) {
                getInstance().setAutoLogin(true);
                dialog.dismiss();
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGIN_SUCCESS, data.getUserInfo());
                forceUpdate(activity, data);
                // Requires game info to be set before the delay ends.
                if (getInstance().getXhGameInfo().isShowFloat()) {
                    RoundView.getInstance().showRoundView(activity);
                }
                // showed is the negation of the stored flag, so the tips dialog opens only while
                // that flag reads false and the response enables the bind window.
                boolean showed = !SpHelper.getInstance().getBooleanValue(XhString.decrypt(new byte[]{-23, -111, 84, 16, -28, -100, 120, 3, -50, -115, 98, 7, -30, -90, 98, 16, -1, -106, 121, 18, -11}, new byte[]{-111, -7, 11, 119}));
                if (data.isOpenBindWin() && showed) {
                    XhLogger.invoke();
                    XhGuestTipsDialog tipsDialog = new XhGuestTipsDialog(activity);
                    tipsDialog.show();
                }
            }
        }, 2000);
        // Reads the field just set from data, so data must not be null. This runs right away,
        // before the delayed block.
        if (xhLoginInfo.isReg()) {
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_REG);
            ReportHelper.getInstance().report(activity, ReportHelper.EventName.REGISTRATION);
        } else {
            XhCommonPayHelper.getInstance().queryHistory(activity);
            // With maxTime 1, the job processes two server responses before stopping (see
            // reportRecord).
            XhCommonPayHelper.getInstance().reportRecord(activity, 1);
        }
        ReportHelper.getInstance().report(activity, ReportHelper.EventName.LOGIN, new HashMap<String, Object>() {
            {
                put(XhString.decrypt(new byte[]{73, -58, -42, 51, 99, -36, -41}, new byte[]{60, -75, -77, 65}), data.getUserId());
            }
        });
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_LOGIN);
    }

    /**
     * When ON_LOGOUT_SUCCESS reaches this receiver, it clears the stored login through
     * setXhLoginInfo(null) and hides the floating view.
     */
    private static final SDKEventReceiver sSdkEvent = new SDKEventReceiver() {
        @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
        public void onLogoutSuccess() {
            XhLogger.invoke();
            XhDataCacheHelper.getInstance().setXhLoginInfo(null);
            RoundView.getInstance().closeRoundView();
        }
    };

    private void forceUpdate(final Activity activity, XhLoginInfo data) {
        boolean isUpdate = data.isUpdate();//是否更新
        boolean isForceUpdate = data.isForceUpdate();//是否强制更新
        // If no update is offered, nothing is shown, even when the forced flag is set.
        if (isUpdate) {
            final String url = data.getUrl();
            final XhInfoDialog dialog = new XhInfoDialog(activity);
            dialog.getContentTv().setText(data.getContent());
            dialog.getCancelBtn().setOnClickListener(v -> {
                // For a forced update, Cancel publishes the exit event instead of closing the
                // dialog.
                if (isForceUpdate) {
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_EXIT_SUCCESS);
                } else {
                    dialog.dismiss();
                }
            });
            // Confirm starts an activity with the URL but does not dismiss the dialog.
            dialog.getSureBtn().setOnClickListener(v -> {
                Uri uri = Uri.parse(url);
                activity.startActivity(new Intent(XhString.decrypt(new byte[]{-54, -119, -16, 7, -60, -114, -16, 91, -62, -119, -32, 16, -59, -109, -70, 20, -56, -109, -3, 26, -59, -55, -62, 60, -18, -80}, new byte[]{-85, -25, -108, 117}), uri));
            });
            // Back and outside touches cannot close it, so only the two buttons act.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
