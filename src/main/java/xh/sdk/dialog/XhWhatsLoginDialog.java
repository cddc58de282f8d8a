package xh.sdk.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.third.XhWhatsHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * WhatsApp 登录界面
 */
public class XhWhatsLoginDialog extends XhTermBaseDialog {
    private CountDownTimer countDownTimer;
    private long mLastDownTime;
    private EditText mCountryCodeEt;
    private Country mCountry;
    private List<Country> mCountryList;

    public XhWhatsLoginDialog(Activity activity, boolean isBind) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        String text = isBind ? LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) : XhConstants.SnsType.WHATS.getDesc() + " " + LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));

        setTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), text);
        EditText phoneEt = (EditText) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText codeEt = (EditText) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button sendBtn = (Button) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        Button loginBtn = (Button) translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener((v) -> {
            if (null == XhDataCacheHelper.getInstance().getXhLoginInfo()) {
                new XhLoginDialog(activity);
            }
            dismiss();
        });
        EditText countryCodeEt = (EditText) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        mCountryCodeEt = countryCodeEt;
        mCountryCodeEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showCountryDialog(activity, countryCodeEt);
            }
        });

        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener((v) -> showCountryDialog(activity, countryCodeEt));
        EditText countryCodeEt2 = mCountryCodeEt;
        sendBtn.setOnClickListener((View v) -> {
            long curTime = System.currentTimeMillis();
            if (curTime - mLastDownTime < 2000) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else {
                mLastDownTime = curTime;
                String phone = phoneEt.getText().toString();
                String countryCode = countryCodeEt2.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    String codeType = XhString.decrypt(new byte[]{}, new byte[]{});
                    if (isBind) {
                        codeType = XhString.decrypt(new byte[]{}, new byte[]{});
                    }
                    XhRetrofitHelper.getInstance().service().phoneCode("", countryCode, phone, codeType, XhConstants.SnsType.WHATS.getTypeCode()).enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void data) {
                            startCountDownTask(sendBtn);
                            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_WHATS_CODE);
                        }
                    });
                }
            }
        });
        EditText countryCodeEt1 = mCountryCodeEt;
        loginBtn.setOnClickListener((View v) -> {
            String authType = XhString.decrypt(new byte[]{}, new byte[]{});
            if (isBind) {
                authType = XhString.decrypt(new byte[]{}, new byte[]{});
            }
            String phone = phoneEt.getText().toString();
            String code = codeEt.getText().toString();
            String countryCode = countryCodeEt1.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else if (TextUtils.isEmpty(code)) {
                toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else {
                if (isBind) {
                    XhUserInfo userInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
                    XhRetrofitHelper.getInstance().service().bindSns(authType, XhConstants.SnsType.WHATS.getTypeCode(), userInfo.getUserId(), userInfo.getToken(), phone, code, countryCode).enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void data) {
                            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                            ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                            XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.WHATS.getTypeCode());
                            dismiss();
                        }
                    });
                } else {
                    XhRetrofitHelper.getInstance().service().loginSns(authType, XhConstants.SnsType.WHATS.getTypeCode(), phone, code, countryCode).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                        @Override
                        protected void processData(XhLoginInfo data) {
                            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                            XhDataCacheHelper.getInstance().processLoginResponse(activity, data, XhConstants.SnsType.WHATS.getDesc());
                            dismiss();
                        }
                    });
                }
            }
        });
    }

    public void setCounter(String data) {
        try {
            JsonObject jsonObject = CommonUtils.sGson.fromJson(data, JsonObject.class);
            JsonArray countryArray = jsonObject.getAsJsonArray(XhString.decrypt(new byte[]{}, new byte[]{}));
            String defaultDialCode = jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString();
            Type listType = new TypeToken<List<Country>>() {
            }.getType();
            mCountryList = CommonUtils.sGson.fromJson(countryArray, listType);
            mCountry = getDefaultCountry(mCountryList, defaultDialCode);
            mCountryCodeEt.setText(mCountry.getDialCode());
        } catch (Exception e) {
            XhWhatsHelper.getInstance().clearCache(mActivity);
        }
    }

    private Country getDefaultCountry(List<Country> list, String defaultDialCode) {
        for (Country country : list) {
            if (country.getDialCode().equals(defaultDialCode)) {
                return country;
            }
        }
        return list.get(0);
    }

    private void showCountryDialog(Activity activity, EditText countryCodeEt) {
        XhLogger.invoke();
        if (null == mCountryList || mCountryList.isEmpty()) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            XhWhatsHelper.getInstance().clearCache(activity);
            XhWhatsHelper.getInstance().init(activity);
            return;
        }
        XhCountryPickerDialog countryPickerDialog = new XhCountryPickerDialog(activity, mCountryList);
        countryPickerDialog.show();
        countryPickerDialog.setOnDismissListener((dialog) -> {
            Country country = countryPickerDialog.getCountry();
            if (null != country) {
                mCountry = country;
                countryCodeEt.setText(mCountry.getDialCode());
                countryCodeEt.setSelection(mCountry.getDialCode().length());
            }
        });
    }

    protected void startCountDownTask(TextView sendBtn) {
        this.countDownTimer = new CountDownTimer(60300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendBtn.setEnabled(false);
                sendBtn.setText(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                sendBtn.setEnabled(true);
                String text = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
                sendBtn.setText(text);
            }
        }.start();
    }

    protected void cancelCountDownTask() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        cancelCountDownTask();
    }
}
