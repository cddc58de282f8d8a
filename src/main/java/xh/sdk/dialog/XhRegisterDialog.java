package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhRegisterDialog extends XhTermBaseDialog {

    private CountDownTimer timer;

    public XhRegisterDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView close_iv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        ImageView back_iv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText email_et = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText password_et = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText code_et = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
            Button send_btn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            send_btn.setOnClickListener(v -> {
                String email = email_et.getText().toString();
                if (!TextUtils.isEmpty(email)) {
                    XhRetrofitHelper.getInstance()
                            .service()
                            .code("", "", email, XhConstants.EmailCodeType.REGISTER.getTypeCode())
                            .enqueue(new XhResponseBaseCallBack<Void>() {

                                @Override
                                protected void processData(Void unused) {
                                    startCountDownTask(send_btn);
                                }

                            });
                }
                AliReportHelper.getInstance()
                        .eventReport(AliReportHelper.AliEventName.UI_REG_CODE);
            });
        } else {
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setVisibility(View.GONE);
        }
        Button submit = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        close_iv.setOnClickListener(v -> {
            this.dismiss();
            new XhLoginDialog(activity);
        });

        back_iv.setOnClickListener(v -> {
            this.dismiss();
            new XhLoginDialog(activity);
        });

        submit.setOnClickListener(v -> {
                    String email = email_et.getText().toString();
                    String password = password_et.getText().toString();
                    String code = XhString.decrypt(new byte[]{}, new byte[]{});
                    if (TextUtils.isEmpty(email)) {
                        toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }

                    if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
                        code = code_et.getText().toString();
                        if (TextUtils.isEmpty(code)) {
                            toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                            return;
                        }
                    }
                    XhRetrofitHelper.getInstance()
                            .service()
                            .emailReg(email, password, code)
                            .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {

                                @Override
                                protected void processData(XhLoginInfo loginInfo) {
                                    toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    XhDataCacheHelper.getInstance().processLoginResponse(activity, loginInfo, "");
                                    XhRegisterDialog.this.dismiss();
                                }

                            });
                    AliReportHelper.getInstance()
                            .eventReport(AliReportHelper.AliEventName.UI_REG_SUBMIT);
                }
        );
    }

    protected void startCountDownTask(TextView textView) {
        timer = new CountDownTimer(60300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setEnabled(false);
                textView.setText(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                String code_send = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
                textView.setText(code_send);
                Drawable drawable = ResourcesUtil.getDrawableByName(textView.getContext(), XhString.decrypt(new byte[]{}, new byte[]{}));
                textView.setBackground(drawable);
            }
        };
        timer.start();
        textView.setBackground(ResourcesUtil.getDrawableByName(textView.getContext(), XhString.decrypt(new byte[]{}, new byte[]{})));
    }

    protected void cancelCountDownTask() {
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }
    }

    /**
     * 用户协议
     */
    @Deprecated
    private void initTerm() {
        TextView xy_tv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String xy = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String user_xy = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String privacy_xy = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        SpannableStringBuilder builder = new SpannableStringBuilder(xy);
        if (xy.contains(user_xy)) {
            int i = xy.indexOf(user_xy);
            ClickableSpan clickableSpan_user = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showUserTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setFakeBoldText(true);
                }
            };
            builder.setSpan(clickableSpan_user, i, i + user_xy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (xy.contains(privacy_xy)) {
            int i = xy.indexOf(privacy_xy);
            ClickableSpan clickableSpan_privacy = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showPrivacyTerm();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setFakeBoldText(true);
                }
            };
            builder.setSpan(clickableSpan_privacy, i, i + privacy_xy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        xy_tv.setMovementMethod(new LinkMovementMethod() {
            int offset = 50;
            int lastX;
            int lastY;

            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();

                int x = (int) event.getX();
                int y = (int) event.getY();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        int disX = lastX - x;
                        int disY = lastY - y;
                        // a finger that moved too far is a scroll, not a link click
                        if (disX >= offset || disY >= offset) {
                            return true;
                        }
                        break;
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        xy_tv.setText(builder);
    }
}
