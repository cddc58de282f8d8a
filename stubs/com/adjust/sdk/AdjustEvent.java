// Stand-in for the Adjust SDK's AdjustEvent: keeps the token, parameters and revenue it is given.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String mToken;
    private final Map<String, String> mCallbackParams = new LinkedHashMap<>();
    private final Map<String, String> mPartnerParams = new LinkedHashMap<>();
    private Double mRevenue;
    private String mCurrency;

    public AdjustEvent(String token) {
        mToken = token;
    }

    /**
     * Stores any key and value, even null or empty ones; the Adjust SDK rejects those with an
     * error log.
     */
    public void addCallbackParameter(String key, String value) {
        mCallbackParams.put(key, value);
    }

    public void addPartnerParameter(String key, String value) {
        mPartnerParams.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        mRevenue = revenue;
        mCurrency = currency;
    }

    @Override
    public String toString() {
        return mToken + " " + mCallbackParams + (mRevenue == null ? "" : " revenue " + mRevenue + " " + mCurrency);
    }
}
