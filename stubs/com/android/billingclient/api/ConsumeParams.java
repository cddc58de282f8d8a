// Stand-in for Google Play Billing's ConsumeParams.
package com.android.billingclient.api;

public class ConsumeParams {
    private final String mToken;

    private ConsumeParams(String token) {
        mToken = token;
    }

    String getPurchaseToken() {
        return mToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String mToken;

        public Builder setPurchaseToken(String token) {
            mToken = token;
            return this;
        }

        public ConsumeParams build() {
            return new ConsumeParams(mToken);
        }
    }
}
