/*
 * A general-purpose dialog with one content text view and cancel and confirm buttons. The
 * constructor only looks up the views and sets the button labels. Callers fill in the content and
 * attach behaviour through the getters.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.constanst.XhString;

/**
 * 类描述：弹窗，一些常用View
 */

public class XhInfoDialog extends XhBaseDialog {

    /**
     * The final fields are assigned once in the constructor, so each getter always returns the
     * same view instance.
     */
    private final TextView mContentTv;

    private final Button mCancelBtn;

    private final Button mSureBtn;

    public XhInfoDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{-64, -39, 17, -71, -42, -41, 33, -113, -44, -48, 55, -65, -51, -59}, new byte[]{-72, -79, 78, -48}));
        mContentTv = findViewByIdName(XhString.decrypt(new byte[]{110, 108, -25, 126, 120, 98, -41, 72, 122, 101, -63, 120, 99, 112, -25, 116, 121, 106, -52, 114, 120, 112, -25, 99, 96}, new byte[]{22, 4, -72, 23}));
        mCancelBtn = translateTextFromIdName(XhString.decrypt(new byte[]{34, -106, -67, -8, 52, -104, -115, -50, 54, -97, -101, -2, 47, -118, -67, -14, 59, -112, -127, -12, 54, -95, -128, -27, 52}, new byte[]{90, -2, -30, -111}), XhString.decrypt(new byte[]{-114, 98, 30, 91, -120, 111}, new byte[]{-19, 3, 112, 56}));
        mSureBtn = translateTextFromIdName(XhString.decrypt(new byte[]{56, -19, 37, -84, 46, -29, 21, -102, 44, -28, 3, -86, 53, -15, 37, -90, 47, -21, 28, -84, 50, -24, 37, -89, 52, -21}, new byte[]{64, -123, 122, -59}), XhString.decrypt(new byte[]{-21, 49, -73, -51}, new byte[]{-104, 68, -59, -88}));
    }

    /**
     * The dialog attaches no click listeners itself, so both buttons do nothing until a caller
     * sets a listener through these getters.
     */
    public TextView getContentTv() {
        return mContentTv;
    }

    public Button getCancelBtn() {
        return mCancelBtn;
    }

    public Button getSureBtn() {
        return mSureBtn;
    }
}
