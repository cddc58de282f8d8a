/*
 * Prompts a guest user to bind an account. It shows a message taken from the cached login info and
 * offers two ways to leave: a plain close button and a bind button that opens XHEmailBindDialog. A
 * checkbox writes its state to SpHelper as soon as it changes. All views are set up in the
 * constructor, which does not call show() itself.
 */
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
        super(activity, XhString.decrypt(new byte[]{-6, 42, -67, 20, -21, 35, -114, 31, -27, 29, -123, 5, -25, 49, -106, 47, -10, 43, -110, 3, -35, 46, -125, 9, -19, 55, -106}, new byte[]{-126, 66, -30, 112}));

        translateTextFromIdName(XhString.decrypt(new byte[]{96, 73, -20, 60, 113, 64, -33, 55, 127, 126, -44, 45, 125, 82, -57, 7, 108, 72, -61, 43, 71, 77, -46, 33, 119, 84, -57, 7, 108, 72, -57, 52, 125, 126, -57, 46}, new byte[]{24, 33, -77, 88}), XhString.decrypt(new byte[]{-33, -26, -59, -91}, new byte[]{-73, -113, -85, -47}));

        // The message comes straight from the cached login info through setTextFromIdName, while
        // the other labels receive a decoded key. getXhLoginInfo() must already return a value
        // when this dialog is built.
        setTextFromIdName(XhString.decrypt(new byte[]{54, -12, -111, -55, 39, -3, -94, -62, 41, -61, -87, -40, 43, -17, -70, -14, 58, -11, -66, -34, 17, -16, -81, -44, 33, -23, -70, -14, 41, -23, -85, -34, 58, -61, -93, -34, 41, -61, -70, -37}, new byte[]{78, -100, -50, -83}), XhDataCacheHelper.getInstance().getXhLoginInfo().getOpenBindWinMsg());

        translateTextFromIdName(XhString.decrypt(new byte[]{77, -74, 42, 15, 92, -65, 25, 4, 82, -127, 18, 30, 80, -83, 1, 52, 65, -73, 5, 24, 106, -78, 20, 18, 90, -85, 1, 52, 92, -71, 27, 4, 71, -69, 42, 31, 92, -82, 6, 52, 65, -88}, new byte[]{53, -34, 117, 107}), XhString.decrypt(new byte[]{-101, 21, 17, 41, -128, 23}, new byte[]{-14, 114, 127, 70}));

        CheckBox isKnow = findViewByIdName(XhString.decrypt(new byte[]{-45, -58, -70, -72, -62, -49, -119, -77, -52, -15, -126, -87, -50, -35, -111, -125, -33, -57, -107, -81, -12, -62, -124, -91, -60, -37, -111, -125, -56, -52}, new byte[]{-85, -82, -27, -36}));
        // Each toggle writes the new boolean at once, for both checking and unchecking. The stored
        // choice therefore stays even if the user closes the dialog without pressing a button.
        isKnow.setOnCheckedChangeListener((buttonView, isChecked) ->
                SpHelper.getInstance().putBooleanValue(XhString.decrypt(new byte[]{-13, 59, 101, 77, -2, 54, 73, 94, -44, 39, 83, 90, -8, 12, 83, 77, -27, 60, 72, 79, -17}, new byte[]{-117, 83, 58, 42}), isChecked));

        translateTextFromIdName(XhString.decrypt(new byte[]{109, -16, -48, 73, 124, -7, -29, 66, 114, -57, -24, 88, 112, -21, -5, 114, 97, -15, -1, 94, 74, -12, -18, 84, 122, -19, -5, 114, 114, -19, -22, 94, 97, -57, -20, 66, 123, -20, -26, 67, 96, -3, -48, 79, 97, -10}, new byte[]{21, -104, -113, 45}), XhString.decrypt(new byte[]{-44, 38, 105, 43, -34, 39, 114, 58, -24, 61, 110, 47, -60}, new byte[]{-73, 73, 7, 95})).setOnClickListener(v -> {
            dismiss();
        });

        translateTextFromIdName(XhString.decrypt(new byte[]{86, 60, -26, 127, 71, 53, -43, 116, 73, 11, -34, 110, 75, 39, -51, 68, 90, 61, -55, 104, 113, 56, -40, 98, 65, 33, -51, 68, 73, 33, -36, 104, 90, 11, -37, 114, 64, 48, -26, 121, 90, 58}, new byte[]{46, 84, -71, 27}), XhString.decrypt(new byte[]{4, -119, -43, -13, 12, -71, -24, -18, 13, -126}, new byte[]{99, -26, -118, -121})).setOnClickListener(v -> {
            // The bind dialog is built from mActivity, which is held by the base class. It is
            // shown before this dialog is dismissed.
            new XHEmailBindDialog(mActivity).show();
            dismiss();
        });
    }

}
