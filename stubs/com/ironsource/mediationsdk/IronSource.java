// Stand-in for ironSource LevelPlay's IronSource facade: no ad network behind it. Initialised
// with a non-empty app key, it has a rewarded video available; a shown video reports opened,
// rewarded (with the placement's reward) and closed, in that order, on the main thread, then
// loads the next. The advertiser id is this install's stand-in advertising id.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

public class IronSource {
    private static final String TAG = "IronSource";
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static LevelPlayRewardedVideoListener sListener;
    private static final Map<String, String> sServerParams = new HashMap<>();
    private static String sAppKey;
    private static boolean sAvailable;

    public static String getAdvertiserId(Context context) {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        sListener = listener;
    }

    public static void setUserId(String userId) {
        // Only logs in this stub; the real SDK keeps the id for its server-to-server reward
        // callbacks.
        Log.i(TAG, "userId " + userId);
    }

    public static void init(Activity activity, String appKey) {
        sAppKey = appKey;
        sAvailable = false;
        if (TextUtils.isEmpty(appKey)) {
            Log.e(TAG, "init without an app key: no ads");
            return;
        }
        load();
    }

    private static void load() {
        // No network load in this stub: the ad becomes available on the next main-thread turn.
        sHandler.post(() -> {
            sAvailable = true;
            if (sListener != null) {
                sListener.onAdAvailable(new AdInfo(sAppKey));
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return sAvailable;
    }

    public static void setRewardedVideoServerParameters(Map<String, String> params) {
        sServerParams.putAll(params);
    }

    public static void clearRewardedVideoServerParameters() {
        sServerParams.clear();
    }

    public static void showRewardedVideo(String placementName) {
        AdInfo info = new AdInfo(sAppKey);
        if (!sAvailable) {
            sHandler.post(() -> sListener.onAdShowFailed(new IronSourceError(509, "no ads to show"), info));
            return;
        }
        sAvailable = false;
        Log.i(TAG, "show " + placementName + " " + sServerParams);
        sHandler.post(() -> {
            sListener.onAdOpened(info);
            // The reward here is always "reward" times one, not the placement's configured reward.
            sListener.onAdRewarded(new Placement(placementName, "reward", 1), info);
            sListener.onAdClosed(info);
            load();
        });
    }

    /**
     * Empty in this stub; the real calls pass activity lifecycle events to the SDK.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
