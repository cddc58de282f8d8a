package xh.sdk.dialog;

import android.app.Activity;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;

/**
 *  退出游戏提示框
 */
public class XHExitDialog extends XhBaseDialog {

    public XHExitDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}))
                .setOnClickListener(view -> dismiss());

        translateTextFromIdName(
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}))
                .setOnClickListener(view -> {
                    SDKEventPublisher.getInstance().publish(15);
                    dismiss();
                });
    }
}
