// Stand-in for AppLovin MAX's AppLovinSdk (com.applovin.sdk): no ad network behind it.
// It initialises when given a non-empty SDK key (from the init configuration, or from the
// manifest meta-data "applovin.sdk.key" for initializeSdk) and calls the listener on the main thread.
package com.applovin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk sInstance;
    private final Context mContext;
    private final AppLovinSdkSettings mSettings = new AppLovinSdkSettings();
    private String mSdkKey;
    private String mMediationProvider;
    private boolean mInitialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk(context);
        }
        return sInstance;
    }

    public static synchronized AppLovinSdk peek() {
        return sInstance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        String key = null;
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            key = meta == null ? null : meta.getString("applovin.sdk.key");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        sdk.start(key, listener);
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        mMediationProvider = configuration.getMediationProvider();
        start(configuration.getSdkKey(), listener);
    }

    private void start(String key, SdkInitializationListener listener) {
        if (TextUtils.isEmpty(key)) {
            Log.e("AppLovinSdk", "no SDK key: not initialised");
            return;
        }
        mSdkKey = key;
        new Handler(Looper.getMainLooper()).post(() -> {
            mInitialized = true;
            Log.i("AppLovinSdk", "initialised, provider " + mMediationProvider);
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration(mSdkKey));
            }
        });
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void setMediationProvider(String provider) {
        mMediationProvider = provider;
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger: key " + mSdkKey + ", provider " + mMediationProvider);
    }

    public AppLovinSdkSettings getSettings() {
        return mSettings;
    }
}
