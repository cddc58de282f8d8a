package xh.sdk.dialog;

import android.app.Activity;
import android.widget.CheckBox;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;

/**
 * 类描述：游客绑定提示
 */

public class XhGuestTipsDialog extends XhBaseDialog {

    public XhGuestTipsDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        setTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhDataCacheHelper.getInstance().getXhLoginInfo().getOpenBindWinMsg());

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        CheckBox isKnow = (CheckBox) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        isKnow.setOnCheckedChangeListener((buttonView, isChecked) ->
                SpHelper.getInstance().putBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}), isChecked));

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            dismiss();
        });

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            new XHEmailBindDialog(mActivity).show();
            dismiss();
        });
    }

}
