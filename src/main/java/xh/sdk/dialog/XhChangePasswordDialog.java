package xh.sdk.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 *      修改密码 dialog
 */
public class XhChangePasswordDialog extends XhBaseDialog {


    private CountDownTimer countDownTimer;

    public XhChangePasswordDialog(Activity activity, String emailAssName, boolean isAutoSend) {
        super(activity,XhString.decrypt(new byte[]{}, new byte[]{}));

        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(view -> {
            if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
                new XhLoginDialog(activity);
            }
            dismiss();
        });

        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

        EditText etCode = (EditText) translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

        EditText etPassWord = (EditText) translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

        Button btnSend = (Button) translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

        Button btnComplete = (Button) translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));


        btnSend.setOnClickListener(view -> {
                    XhRetrofitHelper.getInstance().service()
                            .code("", "", emailAssName, XhConstants.EmailCodeType.FORGET_PASSWORD.getTypeCode())
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void obj) {
                                    startCountDownTask(btnSend);
                                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                                }
                            });
        });

        btnComplete.setOnClickListener(view -> {
            String email = etCode.getText().toString();
            String pw = etPassWord.getText().toString();
            if (TextUtils.isEmpty(email)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            if (TextUtils.isEmpty(pw)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            // 密码修改
            XhRetrofitHelper.getInstance().service()
                    .foundPassword(
                            emailAssName, email, pw
                    )
                    .enqueue(new XhResponseBaseCallBack<XhGameInfo>() {

                        @Override
                        protected void processData(XhGameInfo obj) {
                            toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                            if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null){
                                new XhLoginDialog(activity);
                            }
                            dismiss();
                        }
                    });
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_SUBMIT);
        });

        if (isAutoSend) {
            startCountDownTask(btnSend);
        }

    }

    protected void startCountDownTask(TextView textView) {
        countDownTimer = new CountDownTimer(60300, 1000) {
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
            }
        }.start();
    }

    protected void cancelCountDownTask() {
        if (countDownTimer != null) {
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
