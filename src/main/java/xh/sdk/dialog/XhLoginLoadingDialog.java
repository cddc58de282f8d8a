/*
 * Shows a waiting screen while an automatic login runs, with a label naming the account and a
 * button that drops back to the full login dialog. The label uses the cached email first, then the
 * passed description, then the last saved tip, and otherwise a translated default.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;

public class XhLoginLoadingDialog extends XhBaseDialog {

    public XhLoginLoadingDialog(Activity activity, String autologinUserDesc) {
        super(activity, XhString.decrypt(new byte[]{-62, -110, 56, 80, -43, -99, 14, 82, -27, -106, 8, 93, -34, -109, 9, 91, -27, -106, 6, 69, -43, -113, 19}, new byte[]{-70, -6, 103, 60}));
        String email = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
        // The previous tip is read before the new description overwrites it. If the description is
        // empty but an older tip exists, that tip is written back below, so an empty description
        // never erases the stored one.
        String lastTip = SpHelper.getInstance().getLastLoginTip();
        SpHelper.getInstance().upLastLoginTip(autologinUserDesc);
        // The email replaces the description for display only. The saved tip stays the description
        // as passed in.
        if (!TextUtils.isEmpty(email)) {
            autologinUserDesc = email;
        }
        if (!TextUtils.isEmpty(autologinUserDesc)) {
            setTextFromIdName(XhString.decrypt(new byte[]{86, 13, 21, -20, 71, 4, 38, -25, 73, 58, 38, -25, 73, 12, 36, -41, 66, 10, 43, -20, 71, 11, 45, -41, 66, 4, 51, -25, 91, 17, 21, -19, 67, 4, 35, -28, 113, 17, 60}, new byte[]{46, 101, 74, -120}), autologinUserDesc);
        }
        else if (!TextUtils.isEmpty(lastTip)) {
            SpHelper.getInstance().upLastLoginTip(lastTip);
            setTextFromIdName(XhString.decrypt(new byte[]{97, 59, 81, -11, 112, 50, 98, -2, 126, 12, 98, -2, 126, 58, 96, -50, 117, 60, 111, -11, 112, 61, 105, -50, 117, 50, 119, -2, 108, 39, 81, -12, 116, 50, 103, -3, 70, 39, 120}, new byte[]{25, 83, 14, -111}), lastTip);
        }
        else {
            translateTextFromIdName(XhString.decrypt(new byte[]{107, -119, 66, 53, 122, -128, 113, 62, 116, -66, 113, 62, 116, -120, 115, 14, 127, -114, 124, 53, 122, -113, 122, 14, 127, -128, 100, 62, 102, -107, 66, 52, 126, -128, 116, 61, 76, -107, 107}, new byte[]{19, -31, 29, 81}), XhString.decrypt(new byte[]{110, 49, -119, 66, 125}, new byte[]{9, 68, -20, 49}));
        }
        translateTextFromIdName(XhString.decrypt(new byte[]{104, 122, 93, -113, 121, 115, 110, -124, 119, 77, 110, -124, 119, 123, 108, -76, 124, 125, 99, -113, 121, 124, 101, -76, 124, 115, 123, -124, 101, 102, 93, -120, 127, 124, 118, -114, 126, 102, 93, -97, 102}, new byte[]{16, 18, 2, -21}), XhString.decrypt(new byte[]{-75, -111, 56, 22, -80, -112, 56, 46, -80, -112}, new byte[]{-39, -2, 95, 113}));
        TextView otherLoginTv = translateTextFromIdName(XhString.decrypt(new byte[]{39, 50, -12, 37, 54, 59, -57, 46, 56, 5, -57, 46, 56, 51, -59, 30, 51, 53, -54, 37, 54, 52, -52, 30, 51, 59, -46, 46, 42, 46, -12, 50, 40, 51, -33, 34, 55, 5, -33, 55}, new byte[]{95, 90, -85, 65}), XhString.decrypt(new byte[]{-72, 30, -22, -120, -88, 1, -36, -99, -88, 10, -20, -119, -91, 29}, new byte[]{-53, 105, -125, -4}));

        // Auto-login is turned off and the cached info is cleared first, so XhLoginDialog's
        // initData skips the token login. That constructor shows the dialog itself; no show() call
        // is needed.
        otherLoginTv.setOnClickListener(v -> {
            XhDataCacheHelper.getInstance().setAutoLogin(false);
            XhDataCacheHelper.getInstance().setXhLoginInfo(null);
            new XhLoginDialog(activity);
            dismiss();
        });
    }
}
