// Stand-in for the Adjust attribution SDK: no Adjust server; it logs each event with its parameters.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static AdjustConfig sConfig;

    public static void initSdk(AdjustConfig config) {
        sConfig = config;
        Log.i("Adjust", "initSdk " + config);
    }

    public static void setExternalDeviceIdInDelay(String id) {
        Log.i("Adjust", "externalDeviceId " + id);
    }

    public static void trackEvent(AdjustEvent event) {
        if (sConfig == null) {
            Log.w("Adjust", "trackEvent before initSdk: " + event);
            return;
        }
        Log.i("Adjust", "trackEvent " + event);
    }
}
