// Stand-in for AppLovin MAX's AppLovinSdkInitializationConfiguration (SDK key + mediation provider).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkInitializationConfiguration {
    private final String mSdkKey;
    private final String mMediationProvider;

    private AppLovinSdkInitializationConfiguration(String sdkKey, String provider) {
        mSdkKey = sdkKey;
        mMediationProvider = provider;
    }

    public static Builder builder(String sdkKey, Context context) {
        return new Builder(sdkKey);
    }

    public String getSdkKey() {
        return mSdkKey;
    }

    public String getMediationProvider() {
        return mMediationProvider;
    }

    public static class Builder {
        private final String mSdkKey;
        private String mProvider;

        Builder(String sdkKey) {
            mSdkKey = sdkKey;
        }

        public Builder setMediationProvider(String provider) {
            mProvider = provider;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(mSdkKey, mProvider);
        }
    }
}
