/*
 * Wraps AppLovin MAX rewarded video for the SDK. init starts the AppLovin SDK, loadRewardedAd
 * creates and caches one MaxRewardedAd per unit id and starts loading it, and showRewardedAd shows
 * a cached ad once it is ready. Each ad gets a single listener when it is created, and that
 * listener turns MAX callbacks into SDKEventPublisher events. Callers therefore learn about loads,
 * displays, failures and rewards through those events rather than through return values. All calls
 * share the singleton's init flag and ad map.
 */
package xh.sdk.common;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import java.util.HashMap;
import java.util.Map;

import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.tool.TaiChiAroHelper;
import xh.sdk.constanst.XhConstants;

public class XhAdCommon {

    /**
     * Set to true only inside the AppLovin initialization callback, so it stays false until that
     * asynchronous step finishes.
     */
    private boolean isInit;
    /**
     * Cache keyed by unit id. Each cached instance keeps its listener, so a later request for the
     * same id reuses the instance instead of attaching another listener.
     */
    private final Map<String, MaxRewardedAd> mRewardedAd = new HashMap<>();

    public static XhAdCommon getInstance() {
        return XhAdCommon.InnerHolder.sInstance;
    }

    public void init(Activity activity, String sdkKey) {
        XhLogger.invoke();
        AppLovinSdkInitializationConfiguration initializationConfiguration = AppLovinSdkInitializationConfiguration.builder(sdkKey, activity)
                .setMediationProvider("max")
                .build();
        AppLovinSdk.getInstance(activity).initialize(initializationConfiguration, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                XhLogger.invoke();
                XhLogger.d("max init success");
                // This flag is read by loadRewardedAd, but only for logging.
                isInit = true;
            }
        });

    }

    /**
     * 获取
     * MaxRewardedAd对象
     * applylovin 激励视频
     *
     * @param unitId unitId
     */
    public MaxRewardedAd loadRewardedAd(Context context, String unitId) {
        XhLogger.invoke();
        // Being uninitialized is only logged; the method still creates the ad and starts loading
        // it.
        if (!isInit) {
            XhLogger.e("max init is fail");
        }

        MaxRewardedAd maxRewardedAd = mRewardedAd.get(unitId);
        if (maxRewardedAd == null) {
            // Reached only on the first request for this unit id, so the listener below is
            // attached exactly once per instance.
            maxRewardedAd = MaxRewardedAd.getInstance(unitId, context);
            maxRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    XhLogger.invoke();
                    XhLogger.e(ad.getAdUnitId() + " onUserRewarded ");
                    // The ad is first handed to TaiChiAroHelper's revenue hook. Only then is the
                    // reward event published, carrying the MAX platform value and the reward
                    // amount.
                    TaiChiAroHelper.getInstance().maxOnAdRevenuePaid(ad);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED,
                            XhConstants.AdCodeType.MAX.getPlatform(), reward.getAmount());
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    XhLogger.invoke();
                    XhLogger.e(ad.getAdUnitId() + " onAdLoaded ");
                    // Listener events publish the unitId captured from the call that created this
                    // ad, which is the same id used as the cache key.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOADED,unitId);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    XhLogger.invoke();
                    XhLogger.e(ad.getAdUnitId() + " onAdDisplayed ");
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAYED,unitId);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    XhLogger.invoke();
                    XhLogger.e(ad.getAdUnitId() + " onAdHidden ");
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN,unitId);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    XhLogger.invoke();
                    XhLogger.e(ad.getAdUnitId() + " onAdClicked ");
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_CLICKED,unitId);
                }

                @Override
                public void onAdLoadFailed(String failedUnitId, MaxError error) {
                    XhLogger.invoke();
                    XhLogger.e(failedUnitId + " onAdLoadFailed : " + error.getMessage());
                    // The captured unitId is published here; failedUnitId from the callback
                    // appears only in the log line.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOAD_FAILED,unitId);

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    XhLogger.invoke();
                    XhLogger.e(ad.getAdUnitId() + " onAdDisplayFailed : " + error.getMessage());
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAY_FAILED,unitId);
                }
            });
        }
        // A load starts only when no ad is ready, so an ad that is ready is kept until it is shown
        // rather than reloaded.
        if (!maxRewardedAd.isReady()) {
            XhLogger.d("rewardedAd start load");
            maxRewardedAd.loadAd();
        }
        return maxRewardedAd;
    }

    /*
     * 显示max激励广告
     */
    public void showRewardedAd(Activity activity, final String unitId) {
        XhLogger.invoke();
        // Goes through loadRewardedAd so the ad is created and a load is started if needed. If
        // nothing is ready yet, this call shows nothing, and a later call after ON_AD_LOADED is
        // needed to display the ad.
        MaxRewardedAd maxRewardedAd = loadRewardedAd(activity, unitId);
        if (maxRewardedAd.isReady()) {
            maxRewardedAd.showAd(activity);
        }
    }

    private XhAdCommon() {

    }

    /**
     * Holder idiom: the JVM builds sInstance once, when getInstance first touches InnerHolder.
     */
    private static class InnerHolder {
        public static final XhAdCommon sInstance = new XhAdCommon();
    }
}
