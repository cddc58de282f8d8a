package xh.sdk.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.base.tool.XHDialogSetHelper;

public class XhBaseDialog extends Dialog {

    protected Activity mActivity;

    public XhBaseDialog(Activity context,  String layoutName) {
        super(context, ResourcesUtil.getStyleId(context, XhString.decrypt("qlEt8LtYHvu1ZgHgq1UX", "0jlylA==")));
        setCancelable(false);
        mActivity = context;
        setContentView(ResourcesUtil.getLayoutId(layoutName));
    }

    public XhBaseDialog(Activity context,  String styleName, String layoutName) {
        super(context, ResourcesUtil.getStyleId(context, styleName));
        mActivity = context;
        setContentView(ResourcesUtil.getLayoutId(layoutName));
    }

    protected <T extends View> T findViewByIdName(String idName) {
        return (T) findViewById(ResourcesUtil.getId(idName));
    }

    protected <T extends View> T translateTextFromIdName(String idName, String resName) {
        return (T) setTextFromIdName(idName, LanguageHelper.getInstance().getString(resName));
    }

    // the suffix of the id name decides which kind of view the text is applied to
    protected <T extends View> T setTextFromIdName(String idName, String text) {
        View targetView = findViewByIdName(idName);
        if (idName.endsWith(XhString.decrypt("sSP6", "7leMvw=="))) {
            ((TextView) targetView).setText(text);
        } else if (idName.endsWith(XhString.decrypt("sGke", "7wxqNA=="))) {
            ((EditText) targetView).setHint(text);
        } else if (idName.endsWith(XhString.decrypt("Z+IjSA==", "OIBXJg=="))||idName.endsWith(XhString.decrypt("q5z9", "9P6JzQ=="))) {
            ((Button) targetView).setText(text);
        }
        return (T) targetView;
    }

    protected void toastFormKey(String resName) {
        ToastUtil.showResStr(resName);
    }

    @Override
    public void show() {
        super.show();
        XHDialogSetHelper.getInstance().getBaseDialogSet().add(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        XHDialogSetHelper.getInstance().getBaseDialogSet().remove(this);
    }
}
