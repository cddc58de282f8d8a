// Stand-in for AppLovin MAX's AppLovinSdkConfiguration: the configuration an initialised SDK reports.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final String mSdkKey;

    AppLovinSdkConfiguration(String sdkKey) {
        mSdkKey = sdkKey;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{sdkKey=" + mSdkKey + "}";
    }
}
