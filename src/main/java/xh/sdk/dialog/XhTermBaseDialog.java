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
        XhRetrofitHelper.getInstance()
                .service()
                .getYhxyContent()
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject jsonObject) {
                        if (!jsonObject.has(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            return;
                        }
                        String xyContent = jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString();
                        String s = new String(Base64.getDecoder().decode(xyContent));
                        XhTermDialog xhTermDialog = new XhTermDialog(XhTermBaseDialog.this.mActivity);
                        xhTermDialog.setTitle(XhString.decrypt(new byte[]{}, new byte[]{}));
                        xhTermDialog.getContentTv()
                                .setText(Html.fromHtml(s));
                        xhTermDialog.show();
                        xhTermDialog.setOnDismissListener((dialog) -> {
                            XhTermBaseDialog.this.show();
                        });
                        XhTermBaseDialog.this.dismiss();
                    }

                });
    }

    /**
     * 显示隐私策略
     */
    public void showPrivacyTerm() {
        XhRetrofitHelper.getInstance()
                .service()
                .getYszcContent()
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject jsonObject) {
                        if (!jsonObject.has(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            return;
                        }
                        String xyContent = jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString();
                        String s = new String(Base64.getDecoder().decode(xyContent));
                        XhTermDialog xhTermDialog = new XhTermDialog(XhTermBaseDialog.this.mActivity);
                        xhTermDialog.setTitle(XhString.decrypt(new byte[]{}, new byte[]{}));
                        xhTermDialog.getContentTv().setText(Html.fromHtml(s));
                        xhTermDialog.show();
                        xhTermDialog.setOnDismissListener((dialog) -> {
                            XhTermBaseDialog.this.show();
                        });
                        XhTermBaseDialog.this.dismiss();
                    }
                });
    }
}
