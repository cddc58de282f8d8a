// Stand-in for AppLovin MAX's AppLovinSdkSettings: keeps the values it is given.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private String mUserIdentifier;
    private boolean mVerbose;

    public void setUserIdentifier(String userIdentifier) {
        mUserIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return mUserIdentifier;
    }

    public void setVerboseLogging(boolean verbose) {
        mVerbose = verbose;
    }
}
