/*
 * Asks for exit confirmation. The cancel button only dismisses, while the confirm button publishes
 * ON_EXIT_SUCCESS through SDKEventPublisher and then dismisses.
 */
package xh.sdk.dialog;

import android.app.Activity;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;

/**
 *  退出游戏提示框
 */
public class XHExitDialog extends XhBaseDialog {

    public XHExitDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{117, -22, 96, -37, 99, -28, 80, -19, 97, -29, 70, -35, 120, -10}, new byte[]{13, -126, 63, -78}));
        // Sets translated text only; this view has no listener.
        translateTextFromIdName(
                XhString.decrypt(new byte[]{122, 82, 78, 121, 108, 92, 126, 79, 110, 91, 104, 127, 119, 78, 78, 115, 109, 84, 101, 117, 108, 78, 78, 100, 116}, new byte[]{2, 58, 17, 16}),
                XhString.decrypt(new byte[]{10, -64, -4, -120, 48, -52, -4, -116, 28}, new byte[]{111, -72, -107, -4}));
        // The cancel path closes the dialog without publishing any event.
        translateTextFromIdName(
                XhString.decrypt(new byte[]{46, 117, 79, -31, 56, 123, 127, -41, 58, 124, 105, -25, 35, 105, 79, -21, 55, 115, 115, -19, 58, 66, 114, -4, 56}, new byte[]{86, 29, 16, -120}),
                XhString.decrypt(new byte[]{5, 19, 8, 18, 3, 30}, new byte[]{102, 114, 102, 113}))
                .setOnClickListener(view -> dismiss());

        translateTextFromIdName(
                XhString.decrypt(new byte[]{-116, 46, -39, 79, -102, 32, -23, 121, -104, 39, -1, 73, -127, 50, -39, 69, -101, 40, -32, 79, -122, 43, -39, 68, -128, 40}, new byte[]{-12, 70, -122, 38}),
                XhString.decrypt(new byte[]{100, -66, 80, -70}, new byte[]{23, -53, 34, -33}))
                .setOnClickListener(view -> {
                    // Published before dismiss, while the dialog is still showing. Ending the app
                    // is left to subscribers of this event; the dialog does nothing more itself.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_EXIT_SUCCESS);
                    dismiss();
                });
    }
}
