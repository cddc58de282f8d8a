// Stand-in for MuuAdSDK: no ad network behind it. After init, playAdVideo loads and shows a
// rewarded video, reporting load success, showed, earned reward and closed, in that order;
// before init it reports a show failure.
package com.muugame.muuadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MuuAdSDK {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static boolean sInitialized;
    private static MuuVideoListener sListener;

    public static void init(Activity activity) {
        sInitialized = true;
    }

    public static void TestLaunch(Activity activity) {
        Log.i("MuuAdSDK", "test mode");
    }

    public static void SetAdVideoListener(MuuVideoListener listener) {
        sListener = listener;
    }

    public static void playAdVideo(Activity activity) {
        MuuVideoListener listener = sListener;
        sHandler.post(() -> {
            if (!sInitialized) {
                listener.videoShowFailed(-1, "SDK not initialised");
                return;
            }
            listener.videoLoadSuccess();
            listener.videoShowed();
            listener.videoEarnedReward(1, "reward");
            listener.videoClosed();
        });
    }
}
