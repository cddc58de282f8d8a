/*
 * Displays one term text in its own dialog: the layout's content view is kept for the caller to
 * fill, the title is set through setTitle, and two separate views each dismiss it.
 * XhTermBaseDialog creates it, sets title and content, then shows it.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.TextView;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.constanst.XhString;

public class XhTermDialog extends XhBaseDialog {
    private final TextView mContentTv;

    public XhTermDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{5, -122, 108, 17, 24, -100, 94, 58, 17, -113, 74, 10, 8, -102}, new byte[]{125, -18, 51, 101}));
        mContentTv = findViewByIdName(XhString.decrypt(new byte[]{63, -71, 19, 49, 34, -93, 33, 26, 36, -66, 34, 49, 34, -65, 56, 26, 51, -89}, new byte[]{71, -47, 76, 69}));
        findViewByIdName(XhString.decrypt(new byte[]{19, -35, 113, -23, 14, -57, 67, -62, 8, -39, 65, -18, 14, -22, 71, -21}, new byte[]{107, -75, 46, -99})).setOnClickListener((v) -> {
            this.dismiss();
        });
        translateTextFromIdName(XhString.decrypt(new byte[]{-46, 62, -108, 28, -49, 36, -90, 55, -55, 57, -91, 14, -61, 36, -90, 55, -56, 34, -91}, new byte[]{-86, 86, -53, 104}), XhString.decrypt(new byte[]{-86, 70, 3, -128}, new byte[]{-39, 51, 113, -27})).setOnClickListener((v) -> {
            this.dismiss();
        });
    }

    /**
     * Callers set the term text on this view directly; the dialog never changes it itself.
     */
    public TextView getContentTv() {
        return mContentTv;
    }

    /**
     * Passes the given string to translateTextFromIdName together with the title view's id name.
     */
    public void setTitle(String title) {
        translateTextFromIdName(XhString.decrypt(new byte[]{-89, 96, 38, -28, -70, 122, 20, -49, -85, 97, 13, -4, -70, 87, 13, -26}, new byte[]{-33, 8, 121, -112}), title);
    }
}
