/*
 * A singleton that records funnel steps: each eventReport call writes one debug log line with the
 * step's name in lowercase and, if given, its parameter map. Any exception is swallowed, so the
 * step being reported always goes on.
 */
package xh.sdk.base.report;

import java.util.Map;

import xh.sdk.common.base.XhLogger;

/**
 * Logs each step of the SDK's and its screens' funnel, with its parameters.
 */
public class AliReportHelper {

    /**
     * The reported form of a step is its lowercase name, for example UI_REG_CODE becomes
     * "ui_reg_code".
     */
    public enum AliEventName {
        SDK_INIT, SDK_ACT, SDK_LOGIN, SDK_LOGOUT, SDK_REG, SDK_CREATE_ROLE, SDK_START_PAY, SDK_PAY, SDK_PAY_GOOGLE, SDK_BUDAN,
        UI_LOGIN_SUBMIT, UI_LOGIN_GUEST, UI_LOGIN_OTHER, UI_REG, UI_REG_CODE, UI_REG_SUBMIT,
        UI_PASSWORD_FORGET, UI_PASSWORD_FORGET_CODE, UI_PASSWORD_FORGET_SUBMIT, UI_PASSWORD_MOD,
        UI_BIND_EMAIL, UI_BIND_EMAIL_CODE, UI_BIND_EMAIL_SUBMIT, UI_BIND_OTHER,
        UI_USER_CENTER, UI_ACCOUNT_CANCEL, UI_ACCOUNT_CANCEL_SUBMIT, UI_LOGOUT, UI_WHATS_CODE
    }

    private AliReportHelper() {
    }

    /**
     * The holder class loads on the first getInstance call, which gives lazy creation that is safe
     * across threads without locking.
     */
    private static class InnerHolder {
        private static final AliReportHelper sInstance = new AliReportHelper();
    }

    public static AliReportHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void eventReport(AliEventName eventName) {
        eventReport(eventName, null);
    }

    public void eventReport(AliEventName eventName, Map<String, String> params) {
        try {
            // A null map adds nothing; otherwise a space and the map's toString follow the name.
            XhLogger.d("funnel " + eventName.name().toLowerCase() + (params == null ? "" : " " + params));
        } catch (Exception e) {
            // a funnel step never stops the step itself
        }
    }
}
