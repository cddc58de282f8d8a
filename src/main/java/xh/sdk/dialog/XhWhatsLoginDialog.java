/*
 * Shows a dialog where the user enters a country dial code, a phone number and a one-time code,
 * then either logs in or binds the WhatsApp account type to an existing login, depending on the
 * isBind flag passed to the constructor. The constructor wires every view listener. setCountries
 * fills the dial-code list that the country picker reads, and showCountryDialog writes the chosen
 * dial code back into the shared mCountryCodeEt field. A successful send-code request starts a
 * 60-second timer that locks the send button, and dismiss always stops that timer.
 */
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
    /**
     * Holds the running resend countdown so a new send or a dismiss can cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Time in milliseconds of the last send click that passed the two-second debounce.
     */
    private long mLastDownTime;
    private EditText mCountryCodeEt;
    /**
     * The selected country; it starts as the default from setCountries and changes when the picker
     * returns a choice.
     */
    private Country mCountry;
    /**
     * Null until setCountries succeeds; showCountryDialog treats null or empty as "country data
     * not loaded".
     */
    private List<Country> mCountryList;

    public XhWhatsLoginDialog(Activity activity, boolean isBind) {
        super(activity, XhString.decrypt(new byte[]{-105, 79, 63, 34, -121, 70, 20, 38, -80, 75, 15, 50, -122, 73, 63, 57, -114, 94, 15, 32, -101}, new byte[]{-17, 39, 96, 85}));
        // In bind mode the title is a single localized string; otherwise it is the WhatsApp type
        // description, a space, then a second localized string.
        String text = isBind ? LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{86, 2, 45, 68, 75, 3, 22}, new byte[]{34, 109, 114, 38})) : XhConstants.SnsType.WHATS.getDesc() + " " + LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{-72, 124, -22, 82, -67, 125}, new byte[]{-44, 19, -115, 13}));

        setTextFromIdName(XhString.decrypt(new byte[]{41, 45, -22, -119, 57, 36, -63, -115, 14, 41, -38, -103, 56, 43, -22, -118, 56, 49, -39, -101, 14, 49, -61}, new byte[]{81, 69, -75, -2}), text);
        EditText phoneEt = translateTextFromIdName(XhString.decrypt(new byte[]{-9, -31, 88, 54, -25, -24, 115, 50, -48, -27, 104, 38, -26, -25, 88, 49, -25, -26, 105, 36, -48, -20, 115}, new byte[]{-113, -119, 7, 65}), XhString.decrypt(new byte[]{48, 103, -63, -54, 37, 80, -64, -47, 45, 109, -53, -42}, new byte[]{64, 15, -82, -92}));
        EditText codeEt = translateTextFromIdName(XhString.decrypt(new byte[]{93, -17, 57, 90, 77, -26, 18, 94, 122, -21, 9, 74, 76, -23, 57, 78, 74, -29, 3, 114, 64, -13}, new byte[]{37, -121, 102, 45}), XhString.decrypt(new byte[]{-128, 32, 97, -9, -112, 44, 112, -1, -126, 44, 124, -16, -87, 38, 124, -6, -109}, new byte[]{-10, 69, 19, -98}));
        Button sendBtn = translateTextFromIdName(XhString.decrypt(new byte[]{49, 38, -21, -83, 33, 47, -64, -87, 22, 34, -37, -67, 32, 32, -21, -87, 44, 32, -48, -123, 43, 58, -38}, new byte[]{73, 78, -76, -38}), XhString.decrypt(new byte[]{-117, -120, -32, -97}, new byte[]{-8, -19, -114, -5}));
        Button loginBtn = translateTextFromIdName(XhString.decrypt(new byte[]{12, 54, -71, 66, 28, 63, -110, 70, 43, 50, -119, 82, 29, 48, -71, 89, 27, 57, -113, 91, 43, 60, -110, 91}, new byte[]{116, 94, -26, 53}), XhString.decrypt(new byte[]{46, 70, -127, 80, 36, 91, -126}, new byte[]{77, 41, -17, 54}));

        // If no login is cached, closing this dialog first opens the regular login dialog, so the
        // user still has a way to log in.
        findViewByIdName(XhString.decrypt(new byte[]{-100, -20, -40, -42, -116, -27, -13, -46, -69, -24, -24, -58, -115, -22, -40, -62, -120, -21, -12, -60, -69, -19, -15}, new byte[]{-28, -124, -121, -95})).setOnClickListener((v) -> {
            if (null == XhDataCacheHelper.getInstance().getXhLoginInfo()) {
                new XhLoginDialog(activity);
            }
            dismiss();
        });
        EditText countryCodeEt = findViewByIdName(XhString.decrypt(new byte[]{5, 42, 82, -30, 21, 35, 121, -26, 34, 46, 98, -14, 20, 44, 82, -10, 18, 55, 99, -31, 15, 59, 82, -10, 18, 38, 104, -54, 24, 54}, new byte[]{125, 66, 13, -107}));
        mCountryCodeEt = countryCodeEt;
        // Focusing the dial-code field opens the picker rather than letting the user type a code,
        // and the click handler below does the same.
        mCountryCodeEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showCountryDialog(activity, countryCodeEt);
            }
        });

        findViewByIdName(XhString.decrypt(new byte[]{80, -102, 40, 113, 64, -109, 3, 117, 119, -98, 24, 97, 65, -100, 40, 101, 71, -121, 25, 114, 90, -117, 40, 118, 65, -111, 28, 99, 90, -83, 30, 112}, new byte[]{40, -14, 119, 6})).setOnClickListener((v) -> showCountryDialog(activity, countryCodeEt));
        sendBtn.setOnClickListener((View v) -> {
            long curTime = System.currentTimeMillis();
            // Clicks within 2000 ms of the last accepted click are only logged. For example, with
            // clicks at t=0, 1500 and 2100, the 1500 click is ignored because its gap is 1500 ms,
            // and the 2100 click passes. The timestamp also updates when the phone turns out to be
            // empty.
            if (curTime - mLastDownTime < 2000) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else {
                mLastDownTime = curTime;
                String phone = phoneEt.getText().toString();
                String countryCode = mCountryCodeEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toastFormKey(XhString.decrypt(new byte[]{84, -110, -10, 61, 87, -101, -52, 57, 74, -118, -10, 46, 123, -114, -5, 51, 74, -101}, new byte[]{36, -2, -109, 92}));
                } else {
                    // Bind mode sends a different code-type string, so the server issues a code
                    // for binding rather than for login.
                    String codeType = XhString.decrypt(new byte[]{-33, -84, -59, 8, -37, -101, -56, 19, -49, -83, -54}, new byte[]{-88, -60, -92, 124});
                    if (isBind) {
                        codeType = XhString.decrypt(new byte[]{-108, -45, 39, 102, -112, -28, 36, 123, -115, -33}, new byte[]{-29, -69, 70, 18});
                    }
                    XhRetrofitHelper.getInstance().service().phoneCode("", countryCode, phone, codeType, XhConstants.SnsType.WHATS.getTypeCode()).enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void data) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed request leaves the button usable.
                            startCountDownTask(sendBtn);
                            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_WHATS_CODE);
                        }
                    });
                }
            }
        });
        // Unlike the send button, login has no debounce, so repeated taps can send several
        // requests.
        loginBtn.setOnClickListener((View v) -> {
            String authType = XhString.decrypt(new byte[]{30, 120, 15, 1, 26, 79, 2, 26, 14, 121, 0}, new byte[]{105, 16, 110, 117});
            if (isBind) {
                authType = XhString.decrypt(new byte[]{14, -87, -30, 62, 10, -98, -31, 35, 23, -91}, new byte[]{121, -63, -125, 74});
            }
            String phone = phoneEt.getText().toString();
            String code = codeEt.getText().toString();
            String countryCode = mCountryCodeEt.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                toastFormKey(XhString.decrypt(new byte[]{-16, 75, -2, 77, -13, 66, -60, 73, -18, 83, -2, 94, -33, 87, -13, 67, -18, 66}, new byte[]{-128, 39, -101, 44}));
            } else if (TextUtils.isEmpty(code)) {
                toastFormKey(XhString.decrypt(new byte[]{-73, 66, -10, 66, -76, 75, -52, 70, -87, 90, -10, 81, -104, 77, -4, 71, -94}, new byte[]{-57, 46, -109, 35}));
            } else {
                // Bind mode reads the user id and token from the cached login info, so it assumes
                // a login is already cached when isBind is true.
                if (isBind) {
                    XhUserInfo userInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
                    XhRetrofitHelper.getInstance().service().bindSns(authType, XhConstants.SnsType.WHATS.getTypeCode(), userInfo.getUserId(), userInfo.getToken(), phone, code, countryCode).enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void data) {
                            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                            ToastUtil.showResStr(XhString.decrypt(new byte[]{85, -69, -38, -49, 104, -95, -63, -56, 84, -73, -57, -40}, new byte[]{55, -46, -76, -85}));
                            // Adds the WhatsApp type code to the cached list of linked accounts so
                            // later checks see the new binding without fetching again.
                            XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.WHATS.getTypeCode());
                            dismiss();
                        }
                    });
                } else {
                    XhRetrofitHelper.getInstance().service().loginSns(authType, XhConstants.SnsType.WHATS.getTypeCode(), phone, code, countryCode).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                        @Override
                        protected void processData(XhLoginInfo data) {
                            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                            // The login response is passed to the cache helper, along with the
                            // WhatsApp description as the login-type label.
                            XhDataCacheHelper.getInstance().processLoginResponse(activity, data, XhConstants.SnsType.WHATS.getDesc());
                            dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Parses a JSON object holding a country array and a default dial code, then shows the default
     * code in the field. Any failure clears the WhatsApp helper cache. That includes malformed
     * JSON, a missing key, or an empty array, which makes getDefaultCountry throw.
     */
    public void setCountries(String data) {
        try {
            JsonObject jsonObject = CommonUtils.sGson.fromJson(data, JsonObject.class);
            JsonArray countryArray = jsonObject.getAsJsonArray(XhString.decrypt(new byte[]{102, 35, -95, -89, 113, 62, -83, -106, 105, 37, -89, -67}, new byte[]{5, 76, -44, -55}));
            String defaultDialCode = jsonObject.get(XhString.decrypt(new byte[]{47, -116, 93, -22, 62, -123, 79, -44, 47, -128, 90, -25, 20, -118, 84, -17, 46}, new byte[]{75, -23, 59, -117})).getAsString();
            Type listType = new TypeToken<List<Country>>() {
            }.getType();
            mCountryList = CommonUtils.sGson.fromJson(countryArray, listType);
            mCountry = getDefaultCountry(mCountryList, defaultDialCode);
            mCountryCodeEt.setText(mCountry.getDialCode());
        } catch (Exception e) {
            XhWhatsHelper.getInstance().clearCache(mActivity);
        }
    }

    /**
     * Returns the first country whose dial code matches, otherwise the first country in the list.
     * For dial codes ["1","44"], a default of "44" gives the second entry and "91" gives the
     * first. An empty list throws.
     */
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
        // When no country data is loaded, the helper cache is cleared and the helper is
        // initialised again, and no picker is shown for this attempt.
        if (null == mCountryList || mCountryList.isEmpty()) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            XhWhatsHelper.getInstance().clearCache(activity);
            XhWhatsHelper.getInstance().init(activity);
            return;
        }
        XhCountryPickerDialog countryPickerDialog = new XhCountryPickerDialog(activity, mCountryList);
        countryPickerDialog.show();
        // The listener reads the choice when the picker closes. A null choice leaves the current
        // country and field text unchanged.
        countryPickerDialog.setOnDismissListener((dialog) -> {
            Country country = countryPickerDialog.getCountry();
            if (null != country) {
                mCountry = country;
                countryCodeEt.setText(mCountry.getDialCode());
                // Moves the cursor to the end of the new dial code.
                countryCodeEt.setSelection(mCountry.getDialCode().length());
            }
        });
    }

    protected void startCountDownTask(TextView sendBtn) {
        // Cancels any earlier timer so that two timers never update the same button.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // The extra 300 ms makes the first tick report 60 seconds, since 60300 / 1000 = 60,
        // instead of dropping straight to 59. The button is disabled on every tick, and onFinish
        // re-enables it and restores the localized send text.
        this.countDownTimer = new CountDownTimer(60300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendBtn.setEnabled(false);
                sendBtn.setText(String.format(XhString.decrypt(new byte[]{89, -48, -47}, new byte[]{124, -76, -94, 114}), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                sendBtn.setEnabled(true);
                String text = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{-48, 82, -58, 102}, new byte[]{-93, 55, -88, 2}));
                sendBtn.setText(text);
            }
        }.start();
    }

    protected void cancelCountDownTask() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            // cancel does not call onFinish, so it is called here by hand to re-enable the button
            // and reset its text.
            countDownTimer.onFinish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopping the timer after the dismiss keeps it from updating the button of a closed
        // dialog.
        cancelCountDownTask();
    }
}
