// Stand-in for Google Play Billing's BillingResult.
package com.android.billingclient.api;

public class BillingResult {
    private final int mCode;
    private final String mDebugMessage;

    public BillingResult(int code, String debugMessage) {
        mCode = code;
        mDebugMessage = debugMessage;
    }

    public int getResponseCode() {
        return mCode;
    }

    public String getDebugMessage() {
        return mDebugMessage;
    }
}
