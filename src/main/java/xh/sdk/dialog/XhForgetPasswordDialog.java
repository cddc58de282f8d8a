/*
 * Asks the user for an email address and requests a forgot-password verification code for it. The
 * constructor passes a layout name from XhString.decrypt to XhBaseDialog and then looks up its
 * views by name. Pressing the confirm button reads the email field. An empty value only shows a
 * toast. Otherwise the code request is queued through XhRetrofitHelper, and on success this dialog
 * closes, an XhChangePasswordDialog opens with the same email, and an analytics event is reported.
 * A separate view closes this dialog and constructs an XhLoginDialog.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 忘记密码
 * <p>需要获取验证码</p>
 */
public class XhForgetPasswordDialog extends XhBaseDialog {

    public XhForgetPasswordDialog(final Activity activity) {
        super(activity, XhString.decrypt(new byte[]{-121, 74, 52, 74, -112, 80, 12, 73, -117, 125, 27, 77, -116, 81, 28, 67, -115, 70, 52, 64, -98, 91, 4, 89, -117}, new byte[]{-1, 34, 107, 44}));

        // The back action dismisses this dialog before building the login dialog, so the two are
        // never open together. The login dialog is only constructed here; no show() is called on
        // it in this code.
        findViewByIdName(XhString.decrypt(new byte[]{-21, -114, -31, 5, -4, -108, -39, 6, -25, -71, -50, 2, -32, -107, -55, 12, -31, -126, -31, 15, -14, -97, -47, 22, -25, -71, -40, 12, -31, -127, -37, 23, -52, -124, -33, 0, -8, -71, -41, 14, -12}, new byte[]{-109, -26, -66, 99})).setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });

        translateTextFromIdName(XhString.decrypt(new byte[]{-125, 11, 80, -71, -108, 17, 104, -70, -113, 60, 127, -66, -120, 16, 120, -80, -119, 7, 80, -77, -102, 26, 96, -86, -113, 60, 123, -74, -113, 15, 106, -128, -113, 21}, new byte[]{-5, 99, 15, -33}), XhString.decrypt(new byte[]{67, -49, -6, -8, 64, -44, -41, -17, 68, -45, -5, -24, 74, -46, -20}, new byte[]{37, -96, -120, -97}));

        EditText emailEt = translateTextFromIdName(XhString.decrypt(new byte[]{91, -55, 33, 1, 76, -45, 25, 2, 87, -2, 14, 6, 80, -46, 9, 8, 81, -59, 33, 11, 66, -40, 17, 18, 87, -2, 27, 10, 66, -56, 18, 56, 70, -43}, new byte[]{35, -95, 126, 103}), XhString.decrypt(new byte[]{26, 83, -39, -91, 19}, new byte[]{127, 62, -72, -52}));
        translateTextFromIdName(XhString.decrypt(new byte[]{0, -39, -114, 71, 23, -61, -74, 68, 12, -18, -95, 64, 11, -62, -90, 78, 10, -43, -114, 77, 25, -56, -66, 84, 12, -18, -91, 72, 8, -62, -114, 85, 14}, new byte[]{120, -79, -47, 33}), XhString.decrypt(new byte[]{-18, 55, -92, 51, -2, 59, -75, 59, -20, 59, -71, 52, -57, 38, -65, 42, -21}, new byte[]{-104, 82, -42, 90}));

        Button sureBtn = translateTextFromIdName(XhString.decrypt(new byte[]{51, 120, 74, 71, 36, 98, 114, 68, 63, 79, 101, 64, 56, 99, 98, 78, 57, 116, 74, 77, 42, 105, 122, 84, 63, 79, 102, 84, 41, 125, 124, 85, 20, 114, 97, 79}, new byte[]{75, 16, 21, 33}), XhString.decrypt(new byte[]{-58, -5, -57, -65, -52, -26, -60, -122, -42, -15, -57, -67, -52, -6, -50}, new byte[]{-91, -108, -87, -39}));
        sureBtn.setOnClickListener(v -> {
            // The text is read when the button is clicked, not when the dialog is built, so the
            // latest input is used. It is not trimmed, so a string of spaces counts as non-empty
            // and is sent.
            String email = emailEt.getText().toString();
            // TextUtils.isEmpty is true for both null and zero-length text, so only those values
            // stop the request.
            if (TextUtils.isEmpty(email)) {
                toastFormKey(XhString.decrypt(new byte[]{-128, 78, -39, 26, -125, 71, -29, 30, -98, 86, -39, 9, -81, 71, -47, 26, -103, 78}, new byte[]{-16, 34, -68, 123}));
            } else {
                // The code request sends two empty strings, then the email, then the
                // FORGET_PASSWORD type code. Only the email and the type vary between calls.
                XhRetrofitHelper.getInstance()
                        .service().code("", "", email, XhConstants.EmailCodeType.FORGET_PASSWORD.getTypeCode())
                        .enqueue(new XhResponseBaseCallBack<Void>() {
                            @Override
                            protected void processData(Void data) {
                                XhForgetPasswordDialog.this.dismiss();
                                // The email captured at click time goes to the change-password
                                // dialog, so the user does not type it again.
                                new XhChangePasswordDialog(activity, email, true).show();
                                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                            }
                        });
            }
        });
    }
}
