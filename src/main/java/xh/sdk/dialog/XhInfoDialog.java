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

    private final TextView mContentTv;

    private final Button mCancelBtn;

    private final Button mSureBtn;

    public XhInfoDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        mContentTv = (TextView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        mCancelBtn = (Button) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        mSureBtn = (Button) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
    }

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
