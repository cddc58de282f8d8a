// Stand-in for the Naver Game lounge SDK's NNGLink: no lounge service here; it logs each call.
package com.navercorp.nng.android.sdk;

import android.app.Activity;
import android.util.Log;

public class NNGLink {
    private static final String TAG = "NNGLink";
    private static NNGCallbackListener sListener;

    public static void initModule(Activity activity, String loungeId, String clientId, String clientSecret) {
        Log.i(TAG, "initModule " + loungeId);
    }

    public static void setSdkLoadListener(NNGCallbackListener listener) {
        sListener = listener;
    }

    /**
     * Only logs and reports loaded at once, where the real SDK opens the lounge home screen.
     */
    public static void startHome(Activity activity) {
        Log.i(TAG, "startHome");
        if (sListener != null) {
            sListener.onSdkDidLoaded();
        }
    }

    public static void finishSdk() {
        Log.i(TAG, "finishSdk");
        if (sListener != null) {
            sListener.onSdkDidUnloaded();
        }
    }

    public static void startSorry(Activity activity) {
        Log.i(TAG, "startSorry");
    }

    public static void startBoard(Activity activity, int boardId) {
        Log.i(TAG, "startBoard " + boardId);
    }

    public static void startFeed(Activity activity, long feedId, boolean isTempSaved) {
        Log.i(TAG, "startFeed " + feedId);
    }

    public static String getCountryCode(Activity activity) {
        return activity.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
