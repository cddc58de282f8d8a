/*
 * Wraps Google Mobile Ads rewarded ads. `init` reads an app id from the activity's meta value,
 * starts the Mobile Ads SDK, and in its completion callback marks the class ready and preloads a
 * rewarded ad for the unit id given to `setAdUnitId`. `showRewarded` shows the cached ad and
 * publishes each lifecycle step through `SDKEventPublisher`; after dismissal it clears the cache
 * and loads again, and with nothing cached it starts a load and polls until an ad arrives. Once
 * the user earns the reward and a paid value has been recorded, `onRewardAdmob` posts the login
 * and role data to the server and reports the events it returns. `mRewardedAd`, `isInit` and
 * `mScheduledFuture` carry this state between the SDK callbacks and the polling task.
 */
package xh.sdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.request.XhRewardRequest;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhRewardInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.tool.TaiChiAroHelper;
import xh.sdk.common.base.tool.XhCommonTool;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhMobileAds {
    /**
     * Platform tag sent as the payload of the init event.
     */
    private static final XhConstants.XhAdPlatform XH_AD_PLATFORM = XhConstants.XhAdPlatform.MOBILE_ADS;
    /**
     * The loaded ad waiting to be shown; null means no ad is ready. Only the load callback sets
     * it, and a failed load, a dismissal or a failed show clears it.
     */
    private RewardedAd mRewardedAd;
    private String mAdUnitId;
    /**
     * Becomes true only inside the SDK initialization callback; `showDebug`, `loadRewarded` and
     * `showRewarded` each return early until then.
     */
    private boolean isInit;
    private int mRetryCount;
    /**
     * Non-null while a polling task is scheduled, which stops `showRewarded` from starting a
     * second one; `cancelScheduledFuture` resets it.
     */
    private ScheduledFuture<?> mScheduledFuture;

    public void showDebug(Activity activity) {
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // The inspector opens only after initialization; any error it reports is logged.
        MobileAds.openAdInspector(activity, adInspectorError -> {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + String.valueOf(adInspectorError));
        });
    }

    public void init(Activity activity) {
        String appId = XhCommonTool.getMateValue(activity, XhString.decrypt(new byte[]{-29, -15, -20, 16, -25, -15, -18, 89, -20, -5, -81, 95, -18, -6, -13, 81, -23, -6, -81, 89, -19, -19, -81, 95, -28, -19, -81, 127, -48, -50, -51, 119, -61, -33, -43, 119, -49, -48, -34, 119, -60}, new byte[]{-128, -98, -127, 62}));
        // Without an app id the SDK is never initialized, so `isInit` stays false and every later
        // load or show returns early.
        if (TextUtils.isEmpty(appId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // The callback logs each adapter's status and latency, publishes the init event, then
        // preloads. That preload needs `mAdUnitId` set by this point, or `loadRewarded` logs and
        // returns.
        MobileAds.initialize(activity, initializationStatus -> {
            XhLogger.invoke();
            isInit = true;
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
            Iterator<String> iterator = adapterStatusMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                AdapterStatus adapterStatus = adapterStatusMap.get(key);
                logD(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), key, adapterStatus.getDescription(), adapterStatus.getLatency()));
            }
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_INIT, XH_AD_PLATFORM);
            loadRewarded(activity);
        });
    }

    public void setAdUnitId(String adUnitId) {
        // A stored non-empty id cannot be replaced by an empty or null one. While the field is
        // still empty, an empty value is accepted, and a non-empty value always replaces the old
        // one.
        if (!TextUtils.isEmpty(mAdUnitId) && TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        mAdUnitId = adUnitId;
    }

    public void loadRewarded(Activity activity) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Captured so the callbacks publish the id this request used, even if `setAdUnitId`
        // changes the field later.
        final String adUnitId = mAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Nothing is loaded when an ad is already cached, so repeated calls keep the ready ad. For
        // that reason the cache must be cleared before a reload.
        if (null == mRewardedAd) {
            RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(),
                    new RewardedAdLoadCallback() {

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            XhLogger.invoke();
                            // Setting the cache here is what the polling task in `showRewarded`
                            // waits for.
                            mRewardedAd = rewardedAd;
                            logD(adUnitId + XhString.decrypt(new byte[]{}, new byte[]{}));
                            logD(XhString.decrypt(new byte[]{}, new byte[]{}) + rewardedAd.getResponseInfo().getMediationAdapterClassName());
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOADED, adUnitId);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            XhLogger.invoke();
                            mRewardedAd = null;
                            XhLogger.e(adUnitId + XhString.decrypt(new byte[]{}, new byte[]{}) + loadAdError);
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOAD_FAILED, adUnitId);
                        }
                    });
        }
    }

    public void showRewarded(Activity activity) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        final String adUnitId = mAdUnitId;
        // Snapshot kept so the callbacks and the reward listener work on this ad after
        // `mRewardedAd` has been cleared.
        final RewardedAd rewardedAd = mRewardedAd;

        if (null != rewardedAd) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_CLICKED, adUnitId);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                    // Cleared before `loadRewarded`, which only loads when the cache is null.
                    mRewardedAd = null;
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN, adUnitId);
                    loadRewarded(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + adError.getMessage());
                    // A failed show clears the cache without reloading; the next `showRewarded`
                    // call takes the else branch and starts a load.
                    mRewardedAd = null;
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAY_FAILED, adUnitId);
                }

                @Override
                public void onAdImpression() {
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAYED, adUnitId);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                }
            });
            // the reward is reported to the server only once the user has earned it
            final AdValue[] paidValue = new AdValue[1];
            rewardedAd.setOnPaidEventListener(adValue -> {
                // Every paid event goes to the revenue helper, whether or not a reward follows.
                TaiChiAroHelper.getInstance().admobOnAdRevenuePaid(adValue);
                paidValue[0] = adValue;
            });
            rewardedAd.show(activity, rewardItem -> {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                int rewardAmount = rewardItem.getAmount();
                // Payload is a two-element array: the platform and the reward amount.
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, new Object[]{XhConstants.XhAdPlatform.MOBILE_ADS, rewardAmount});
                // The server report is made only if a paid event arrived before the reward
                // callback; otherwise only the local event is published.
                if (null != paidValue[0]) {
                    onRewardAdmob(activity, rewardedAd, paidValue[0]);
                }
            });
        } else {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            loadRewarded(activity);
            // While a poll is running, a further call only triggers `loadRewarded` and starts no
            // new task.
            if (null == mScheduledFuture) {
                // The count restarts at zero for each new poll. The task first runs two seconds
                // after scheduling and then once a second.
                mRetryCount = 0;
                // Poll once a second for the loaded ad, giving up after five attempts
                mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
                    // Trace: the first run logs 0 and leaves the count at 1. Runs that leave it at
                    // 1 through 4 look for the ad, and the fifth run, reaching 5, cancels without
                    // looking.
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}) + (mRetryCount++));
                    if (mRetryCount < 5) {
                        if (null != mRewardedAd) {
                            cancelScheduledFuture();
                            // Showing must happen on the UI thread, while this task runs on the
                            // scheduler's thread. Re-entering `showRewarded` now takes the
                            // cached-ad branch.
                            activity.runOnUiThread(() -> showRewarded(activity));
                        }
                    } else {
                        cancelScheduledFuture();
                    }
                }, 2L, 1L, TimeUnit.SECONDS);
            }
        }

    }

    /**
     * Builds the reward request; if no login info or role info is cached, it logs and sends
     * nothing.
     */
    private void onRewardAdmob(Activity activity, RewardedAd rewardedAd, AdValue adValue) {
        XhLogger.invoke();

        // Converts micros to currency units, e.g. 1,500,000 micros gives 1.5.
        double revenue = adValue.getValueMicros() / 1E06;
        XhRewardRequest rewardRequest = new XhRewardRequest();
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhRoleInfo roleInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();
        if (loginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        rewardRequest.setAdMasterType(XhConstants.XhAdPlatform.MOBILE_ADS.getPlatformId());
        rewardRequest.setUserId(loginInfo.getUserId());
        rewardRequest.setToken(loginInfo.getToken());
        if (roleInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        rewardRequest.setServerId(roleInfo.getServerId());
        rewardRequest.setServerName(roleInfo.getServerName());
        rewardRequest.setRoleId(roleInfo.getRoleId());
        rewardRequest.setRoleName(roleInfo.getRoleName());
        rewardRequest.setRoleLevel(roleInfo.getRoleLevel());

        // The amount comes from the ad's reward item, the network from the mediation adapter
        // class, and revenue and precision type are sent as strings, e.g. 1.5 becomes "1.5".
        if (null != rewardedAd) {
            rewardRequest.setAmount(rewardedAd.getRewardItem().getAmount());
            ResponseInfo responseInfo = rewardedAd.getResponseInfo();
            rewardRequest.setRevenue(revenue + "");
            rewardRequest.setAdUnitIdentifier(rewardedAd.getAdUnitId());
            rewardRequest.setNetworkName(responseInfo.getMediationAdapterClassName());
            rewardRequest.setRevenuePrecision(adValue.getPrecisionType() + "");
        }

        // Runs asynchronously. On a successful response, each returned event's params map gets its
        // event name added and is reported against the activity.
        XhRetrofitHelper.getInstance().service().rewardApplovin(rewardRequest)
                .enqueue(new XhResponseBaseCallBack<XhRewardInfo>() {
            @Override
            protected void processData(XhRewardInfo data) {
                for (XhEventInfo eventInfo : data.getEventList()) {
                    Map params = eventInfo.getParams();
                    params.put(ReportHelper.EVENT_NAME, eventInfo.getEventName());
                    ReportHelper.getInstance().report(activity, params);
                }
            }
        });
    }

    private void cancelScheduledFuture() {
        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (null != mScheduledFuture) {
            // `cancel(true)` interrupts the task if it is running. Nulling the field lets the next
            // `showRewarded` call schedule a fresh poll.
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    /**
     * Prepends a fixed prefix to every debug message.
     */
    private void logD(String msg) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + msg);
    }
}
