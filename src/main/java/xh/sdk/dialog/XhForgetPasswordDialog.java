package xh.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 忘记密码
 * <p>需要获取验证码</p>
 */
public class XhForgetPasswordDialog extends XhBaseDialog {

    public XhForgetPasswordDialog(final Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            dismiss();
            new XhLoginDialog(activity);
        });

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        EditText emailEt = (EditText) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        Button sureBtn = (Button) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        sureBtn.setOnClickListener(v -> {
            String email = emailEt.getText().toString();
            if (TextUtils.isEmpty(email)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else {
                XhRetrofitHelper.getInstance()
                        .service().code("", "", email, XhConstants.EmailCodeType.FORGET_PASSWORD.getTypeCode())
                        .enqueue(new XhResponseBaseCallBack<Void>() {
                            @Override
                            protected void processData(Void data) {
                                XhForgetPasswordDialog.this.dismiss();
                                new XhChangePasswordDialog(activity, email, true).show();
                                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_FORGET_CODE);
                            }
                        });
            }
        });
    }
}
