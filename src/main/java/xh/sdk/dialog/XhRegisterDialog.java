/*
 * Shows an email registration form and sends what the user enters to the server through
 * XhRetrofitHelper. Each field and button is looked up by an id name and labelled through the base
 * dialog's helpers. When the cached game info enables registration codes, the send button requests
 * a code by email and starts a countdown that locks the button. Submit checks the fields, calls
 * emailReg and passes the returned login info to XhDataCacheHelper. The timer field links the send
 * button, the countdown and dismiss, so closing the dialog always stops a running countdown.
 */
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

    /**
     * Holds the single active countdown for the send-code button; it is null until the first
     * successful code request and is replaced, never stacked, on later requests.
     */
    private CountDownTimer timer;

    public XhRegisterDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{85, -11, 124, 74, 72, -6, 74, 75, 89, -8, 81, 103, 65, -4, 90, 87, 88, -23}, new byte[]{45, -99, 35, 56}));
        ImageView close_iv = findViewByIdName(XhString.decrypt(new byte[]{87, 49, 70, 18, 74, 62, 112, 19, 91, 60, 107, 63, 91, 48, 109, 12, 74, 6, 107, 12, 112, 58, 117, 15, 92, 60, 70, 9, 89}, new byte[]{47, 89, 25, 96}));
        translateTextFromIdName(XhString.decrypt(new byte[]{-22, 31, 79, 118, -9, 16, 121, 119, -26, 18, 98, 91, -26, 30, 100, 104, -9, 40, 98, 104, -51, 3, 102}, new byte[]{-110, 119, 16, 4}), XhString.decrypt(new byte[]{-22, 84, 88, -125, -21, 69, 90, -104}, new byte[]{-104, 49, 63, -22}));
        ImageView back_iv = findViewByIdName(XhString.decrypt(new byte[]{-106, -76, 87, 68, -117, -69, 97, 69, -102, -71, 122, 105, -102, -75, 124, 90, -117, -125, 122, 90, -79, -66, 105, 85, -123, -125, 97, 64}, new byte[]{-18, -36, 8, 54}));
        EditText email_et = translateTextFromIdName(XhString.decrypt(new byte[]{-22, 111, -128, 17, -9, 96, -74, 16, -26, 98, -83, 60, -13, 100, -68, 12, -25, 105, -85, 60, -32, 107, -128, 6, -26}, new byte[]{-110, 7, -33, 99}), XhString.decrypt(new byte[]{-89, 71, 40, 111, -82}, new byte[]{-62, 42, 73, 6}));
        EditText password_et = translateTextFromIdName(XhString.decrypt(new byte[]{15, -100, -27, -89, 18, -109, -45, -90, 3, -111, -56, -118, 7, -107, -55, -90, 0, -101, -56, -79, 40, -122, -42, -118, 18, -128}, new byte[]{119, -12, -70, -43}), XhString.decrypt(new byte[]{80, 115, 70, 122, 87, 125, 71, 109}, new byte[]{32, 18, 53, 9}));
        EditText code_et = translateTextFromIdName(XhString.decrypt(new byte[]{59, -2, -52, -30, 38, -15, -6, -29, 55, -13, -31, -49, 32, -7, -9, -11, 28, -13, -25}, new byte[]{67, -106, -109, -112}), XhString.decrypt(new byte[]{4, 102, 55, 6, 20, 106, 38, 14, 6, 106, 42, 1, 45, 96, 42, 11, 23}, new byte[]{114, 3, 69, 111}));

        // The same flag is read again at submit time: when it is off, the code row is hidden here
        // and the code field is never validated or read.
        if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
            Button send_btn = translateTextFromIdName(XhString.decrypt(new byte[]{-35, 83, 69, -15, -52, 90, 118, -6, -62, 100, 127, -8, -60, 82, 118, -54, -41, 94, 125, -4, -42, 79, 127, -25, -6, 87, 123, -20, -54, 78, 110, -54, -42, 94, 116, -15, -6, 89, 110, -5}, new byte[]{-91, 59, 26, -107}), XhString.decrypt(new byte[]{65, 48, 100, -54}, new byte[]{50, 85, 10, -82}));
            // An empty email sends no request, but the UI_REG_CODE event below is still reported
            // for every click.
            send_btn.setOnClickListener(v -> {
                String email = email_et.getText().toString();
                if (!TextUtils.isEmpty(email)) {
                    // Asks the server to email a code of the REGISTER type to the typed address;
                    // the request is queued asynchronously and the click handler returns at once.
                    XhRetrofitHelper.getInstance()
                            .service()
                            .code("", "", email, XhConstants.EmailCodeType.REGISTER.getTypeCode())
                            .enqueue(new XhResponseBaseCallBack<Void>() {

                                @Override
                                protected void processData(Void unused) {
                                    // The countdown starts only when processData is reached, so a
                                    // request that never delivers data leaves the button enabled
                                    // for another try.
                                    startCountDownTask(send_btn);
                                }

                            });
                }
                AliReportHelper.getInstance()
                        .eventReport(AliReportHelper.AliEventName.UI_REG_CODE);
            });
        } else {
            findViewByIdName(XhString.decrypt(new byte[]{-93, -60, -94, 3, -66, -53, -108, 2, -81, -55, -113, 46, -72, -61, -103, 20, -124, -64, -111}, new byte[]{-37, -84, -3, 113})).setVisibility(View.GONE);
        }
        Button submit = translateTextFromIdName(XhString.decrypt(new byte[]{32, -128, 93, -60, 61, -113, 107, -59, 44, -115, 112, -23, 42, -115, 101, -33, 43, -100, 103, -60, 7, -118, 118}, new byte[]{88, -24, 2, -74}), XhString.decrypt(new byte[]{120, -106, -37, 43, 121, -121, -39, 48}, new byte[]{10, -13, -68, 66}));

        // Close and back behave the same: this dialog is dismissed, which also stops the
        // countdown, and a new XhLoginDialog is created for the same activity.
        close_iv.setOnClickListener(v -> {
            this.dismiss();
            new XhLoginDialog(activity);
        });

        back_iv.setOnClickListener(v -> {
            this.dismiss();
            new XhLoginDialog(activity);
        });

        // Validation runs email, then password, then code, and stops at the first empty field with
        // a toast, so no request or report is made until all required fields are filled.
        submit.setOnClickListener(v -> {
                    String email = email_et.getText().toString();
                    String password = password_et.getText().toString();
                    // This default is what emailReg receives whenever the game info has
                    // registration codes turned off.
                    String code = XhString.decrypt(new byte[]{}, new byte[]{});
                    if (TextUtils.isEmpty(email)) {
                        toastFormKey(XhString.decrypt(new byte[]{-42, -122, 90, 96, -43, -113, 96, 100, -56, -98, 90, 115, -7, -113, 82, 96, -49, -122}, new byte[]{-90, -22, 63, 1}));
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        toastFormKey(XhString.decrypt(new byte[]{-27, 10, -121, 64, -26, 3, -67, 68, -5, 18, -121, 83, -54, 22, -125, 82, -26, 17, -115, 83, -15}, new byte[]{-107, 102, -30, 33}));
                        return;
                    }

                    if (XhDataCacheHelper.getInstance().getXhGameInfo().isSendRegCode()) {
                        code = code_et.getText().toString();
                        if (TextUtils.isEmpty(code)) {
                            toastFormKey(XhString.decrypt(new byte[]{67, 83, 107, 29, 64, 90, 81, 25, 93, 75, 107, 14, 108, 92, 97, 24, 86}, new byte[]{51, 63, 14, 124}));
                            return;
                        }
                    }
                    // The response arrives later on the callback, so a second tap on submit before
                    // then queues a second registration request.
                    XhRetrofitHelper.getInstance()
                            .service()
                            .emailReg(email, password, code)
                            .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {

                                @Override
                                protected void processData(XhLoginInfo loginInfo) {
                                    toastFormKey(XhString.decrypt(new byte[]{-3, -97, 40, 10, -4, -114, 42, 17, -48, -119, 58, 0, -20, -97, 60, 16}, new byte[]{-113, -6, 79, 99}));
                                    // The login info is handed on before dismissing, so the cache
                                    // helper sees the new account while this dialog is still
                                    // attached to the activity.
                                    XhDataCacheHelper.getInstance().processLoginResponse(activity, loginInfo, "");
                                    // Uses the overridden dismiss, which also cancels and resets
                                    // the send-code countdown.
                                    XhRegisterDialog.this.dismiss();
                                }

                            });
                    // Reached only after validation passes, so UI_REG_SUBMIT counts queued
                    // registrations, not every tap.
                    AliReportHelper.getInstance()
                            .eventReport(AliReportHelper.AliEventName.UI_REG_SUBMIT);
                }
        );
    }

    /**
     * Disables the given view and shows the remaining seconds until the countdown ends, then
     * restores its text, background and enabled state; any earlier timer is cancelled first so
     * only one drives the view.
     */
    protected void startCountDownTask(TextView textView) {
        if (timer != null) {
            timer.cancel();
        }
        // With 60300 ms and a 1000 ms step, the first tick sees about 60300 ms and shows 60300 /
        // 1000 = 60, then counts down one second per tick; integer division drops the extra
        // milliseconds.
        timer = new CountDownTimer(60300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button locked even if something re-enabled it
                // between ticks.
                textView.setEnabled(false);
                textView.setText(String.format(XhString.decrypt(new byte[]{62, -16, 50}, new byte[]{27, -108, 65, 8}), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Restores the idle state: enabled, the localized send label and the idle
                // background, mirroring what startCountDownTask changed.
                textView.setEnabled(true);
                String code_send = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{85, -45, -53, -65}, new byte[]{38, -74, -91, -37}));
                textView.setText(code_send);
                Drawable drawable = ResourcesUtil.getDrawableByName(textView.getContext(), XhString.decrypt(new byte[]{119, 56, -86, 85, 102, 49, -103, 94, 104, 15, -105, 93, 122, 53, -86, 82, 96, 62, -106, 84, 125, 62, -86, 83, 104}, new byte[]{15, 80, -11, 49}));
                textView.setBackground(drawable);
            }
        };
        timer.start();
        // The countdown background is applied right after start; onFinish is the only place that
        // puts the idle background back.
        textView.setBackground(ResourcesUtil.getDrawableByName(textView.getContext(), XhString.decrypt(new byte[]{-4, 123, -7, 11, -19, 114, -54, 0, -29, 76, -63, 29, -27, 106, -7, 12, -21, 125, -59, 10, -10, 125, -7, 13, -29}, new byte[]{-124, 19, -90, 111})));
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called directly to put the button
     * back into its idle state at once; with no timer yet, nothing happens.
     */
    protected void cancelCountDownTask() {
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }
    }

    @Override
    public void dismiss() {
        // The view is dismissed first and the countdown is reset afterwards, so no tick can
        // relabel the button after the dialog has closed.
        super.dismiss();
        cancelCountDownTask();
    }

    /**
     * 用户协议
     */
    @Deprecated
    private void initTerm() {
        // Builds one localized text in which the first occurrence of each term label becomes a
        // bold link that opens that term through the base dialog.
        TextView xy_tv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String xy = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String user_xy = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        String privacy_xy = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        SpannableStringBuilder builder = new SpannableStringBuilder(xy);
        // indexOf finds only the first match, so a label repeated in the text gets a link on its
        // first occurrence only; a label that is absent gets no link.
        if (xy.contains(user_xy)) {
            int start = xy.indexOf(user_xy);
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
            // The span covers exactly the label, e.g. a label of length 4 found at index 10 spans
            // 10 to 14; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            builder.setSpan(clickableSpan_user, start, start + user_xy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (xy.contains(privacy_xy)) {
            int start = xy.indexOf(privacy_xy);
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
            builder.setSpan(clickableSpan_privacy, start, start + privacy_xy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod makes the spans clickable; this subclass remembers where the finger
        // went down so a drag is not taken as a link tap.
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
                        // Example: down at x 100 and up at x 40 gives disX 60, which is at least
                        // the 50 px offset, so the event is consumed and no link fires.
                        int disX = lastX - x;
                        int disY = lastY - y;
                        // a finger that moved too far is a scroll, not a link click
                        if (disX >= offset || disY >= offset) {
                            return true;
                        }
                        break;
                }
                // Down events and short moves fall through to LinkMovementMethod, which fires the
                // ClickableSpan under the finger.
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        xy_tv.setText(builder);
    }
}
