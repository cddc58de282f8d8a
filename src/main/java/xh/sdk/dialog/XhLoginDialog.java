package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import xh.sdk.R;
import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.third.XhWhatsHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhLoginDialog extends XhTermBaseDialog {

    public XhLoginDialog(final Activity activity) {
        super(activity, XhString.decrypt(new byte[]{},
                new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText loginAccountEt = (EditText) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText passwordEt = (EditText) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        TextView forgetPasswordTv = (TextView) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        TextView registerTv = (TextView) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button loginBt = (Button) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button guestLoginBt = (Button) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        CheckBox termCheckBox = (CheckBox) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));

        forgetPasswordTv.setOnClickListener(v -> {
            dismiss();
            new XhForgetPasswordDialog(activity).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET);

        });
        registerTv.setOnClickListener(v -> {
            dismiss();
            new XhRegisterDialog(activity).show();
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_REG);

        });
        loginBt.setOnClickListener(v -> {
            if (!termCheckBox.isChecked()) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

            String account = loginAccountEt.getText().toString();
            String password = passwordEt.getText().toString();
            XhRetrofitHelper.getInstance().service().login(account, password).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo xhLoginInfo) {
                    processLoginData(activity,xhLoginInfo);
                }
            });
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_SUBMIT);

        });
        guestLoginBt.setOnClickListener(v -> {
            if (!termCheckBox.isChecked()) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            XhRetrofitHelper.getInstance().service().loginGuest().enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                @Override
                protected void processData(XhLoginInfo xhLoginInfo) {
                    processLoginData(activity,xhLoginInfo);
                }
            });
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_GUEST);

        });

        initData(activity, loginAccountEt, passwordEt, guestLoginBt, termCheckBox);

    }

    private void initData(Activity activity, EditText loginAccountEt, EditText passwordEt, Button guestLoginBt, CheckBox termCheckBox) {
        String userInfoJson = SpHelper.getInstance().readUserInfo();
        if (!TextUtils.isEmpty(userInfoJson)) {
            XhLoginInfo xhLoginInfo = CommonUtils.sGson.fromJson(userInfoJson, XhLoginInfo.class);
            if (XhDataCacheHelper.getInstance().isAutoLogin()) {
                String userId = xhLoginInfo.getUserId();
                String token = xhLoginInfo.getToken();
                XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);
                XhRetrofitHelper.getInstance().service().loginAuto(userId, token).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo xhLoginInfo) {
                        processLoginData(activity,xhLoginInfo);
                    }

                    @Override
                    protected void onFail(XhResponseBase<XhLoginInfo> xhLoginInfoXhResponseBase) {
                        super.onFail(xhLoginInfoXhResponseBase);
                        XhDataCacheHelper.getInstance().setXhLoginInfo(null);
                        initData(activity, loginAccountEt, passwordEt, guestLoginBt, termCheckBox);
                    }
                });

                return;
            }
            String email = xhLoginInfo.getEmail();
            if (!TextUtils.isEmpty(email)) {
                loginAccountEt.setText(email);
                passwordEt.requestFocus();
            }
        }

        if (XhDataCacheHelper.getInstance().getXhGameInfo().isAutoGuestLogin()) {
            XhDataCacheHelper.getInstance().getXhGameInfo().setIsAutoGuestLogin(false);
            termCheckBox.setChecked(true);
            guestLoginBt.callOnClick();
            return;
        }

        initSns(activity);
        termCheckBox.setChecked(XhDataCacheHelper.getInstance().getXhGameInfo().isSelectTerm());
        initTerm();
        show();

    }

    private void processLoginData(Activity activity,XhLoginInfo xhLoginInfo) {
        XhDataCacheHelper.getInstance().processLoginResponse(activity,xhLoginInfo,"");
        dismiss();
    }

    /**
     * 初始化Sns ui
     * @param activity
     */
    private void initSns(Activity activity) {
        ImageView googleIv = (ImageView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView facebookIv = (ImageView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView twitterIv = (ImageView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView lineIv = (ImageView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView naverIv = (ImageView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView whatsIv = (ImageView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));

        List<Integer> snsList = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList();
        if (snsList != null) {
            if (!snsList.contains(XhConstants.SnsType.GOOGLE.getTypeCode())) {
                googleIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.FACE_BOOK.getTypeCode())) {
                facebookIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.TWITTER.getTypeCode())) {
                twitterIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.LINE.getTypeCode())) {
                lineIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.NAVER.getTypeCode())) {
                naverIv.setVisibility(View.GONE);
            }
            if (!snsList.contains(XhConstants.SnsType.WHATS.getTypeCode())) {
                whatsIv.setVisibility(View.GONE);
            }
        }
        googleIv.setOnClickListener(v -> {
            XhGoogleHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER,new HashMap<String, String>(){
                {
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.GOOGLE.getDesc());
                }
            });
        });

        facebookIv.setOnClickListener(v -> {
            XhFacebookHelper.getInstance().login(activity,this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {
                {
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.FACE_BOOK.getDesc());
                }
            });
        });

        twitterIv.setOnClickListener(v -> {
            XhTwitterHelper.getInstance().login(activity,this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {
                {
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.TWITTER.getDesc());
                }
            });
        });

        lineIv.setOnClickListener(v -> {
            XhLineHelper.getInstance().login(activity,this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {
                {
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.LINE.getDesc());
                }
            });
        });

        naverIv.setOnClickListener(v -> {
            XhNaverHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {
                {
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.NAVER.getDesc());
                }
            });
        });

        whatsIv.setOnClickListener(v -> {
            XhWhatsHelper.getInstance().login(activity, this);
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGIN_OTHER, new HashMap<String, String>() {
                {
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.WHATS.getDesc());
                }
            });
        });

    }

    private void initTerm() {
        TextView termTv = (TextView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String termStr = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String userTerm = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String usePrivacyTerm = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        termTv.setHighlightColor(Color.TRANSPARENT);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(termStr);
        if (termStr.contains(userTerm)) {
            int index = termStr.indexOf(userTerm);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showUserTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getContext().getResources().getColor(R.color.xh_blue));
                    ds.setFakeBoldText(true);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan,index,index+userTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (termStr.contains(usePrivacyTerm)) {
            int index = termStr.indexOf(usePrivacyTerm);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showPrivacyTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getContext().getResources().getColor(R.color.xh_blue));
                    ds.setFakeBoldText(true);
                }
            };
            spannableStringBuilder.setSpan(clickableSpan,index,index+usePrivacyTerm.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        termTv.setMovementMethod(new LinkMovementMethod() {
            final int offset = 50;
            int lastX, lastY;

            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (action == MotionEvent.ACTION_DOWN) {
                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_UP) {
                    int downX = lastX - x;
                    int downY = lastY - y;
                    if (downX >= offset || downY >= offset) {
                        return true;
                    }
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        termTv.setText(spannableStringBuilder);
    }
}
