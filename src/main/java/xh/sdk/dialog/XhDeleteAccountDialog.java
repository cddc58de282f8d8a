/*
 * Account-deletion confirmation dialog. It shows a localized hint and requires the user to type a
 * localized confirmation text exactly. Only then does it call the cancelAccount service with the
 * cached user id and token. When that request succeeds, it publishes the logout-success event and
 * dismisses. The cancel button only dismisses.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhDeleteAccountDialog extends XhBaseDialog {
    public XhDeleteAccountDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{119, -9, 49, 52, 106, -13, 11, 36, 106, -64, 13, 63, 97, -7, 7, 34, 98, -64, 2, 49, 118, -16, 27, 36}, new byte[]{15, -97, 110, 80}));

        translateTextFromIdName(XhString.decrypt(new byte[]{-48, 72, -82, -54, -51, 76, -108, -38, -51, 127, -110, -63, -58, 70, -104, -36, -59, 127, -123, -57, -36, 76, -108, -15, -36, 86}, new byte[]{-88, 32, -15, -82}), XhString.decrypt(new byte[]{-14, 126, -56, -97, -26, 115, -33, -81, -9, 120, -40, -124, -31, 104, -56, -124, -6, 114, -59}, new byte[]{-109, 29, -85, -16}));

        // The hint joins two localized strings with no separator in between.
        String hint = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{-121, 31, -2, -31, -124, 22, -60, -27, -103, 7, -2, -14, -88, 23, -2, -13, -125, 1, -12, -7, -88, 7, -14, -16, -124}, new byte[]{-9, 115, -101, -128})) + LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{-120, 100, -75, 77, -98, 110, -65, 102, -104, 104, -74, 74}, new byte[]{-20, 1, -58, 57}));
        TextView inputTipTv = findViewByIdName(XhString.decrypt(new byte[]{-102, -113, -20, 89, -121, -117, -42, 73, -121, -72, -48, 82, -116, -127, -38, 79, -113, -72, -57, 84, -110, -108, -20, 81, -114, -72, -48, 82, -116, -109, -42, 83, -106, -72, -57, 75}, new byte[]{-30, -25, -77, 61}));
        inputTipTv.setText(hint);

        EditText writeDeleteEt = translateTextFromIdName(XhString.decrypt(new byte[]{-97, -77, -2, 73, -126, -73, -60, 89, -126, -124, -62, 66, -119, -67, -56, 95, -118, -124, -62, 66, -119, -81, -60, 67, -109, -124, -60, 89}, new byte[]{-25, -37, -95, 45}), XhString.decrypt(new byte[]{-111, -78, -57, 52, -110, -69, -3, 54, -114, -80, -60, 60, -109, -77}, new byte[]{-31, -34, -94, 85}));

        View confirmBtn = translateTextFromIdName(XhString.decrypt(new byte[]{-96, -91, -37, -122, -67, -95, -31, -106, -67, -110, -25, -115, -74, -85, -19, -112, -75, -110, -25, -115, -74, -85, -19, -112, -75, -110, -26, -106, -74}, new byte[]{-40, -51, -124, -30}), XhString.decrypt(new byte[]{94, -36, 28, 52, 84, -63, 31}, new byte[]{61, -77, 114, 82}));
        confirmBtn.setOnClickListener(v -> {
            String writeStr = writeDeleteEt.getText().toString();
            // The expected text is looked up on each click, so it follows the language active at
            // that moment.
            String keyStr = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{125, 36, 46, -23, 107, 46, 36, -62, 109, 40, 45, -18}, new byte[]{25, 65, 93, -99}));

            // The user must type the confirmation text exactly before the account is cancelled
            if (!writeStr.equals(keyStr)) {
                // On a mismatch it shows a localized toast and returns before any request or
                // report.
                toastFormKey(XhString.decrypt(new byte[]{30, 23, 5, -124, 8, 29, 15, -81, 20, 29, 41, -97, 17}, new byte[]{122, 114, 118, -16}));
                return;
            }

            // The request uses the user id and token from the login info cached by
            // XhDataCacheHelper.
            XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();

            // The request runs asynchronously and this callback overrides only processData, so the
            // dialog closes from here only after the server accepts the cancellation.
            XhRetrofitHelper.getInstance().service().cancelAccount(xhLoginInfo.getUserId(), xhLoginInfo.getToken()).enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void data) {
                    // Publishes the same logout-success key used for a logout, so subscribers
                    // treat the cancelled account as logged out.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);
                    XhDeleteAccountDialog.this.dismiss();
                }
            });

            // Sent right after the request is queued, before any response, so it counts
            // submissions whatever the outcome.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_ACCOUNT_CANCEL_SUBMIT);
        });

        View cancelBtn = translateTextFromIdName(XhString.decrypt(new byte[]{92, -88, 8, 15, 65, -84, 50, 31, 65, -97, 52, 4, 74, -90, 62, 25, 73, -97, 52, 10, 74, -93, 50, 7, 123, -94, 35, 5}, new byte[]{36, -64, 87, 107}), XhString.decrypt(new byte[]{-55, -12, -16, 33, -49, -7}, new byte[]{-86, -107, -98, 66}));
        cancelBtn.setOnClickListener(v -> dismiss());
    }
}
