// Stand-in for the Adjust SDK's AdjustConfig.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";
    private final String mAppToken;
    private final String mEnvironment;
    private String mFbAppId;

    public AdjustConfig(Context context, String appToken, String environment) {
        mAppToken = appToken;
        mEnvironment = environment;
    }

    /**
     * The level is ignored in this stub; the Adjust SDK applies it to its own logging.
     */
    public void setLogLevel(LogLevel level) {
    }

    public void enableSendingInBackground() {
    }

    public void setFbAppId(String fbAppId) {
        mFbAppId = fbAppId;
    }

    @Override
    public String toString() {
        return "AdjustConfig{appToken=" + mAppToken + ", environment=" + mEnvironment + ", fbAppId=" + mFbAppId + "}";
    }
}
