// Stand-in for the AppsFlyer attribution SDK: no AppsFlyer server; it logs each event with its
// parameters and answers the request listener (an error before init/start, else success).
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();
    private String mDevKey;
    private boolean mStarted;

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public void setDebugLog(boolean debug) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        mDevKey = devKey;
        return this;
    }

    public void enableTCFDataCollection(boolean enable) {
    }

    public void start(Context context) {
        mStarted = mDevKey != null && !mDevKey.isEmpty();
        Log.i("AppsFlyer", "start " + (mStarted ? "ok" : "without a dev key"));
    }

    public void setCustomerUserId(String userId) {
        Log.i("AppsFlyer", "customerUserId " + userId);
    }

    public void logEvent(Context context, String event, Map<String, Object> values, AppsFlyerRequestListener listener) {
        Log.i("AppsFlyer", "logEvent " + event + " " + values);
        if (listener == null) {
            return;
        }
        if (mStarted) {
            listener.onSuccess();
        } else {
            listener.onError(41, "SDK not started");
        }
    }
}
