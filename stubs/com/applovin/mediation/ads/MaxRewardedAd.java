// Stand-in for AppLovin MAX's MaxRewardedAd: one per ad unit. It loads once the SDK is
// initialised and the unit id is non-empty (else onAdLoadFailed), and a shown ad reports
// displayed, rewarded (one reward unit) and hidden, in that order, on the main thread.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> sAds = new HashMap<>();
    private final String mAdUnitId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MaxRewardedAdListener mListener;
    private MaxAd mLoaded;

    private MaxRewardedAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = sAds.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            sAds.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mLoaded != null;
    }

    public void loadAd() {
        AppLovinSdk sdk = AppLovinSdk.peek();
        mHandler.post(() -> {
            if (sdk == null || !sdk.isInitialized() || TextUtils.isEmpty(mAdUnitId)) {
                mListener.onAdLoadFailed(mAdUnitId, new MaxError(-1, "no fill: SDK not initialised or no ad unit id"));
                return;
            }
            mLoaded = new MaxAd(mAdUnitId);
            mListener.onAdLoaded(mLoaded);
        });
    }

    public void showAd() {
        show();
    }

    public void showAd(Activity activity) {
        show();
    }

    private void show() {
        MaxAd ad = mLoaded;
        mLoaded = null;
        mHandler.post(() -> {
            if (ad == null) {
                mListener.onAdDisplayFailed(new MaxAd(mAdUnitId), new MaxError(-23, "ad not ready"));
                return;
            }
            mListener.onAdDisplayed(ad);
            mListener.onUserRewarded(ad, new MaxReward("reward", 1));
            mListener.onAdHidden(ad);
        });
    }
}
