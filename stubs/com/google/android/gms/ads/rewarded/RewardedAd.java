// Stand-in for Google Mobile Ads' RewardedAd: loads once MobileAds is initialised and the unit id
// is non-empty (else onAdFailedToLoad); show() reports showed, impression, paid, reward and
// dismissed, in that order, on the main thread.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    private final RewardItem mRewardItem = new RewardItem(1, "reward");
    private FullScreenContentCallback mCallback;
    private OnPaidEventListener mPaidListener;

    private RewardedAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        sHandler.post(() -> {
            // No network request here: this stub fails with code 3 before initialize completes or
            // when the unit id is empty, and otherwise always loads.
            if (!MobileAds.isInitialized() || TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError(3, "no fill: not initialised or no ad unit id"));
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public RewardItem getRewardItem() {
        return mRewardItem;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mPaidListener = listener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        sHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onAdShowedFullScreenContent();
                mCallback.onAdImpression();
            }
            if (mPaidListener != null) {
                // The paid value is always zero micros here, unlike a real impression's reported
                // value.
                mPaidListener.onPaidEvent(new AdValue(AdValue.PrecisionType.ESTIMATED, 0));
            }
            listener.onUserEarnedReward(mRewardItem);
            if (mCallback != null) {
                mCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
