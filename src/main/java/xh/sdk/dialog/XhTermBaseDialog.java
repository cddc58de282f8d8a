/*
 * Gives dialogs the ability to show the user agreement or the privacy policy on top of themselves.
 * Each method fetches a JSON object from the server, reads one field that holds Base64 text,
 * decodes it to HTML and shows it in an XhTermDialog. The calling dialog hides while the term is
 * shown and reappears when that term dialog is dismissed. If the field is missing or the device is
 * below API 26, nothing is shown and the calling dialog stays open.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.os.Build;
import android.text.Html;

import com.google.gson.JsonObject;

import java.util.Base64;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhRetrofitHelper;

public class XhTermBaseDialog extends XhBaseDialog {
    public XhTermBaseDialog(Activity activity, String layoutName) {
        super(activity, layoutName);
    }

    public XhTermBaseDialog(Activity activity, String layoutName, String styleName) {
        super(activity, layoutName, styleName);
    }

    /**
     * 显示用户协议
     */
    public void showUserTerm() {
        // Runs asynchronously; the dialog swap happens only inside processData after the response
        // arrives.
        XhRetrofitHelper.getInstance()
                .service()
                .getYhxyContent()
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject jsonObject) {
                        if (!jsonObject.has(XhString.decrypt(new byte[]{28, 27, -34, 4, 26, 26, -60}, new byte[]{127, 116, -80, 112}))) {
                            return;
                        }
                        // java.util.Base64 exists only from API 26 (Android O), so older devices
                        // return here before touching it.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            return;
                        }
                        String xyContent = jsonObject.get(XhString.decrypt(new byte[]{-33, -31, -26, -30, -39, -32, -4}, new byte[]{-68, -114, -120, -106})).getAsString();
                        // The decoded bytes become a String in the platform default charset, which
                        // is UTF-8 on Android, and Html.fromHtml then renders the markup.
                        String content = new String(Base64.getDecoder().decode(xyContent));
                        XhTermDialog xhTermDialog = new XhTermDialog(XhTermBaseDialog.this.mActivity);
                        xhTermDialog.setTitle(XhString.decrypt(new byte[]{59, -14, -96, -124, 17, -32, -94, -124, 43, -28, -88, -109, 32, -11}, new byte[]{78, -127, -59, -10}));
                        xhTermDialog.getContentTv()
                                .setText(Html.fromHtml(content));
                        xhTermDialog.show();
                        // The listener reshows this dialog once the term dialog closes, so the
                        // user returns to the form they left.
                        xhTermDialog.setOnDismissListener((dialog) -> {
                            XhTermBaseDialog.this.show();
                        });
                        // Dismissing through the subclass override means, for XhRegisterDialog,
                        // that its send-code countdown is also reset.
                        XhTermBaseDialog.this.dismiss();
                    }

                });
    }

    /**
     * 显示隐私策略
     */
    public void showPrivacyTerm() {
        // Same flow as showUserTerm, but it uses the privacy endpoint and sets a different title
        // on the term dialog.
        XhRetrofitHelper.getInstance()
                .service()
                .getYszcContent()
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject jsonObject) {
                        if (!jsonObject.has(XhString.decrypt(new byte[]{-119, 50, 6, -110, -113, 51, 28}, new byte[]{-22, 93, 104, -26}))) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            return;
                        }
                        String xyContent = jsonObject.get(XhString.decrypt(new byte[]{-61, -29, -44, -82, -59, -30, -50}, new byte[]{-96, -116, -70, -38})).getAsString();
                        String content = new String(Base64.getDecoder().decode(xyContent));
                        XhTermDialog xhTermDialog = new XhTermDialog(XhTermBaseDialog.this.mActivity);
                        xhTermDialog.setTitle(XhString.decrypt(new byte[]{70, 45, 72, -119, 87, 60, 88, -96, 87, 56, 83, -102, 83, 50, 68, -111, 66}, new byte[]{54, 95, 33, -1}));
                        xhTermDialog.getContentTv().setText(Html.fromHtml(content));
                        xhTermDialog.show();
                        xhTermDialog.setOnDismissListener((dialog) -> {
                            XhTermBaseDialog.this.show();
                        });
                        XhTermBaseDialog.this.dismiss();
                    }
                });
    }
}
