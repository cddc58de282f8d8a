/*
 * Resets an account's password by email code. The caller supplies the account email and a flag
 * that starts the countdown at once. The send button requests a FORGET_PASSWORD code and starts a
 * countdown on success. The complete button sends the code and the new password through
 * foundPassword. The close button, and also success, construct a new XhLoginDialog first when no
 * login info is cached. dismiss cancels any countdown.
 */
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


    /**
     * At most one live timer; startCountDownTask cancels the old one before replacing it.
     */
    private CountDownTimer countDownTimer;

    public XhChangePasswordDialog(Activity activity, String accountEmail, boolean isAutoSend) {
        super(activity,XhString.decrypt(new byte[]{23, 93, 105, 127, 0, 71, 81, 124, 27, 106, 70, 120, 28, 70, 65, 118, 29, 81, 105, 107, 10, 70, 83, 109, 48, 89, 87, 96, 0, 64, 66}, new byte[]{111, 53, 54, 25}));

        findViewByIdName(XhString.decrypt(new byte[]{-32, 39, -93, -65, -9, 61, -101, -68, -20, 16, -116, -72, -21, 60, -117, -74, -22, 43, -93, -85, -3, 60, -103, -83, -57, 35, -99, -96, -9, 58, -120, -122, -2, 32, -114, -66, -3, 59, -93, -70, -12, 32, -113, -68, -57, 38, -111, -66}, new byte[]{-104, 79, -4, -39})).setOnClickListener(view -> {
            // With no cached login info, a new XhLoginDialog is constructed before this dialog
            // closes; otherwise the dialog simply closes.
            if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
                new XhLoginDialog(activity);
            }
            dismiss();
        });

        translateTextFromIdName(
                XhString.decrypt(new byte[]{-31, -52, -77, -92, -10, -42, -117, -89, -19, -5, -100, -93, -22, -41, -101, -83, -21, -64, -77, -80, -4, -41, -119, -74, -58, -56, -115, -69, -10, -47, -104, -99, -19, -51, -104, -82, -4, -5, -104, -76}, new byte[]{-103, -92, -20, -62}),
                XhString.decrypt(new byte[]{39, -121, 70, 52, 60, -121, 68, 35, 10, -110, 83, 53, 38, -107, 93, 52, 49}, new byte[]{85, -30, 50, 70}));

        EditText etCode = translateTextFromIdName(
                XhString.decrypt(new byte[]{65, -82, -99, -92, 86, -76, -91, -89, 77, -103, -78, -93, 74, -75, -75, -83, 75, -94, -99, -80, 92, -75, -89, -74, 102, -86, -93, -69, 86, -77, -74, -99, 75, -93, -79, -89, 77, -103, -95, -83, 93, -93, -99, -89, 77}, new byte[]{57, -58, -62, -62}),
                XhString.decrypt(new byte[]{126, 29, 34, -105, 110, 17, 51, -97, 124, 17, 63, -112, 87, 27, 63, -102, 109}, new byte[]{8, 120, 80, -2}));

        EditText etPassWord = translateTextFromIdName(
                XhString.decrypt(new byte[]{44, -98, 50, 14, 59, -124, 10, 13, 32, -87, 29, 9, 39, -123, 26, 7, 38, -110, 50, 26, 49, -123, 8, 28, 11, -102, 12, 17, 59, -125, 25, 55, 36, -105, 30, 27, 35, -103, 31, 12, 11, -109, 25}, new byte[]{84, -10, 109, 104}),
                XhString.decrypt(new byte[]{-50, 93, 89, -101, -48, 89, 93, -73, -41, 87, 92, -96}, new byte[]{-96, 56, 46, -60}));

        Button btnSend = translateTextFromIdName(
                XhString.decrypt(new byte[]{124, -28, -58, -9, 107, -2, -2, -12, 112, -45, -23, -16, 119, -1, -18, -2, 118, -24, -58, -29, 97, -1, -4, -27, 91, -32, -8, -24, 107, -7, -19, -50, 118, -23, -22, -12, 112, -45, -22, -12, 106, -24, -58, -13, 112, -30}, new byte[]{4, -116, -103, -111}),
                XhString.decrypt(new byte[]{-103, -8, -35, -106}, new byte[]{-22, -99, -77, -14}));

        Button btnComplete = translateTextFromIdName(
                XhString.decrypt(new byte[]{109, 123, 16, -2, 122, 97, 40, -3, 97, 76, 63, -7, 102, 96, 56, -9, 103, 119, 16, -22, 112, 96, 42, -20, 74, 127, 46, -31, 122, 102, 59, -57, 102, 102, 45, -11, 124, 103, 16, -6, 97, 125}, new byte[]{21, 19, 79, -104}),
                XhString.decrypt(new byte[]{23, -43, -25, 118, 13, -44}, new byte[]{100, -96, -123, 27}));


        btnSend.setOnClickListener(view -> {
                    // User id and token are sent as empty strings, since this dialog never reads
                    // login info. The code goes to accountEmail with the FORGET_PASSWORD type.
                    XhRetrofitHelper.getInstance().service()
                            .code("", "", accountEmail, XhConstants.EmailCodeType.FORGET_PASSWORD.getTypeCode())
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void obj) {
                                    // Both the countdown and the event report happen only inside
                                    // processData, unlike the submit event, which is reported on
                                    // click.
                                    startCountDownTask(btnSend);
                                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                                }
                            });
        });

        btnComplete.setOnClickListener(view -> {
            String code = etCode.getText().toString();
            String pw = etPassWord.getText().toString();
            // The code is checked before the password; the first empty one shows a toast and
            // stops. The email is not checked because the caller fixed it.
            if (TextUtils.isEmpty(code)) {
                toastFormKey(XhString.decrypt(new byte[]{-55, -60, -86, -15, -54, -51, -112, -11, -41, -36, -86, -30, -26, -53, -96, -12, -36}, new byte[]{-71, -88, -49, -112}));
                return;
            }
            if (TextUtils.isEmpty(pw)) {
                toastFormKey(XhString.decrypt(new byte[]{-73, -27, -55, -21, -76, -20, -13, -17, -87, -3, -55, -8, -104, -25, -55, -3, -104, -7, -51, -7, -76, -2, -61, -8, -93}, new byte[]{-57, -119, -84, -118}));
                return;
            }
            // 密码修改
            XhRetrofitHelper.getInstance().service()
                    .foundPassword(
                            accountEmail, pw, code
                    )
                    .enqueue(new XhResponseBaseCallBack<XhGameInfo>() {

                        // The XhGameInfo result is never read. Success only shows a toast and
                        // closes, opening login first when no login info is cached.
                        @Override
                        protected void processData(XhGameInfo obj) {
                            toastFormKey(XhString.decrypt(new byte[]{-39, -83, 104, 83, -38, -74, 69, 68, -34, -79, 105, 67, -48, -80, 126, 107, -52, -73, 121, 87, -38, -79, 105}, new byte[]{-65, -62, 26, 52}));
                            if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null){
                                new XhLoginDialog(activity);
                            }
                            dismiss();
                        }
                    });
            // Reported once the request is queued, before the reply, for every click that passed
            // both checks.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_SUBMIT);
        });

        // With isAutoSend, the countdown starts at construction without any request from this
        // dialog, so the send button stays disabled for about 60 seconds.
        if (isAutoSend) {
            startCountDownTask(btnSend);
        }

    }

    protected void startCountDownTask(TextView textView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer uses 60300 ms so the first tick, with just under 60300 ms left, prints 60
        // after integer division by 1000. The label then drops once per second.
        countDownTimer = new CountDownTimer(60300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setEnabled(false);
                textView.setText(String.format(XhString.decrypt(new byte[]{64, -115, 125}, new byte[]{101, -23, 14, 85}), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Only the enabled state and the label are restored; no background is touched
                // here.
                textView.setEnabled(true);
                String str = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{-110, -96, -110, -10}, new byte[]{-31, -59, -4, -110}));
                textView.setText(str);
            }
        }.start();
    }

    /**
     * Calls onFinish directly after cancel so the send button is enabled and relabelled at once.
     * The timer field is kept, so each later call repeats onFinish.
     */
    protected void cancelCountDownTask() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismiss, stopping ticks for a closed dialog.
        cancelCountDownTask();
    }
}
