package xh.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhDeleteAccountDialog extends XhBaseDialog {
    public XhDeleteAccountDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        String hint = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
        TextView inputTipTv = (TextView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        inputTipTv.setText(hint);

        EditText writeDeleteEt = (EditText) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        View confirmBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        confirmBtn.setOnClickListener(v -> {
            String writeStr = writeDeleteEt.getText().toString();
            String keyStr = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));

            // The user must type the confirmation text exactly before the account is cancelled
            if (!writeStr.equals(keyStr)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }

            XhLoginInfo mXhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();

            XhRetrofitHelper.getInstance().service().cancelAccount(mXhLoginInfo.getUserId(), mXhLoginInfo.getToken()).enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void data) {
                    SDKEventPublisher.getInstance().publish(13);
                    XhDeleteAccountDialog.this.dismiss();
                }
            });

            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_ACCOUNT_CANCEL_SUBMIT);
        });

        View cancelBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        cancelBtn.setOnClickListener(v -> dismiss());
    }
}
