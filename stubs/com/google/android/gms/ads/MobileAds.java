// Stand-in for Google Mobile Ads' MobileAds (AdMob): no ad network behind it. It initialises
// on the main thread and reports one adapter, the stand-in's own.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static boolean sInitialized;

    public interface OnAdInspectorClosedListener {
        void onAdInspectorClosed(AdError error);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sInitialized = true;
            listener.onInitializationComplete(new InitializationStatus(
                    Collections.singletonMap("stand-in", new AdapterStatus("ready", 0))));
        });
    }

    /** Stand-in only: whether initialize has completed (the rewarded ad loads after it). */
    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(null));
    }
}
