/*
 * Lets a logged-in user attach an email to the account. The constructor sets translated texts on
 * views found by id name, then wires a send-code button and a submit button to requests through
 * XhRetrofitHelper. Both handlers use the same login info object, read from XhDataCacheHelper once
 * at construction. A successful bind writes the new email into that object and stores it back. A
 * successful code request starts startCountDownTask on the send button, and dismiss stops that
 * timer through cancelCountDownTask so the button is restored.
 */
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


    /**
     * Holds at most one live timer: startCountDownTask cancels the old one before replacing it, so
     * an earlier countdown does not keep writing to the button.
     */
    private CountDownTimer countDownTimer;

    public XHEmailBindDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{-59, -10, -48, 99, -48, -1, -26, 106, -30, -4, -26, 104, -39, -63, -29, 103, -60, -15, -6, 114}, new byte[]{-67, -98, -113, 6}));
        // translateTextFromIdName finds a view by id name and sets its text from a key. Its result
        // is assigned straight to EditText or TextView below, so each id name must refer to a view
        // of that type.
        translateTextFromIdName(
                XhString.decrypt(new byte[]{126, 81, -2, 38, 107, 88, -56, 47, 89, 91, -56, 45, 98, 102, -43, 42, 114, 85, -60, 28, 114, 79}, new byte[]{6, 57, -95, 67}),
                XhString.decrypt(new byte[]{74, 53, 63, -27, 119, 49, 48, -24, 68, 62, 62, -7}, new byte[]{40, 92, 81, -127}));

        // The close control only dismisses, and the dismiss override also resets any running
        // countdown.
        findViewByIdName(XhString.decrypt(new byte[]{72, 48, -63, -26, 93, 57, -9, -17, 111, 58, -9, -19, 84, 7, -20, -17, 111, 59, -14, -20, 67, 61, -63, -22, 70}, new byte[]{48, 88, -98, -125})).setOnClickListener(view -> dismiss());
        EditText etEmail = translateTextFromIdName(
                XhString.decrypt(new byte[]{8, -11, 108, 5, 29, -4, 90, 12, 47, -1, 90, 14, 20, -62, 82, 3, 19, -14, 70, 14, 4, -62, 65, 12, 47, -8, 71}, new byte[]{112, -99, 51, 96}),
                XhString.decrypt(new byte[]{69, -60, -101, 40, 76}, new byte[]{32, -87, -6, 65}));

        EditText etCode = translateTextFromIdName(
                XhString.decrypt(new byte[]{86, -48, 35, -7, 67, -39, 21, -16, 113, -38, 21, -14, 74, -25, 31, -13, 74, -35, 35, -7, 90}, new byte[]{46, -72, 124, -100}),
                XhString.decrypt(new byte[]{70, 30, 126, -24, 86, 18, 111, -32, 68, 18, 99, -17, 111, 24, 99, -27, 85}, new byte[]{48, 123, 12, -127}));

        EditText etPassword = translateTextFromIdName(
                XhString.decrypt(new byte[]{-102, -72, -11, -74, -113, -79, -61, -65, -67, -78, -61, -67, -122, -113, -38, -78, -111, -93, -35, -68, -112, -76, -11, -95, -114, -113, -49, -89}, new byte[]{-30, -48, -86, -45}),
                XhString.decrypt(new byte[]{26, 73, 104, -35, 39, 80, 103, -54, 11, 87, 105, -53, 28, 127, 110, -48, 22, 84}, new byte[]{120, 32, 6, -71}));

        // Read here, not at click time, so both handlers share this one object, and the submit
        // handler's update lands in it.
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        translateTextFromIdName(
                XhString.decrypt(new byte[]{-95, 126, -30, 124, -80, 119, -47, 119, -66, 73, -40, 117, -72, 127, -47, 71, -85, 115, -38, 113, -86, 98, -40, 106, -122, 122, -36, 97, -74, 99, -55, 71, -86, 115, -45, 124, -122, 116, -55, 118}, new byte[]{-39, 22, -67, 24}),
                XhString.decrypt(new byte[]{37, 77, -94, 100}, new byte[]{86, 40, -52, 0}))
                .setOnClickListener(view -> {
                    String email = etEmail.getText().toString();
                    // An empty email returns silently, with no toast, no request and no event
                    // report; the submit handler shows a toast instead.
                    if (TextUtils.isEmpty(email)){
                        return;
                    }
                    // Sends the cached user id and token with the email, tagged with the BIND
                    // email code type.
                    XhRetrofitHelper.getInstance().service()
                            .code(
                                    xhLoginInfo.getUserId(),
                                    xhLoginInfo.getToken(),
                                     email,
                                    XhConstants.EmailCodeType.BIND.getTypeCode()
                            ).enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void obj) {
                            // The clicked view itself is cast to TextView so its label can show
                            // the countdown; this runs only from processData.
                            startCountDownTask((TextView) view);
                        }
                    });
                    // Reported right after enqueue, before any reply arrives, so it counts clicks
                    // with a non-empty email rather than successful sends.
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_CODE);
                });

        translateTextFromIdName(
                XhString.decrypt(new byte[]{20, -5, 3, -122, 1, -14, 53, -113, 51, -15, 53, -115, 8, -52, 46, -122, 11, -6, 47, -105, 9, -31, 3, -127, 24}, new byte[]{108, -109, 92, -29}),
                XhString.decrypt(new byte[]{-81, -38, -63, 7, -75, -37}, new byte[]{-36, -81, -93, 106}))
                .setOnClickListener(view -> {
                    String email = etEmail.getText().toString();
                    String code = etCode.getText().toString();
                    String password = etPassword.getText().toString();
                    // Fields are checked in the order email, code, password. The first empty one
                    // shows its toast and stops, so at most one message appears per click.
                    if (TextUtils.isEmpty(email)){
                        toastFormKey(XhString.decrypt(new byte[]{61, 61, 24, -67, 62, 52, 34, -71, 35, 37, 24, -82, 18, 52, 16, -67, 36, 61}, new byte[]{77, 81, 125, -36}));
                        return;
                    }
                    if (TextUtils.isEmpty(code)){
                        toastFormKey(XhString.decrypt(new byte[]{102, 125, -28, -53, 101, 116, -34, -49, 120, 101, -28, -40, 73, 114, -18, -50, 115}, new byte[]{22, 17, -127, -86}));
                        return;
                    }
                    if (TextUtils.isEmpty(password)){
                        toastFormKey(XhString.decrypt(new byte[]{40, 18, 32, -13, 43, 27, 26, -9, 54, 10, 32, -32, 7, 14, 36, -31, 43, 9, 42, -32, 60}, new byte[]{88, 126, 69, -110}));
                        return;
                    }
                    XhRetrofitHelper.getInstance().service()
                            .bindEmail(
                                    xhLoginInfo.getUserId(),
                                    xhLoginInfo.getToken(),
                                    email,
                                    password,
                                    code
                            ).enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void obj) {
                            toastFormKey(XhString.decrypt(new byte[]{-95, -45, -62, -96, -88, -31, -63, -96, -86, -38, -4, -70, -79, -35, -64, -84, -73, -51}, new byte[]{-60, -66, -93, -55}));
                            // Updates the cached login info in place and saves it back, so later
                            // reads from XhDataCacheHelper see the bound email.
                            xhLoginInfo.setEmail(email);
                            XhDataCacheHelper.getInstance().setXhLoginInfo(xhLoginInfo);
                            dismiss();
                        }
                    });
                    // Like the code event, this fires as soon as the request is queued, whatever
                    // the reply.
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL_SUBMIT);
                });

        // This view only gets translated text; no listener is attached.
        translateTextFromIdName(
                XhString.decrypt(new byte[]{-79, 23, -65, -118, -96, 30, -116, -127, -82, 32, -123, -125, -88, 22, -116, -79, -85, 22, -114, -118, -106, 19, -127, -105, -90, 10, -108, -79, -67, 22, -112, -99, -106, 11, -106}, new byte[]{-55, 127, -32, -18}),
                XhString.decrypt(new byte[]{-98, 17, 75, 88, -105, 35, 72, 88, -107, 24, 117, 70, -102, 14, 68, 110, -113, 21, 90}, new byte[]{-5, 124, 42, 49}));
    }


    /**
     * Cancels any earlier timer, then counts down on the given view, disabling it and showing the
     * seconds left every second. One named drawable is applied at start and another on finish.
     */
    protected void startCountDownTask(TextView textView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer uses 60300 ms rather than 60000. The first tick comes right at start with just
        // under 60300 ms left, and integer division by 1000 gives 60, so the label starts at 60
        // instead of 59.
        countDownTimer = new CountDownTimer(60300,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set on every tick, so the view stays disabled for the whole countdown.
                textView.setEnabled(false);
                textView.setText(String.format(XhString.decrypt(new byte[]{-126, -103, -121}, new byte[]{-89, -3, -12, -35}), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its label from a language string key, so a
                // new code can be requested.
                textView.setEnabled(true);
                String str = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{26, 49, -19, 69}, new byte[]{105, 84, -125, 33}));
                textView.setText(str);
                Drawable drawable = ResourcesUtil.getDrawableByName(textView.getContext(), XhString.decrypt(new byte[]{-12, -124, 0, -71, -27, -115, 51, -78, -21, -77, 61, -79, -7, -119, 0, -66, -29, -126, 60, -72, -2, -126, 0, -65, -21}, new byte[]{-116, -20, 95, -35}));
                textView.setBackground(drawable);
            }
        }.start();
        // Applied right after start(); this drawable stays until onFinish swaps in the other one.
        textView.setBackground(ResourcesUtil.getDrawableByName(
                textView.getContext(),
                XhString.decrypt(new byte[]{103, -59, 83, -94, 118, -52, 96, -87, 120, -14, 107, -76, 126, -44, 83, -91, 112, -61, 111, -93, 109, -61, 83, -92, 120}, new byte[]{31, -83, 12, -58})));
    }

    /**
     * Stops the timer and calls onFinish by hand, so the button is at once re-enabled with its
     * label and background restored. The field is not cleared, so each later call runs onFinish
     * again.
     */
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
        // Runs after the base dismiss, so no further ticks change the button of a closed dialog.
        cancelCountDownTask();
    }
}
