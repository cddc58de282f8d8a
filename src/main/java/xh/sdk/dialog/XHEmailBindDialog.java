package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 *      bind 邮箱
 */
public class XHEmailBindDialog extends XhBaseDialog {


    private CountDownTimer countDownTimer;

    public XHEmailBindDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(view -> dismiss());
        EditText etEmail = (EditText) translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

        EditText etCode = (EditText) translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

        EditText etPassword = (EditText) translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}))
                .setOnClickListener(view -> {
                    String email = etEmail.getText().toString();
                    if (TextUtils.isEmpty(email)){
                        return;
                    }
                    XhRetrofitHelper.getInstance().service()
                            .code(
                                    xhLoginInfo.getUserId(),
                                    xhLoginInfo.getToken(),
                                     email,
                                    XhConstants.EmailCodeType.BIND.getTypeCode()
                            ).enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void obj) {
                            startCountDownTask((TextView) view);
                        }
                    });
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_CODE);
                });

        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}))
                .setOnClickListener(view -> {
                    String email = etEmail.getText().toString();
                    String code = etCode.getText().toString();
                    String pssWard = etPassword.getText().toString();
                    if (TextUtils.isEmpty(email)){
                        toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    if (TextUtils.isEmpty(code)){
                        toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    if (TextUtils.isEmpty(pssWard)){
                        toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                        return;
                    }
                    XhRetrofitHelper.getInstance().service()
                            .bindEmail(
                                    xhLoginInfo.getUserId(),
                                    xhLoginInfo.getToken(),
                                    email,
                                    code,
                                    pssWard
                            ).enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void obj) {
                            toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                            xhLoginInfo.setEmail(email);
                            XhDataCacheHelper.getInstance().setXhLoginInfo(xhLoginInfo);
                            dismiss();
                        }
                    });
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_SUBMIT);
                });

        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));
    }


    protected void startCountDownTask(TextView textView) {
        countDownTimer = new CountDownTimer(60300,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setEnabled(false);
                textView.setText(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                String str = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
                textView.setText(str);
                Drawable drawable = ResourcesUtil.getDrawableByName(textView.getContext(), XhString.decrypt(new byte[]{}, new byte[]{}));
                textView.setBackground(drawable);
            }
        }.start();
        textView.setBackground(ResourcesUtil.getDrawableByName(
                textView.getContext(),
                XhString.decrypt(new byte[]{}, new byte[]{})));
    }

    protected void cancelCountDownTask()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        cancelCountDownTask();
    }
}
