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
        super(activity, XhString.decrypt(new byte[]{},
                new byte[]{}));
        String email = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
        String lastTip = SpHelper.getInstance().getLastLoginTip();
        SpHelper.getInstance().upLastLoginTip(autologinUserDesc);
        if (!TextUtils.isEmpty(email)) {
            autologinUserDesc = email;
        }
        if (!TextUtils.isEmpty(autologinUserDesc)) {
            setTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), autologinUserDesc);
        }
        else if (!TextUtils.isEmpty(lastTip)) {
            SpHelper.getInstance().upLastLoginTip(lastTip);
            setTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), lastTip);
        }
        else {
            translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        }
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        TextView otherLoginTv = (TextView) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        otherLoginTv.setOnClickListener(v -> {
            XhDataCacheHelper.getInstance().setAutoLogin(false);
            XhDataCacheHelper.getInstance().setXhLoginInfo(null);
            new XhLoginDialog(activity);
            dismiss();
        });
    }
}
