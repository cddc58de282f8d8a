/*
 * Wraps the AppLovin MAX SDK to initialise it, load and show one rewarded ad, and report rewards
 * to the game's backend. init must run first: its asynchronous completion callback sets isInit and
 * calls loadRewarded, and showDebug, loadRewarded and showRewarded return early until then.
 * setAdUnitId must be called before that callback for the first automatic load to happen. Ad
 * lifecycle callbacks are republished as SDKEventPublisher events. A reward triggers a server
 * request built from cached login and role data. showRewarded polls on a scheduled task when no ad
 * is ready yet.
 */
package xh.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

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
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.common.base.tool.TaiChiAroHelper;
import xh.sdk.common.base.tool.XhCommonTool;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 描述: 接入max广告（激励）
 **/
public class XhMaxAd {

    /**
     * Platform tag sent with the ON_AD_INIT event.
     */
    private static final XhConstants.XhAdPlatform XH_AD_PLATFORM = XhConstants.XhAdPlatform.MAX;
    /**
     * Holds the login-success receiver created in init; being static, it is shared by all
     * instances and replaced by each init call.
     */
    private static SDKEventReceiver sSdkEventReceiver;

    /**
     * Kept from init and used as the context for reward event reports.
     */
    private Activity mActivity;
    /**
     * Set only inside the AppLovin initialisation callback, not when init returns.
     */
    private boolean isInit;
    /**
     * Created once, lazily, in loadRewarded and reused for every later load and show.
     */
    private MaxRewardedAd mRewardedAd; //激励
    private String mAdUnitId;

    //重试次数
    private int mRetryCount;
    //计划任务
    private ScheduledFuture<?> mScheduledFuture;

    /**
     * Opens AppLovin's mediation debugger, but only logs an error if initialisation has not
     * completed yet.
     */
    public void showDebug(Activity activity) {
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * 初始化
     */
    public void init(Activity activity) {
        mActivity = activity;
        String key = XhString.decrypt(new byte[]{-10, -1, -10, 3, -8, -7, -17, 1, -71, -4, -30, 4, -71, -28, -29, 22}, new byte[]{-105, -113, -122, 111});
        String amsKey = XhCommonTool.getMateValue(activity, key);
        // If XhCommonTool.getMateValue returns null or empty, init stops here, isInit stays false
        // and no ad can ever load.
        if (TextUtils.isEmpty(amsKey)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // The configuration pairs the looked-up key with a mediation provider string;
        // initialisation is asynchronous, so the callback below, not this method, finishes setup.
        AppLovinSdkInitializationConfiguration configuration = AppLovinSdkInitializationConfiguration.builder(amsKey, activity)
                .setMediationProvider(XhString.decrypt(new byte[]{77, -47, -21}, new byte[]{32, -80, -109, -67}))
                .build();
        AppLovinSdk.getInstance(activity).initialize(configuration, appLovinSdkConfiguration -> {
            XhLogger.invoke();
            // The flag must be set before loadRewarded, since loadRewarded returns early while
            // isInit is false.
            isInit = true;
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_INIT, XH_AD_PLATFORM);
            loadRewarded(activity);
        });
        // On login success, AppLovin receives the user id as its user identifier.
        sSdkEventReceiver = new SDKEventReceiver() {
            /**
             * 登录成功后回调
             *
             * @param xhUserInfo
             */
            @Subscribe(event = SDKEventKey.ON_LOGIN_SUCCESS)
            public void onLoginSuccess(XhUserInfo xhUserInfo) {
                XhMaxAd.this.logD(XhString.decrypt(new byte[]{}, new byte[]{}) + xhUserInfo);
                AppLovinSdk.getInstance(activity).getSettings().setUserIdentifier(xhUserInfo.getUserId());
            }

        };
    }

    /**
     * Rejects an empty id only once a non-empty one is stored: with "u1" set, setAdUnitId("") is
     * ignored, but on a fresh instance an empty id is accepted.
     */
    public void setAdUnitId(String adUnitId) {
        if (!TextUtils.isEmpty(this.mAdUnitId) && TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        this.mAdUnitId = adUnitId;
    }

    //加载激励广告
    public void loadRewarded(Context context) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // The id is captured here, so listener events report the id the ad object was created
        // with; because the ad object is built only once, later setAdUnitId calls do not change
        // the unit being loaded.
        final String adUnitId = mAdUnitId;
        if (TextUtils.isEmpty(adUnitId)) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        if (mRewardedAd == null) {
            mRewardedAd = MaxRewardedAd.getInstance(adUnitId, context);
            mRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    XhLogger.invoke();
                    logD(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    // A reward first passes the ad to TaiChiAroHelper, then publishes the amount,
                    // then starts the server report.
                    TaiChiAroHelper.getInstance().maxOnAdRevenuePaid(maxAd);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_USER_REWARDED, XhConstants.XhAdPlatform.MAX, maxReward.getAmount());
                    onRewardApplovin(maxReward.getAmount(), maxAd);
                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    XhLogger.invoke();
                    logD(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    logD(maxAd.getNetworkName() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    // Published events carry the captured adUnitId, not the id taken from maxAd.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOADED, adUnitId);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    XhLogger.invoke();
                    logD(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    logD(maxAd.getNetworkName() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAYED, adUnitId);
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    XhLogger.invoke();
                    logD(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    // Reloading after the ad closes keeps the next ad ready for showRewarded.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_HIDDEN, adUnitId);
                    //加载下一次
                    loadRewarded(context);
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    XhLogger.invoke();
                    logD(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}));
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_CLICKED, adUnitId);
                }

                @Override
                public void onAdLoadFailed(String failedUnitId, MaxError maxError) {
                    XhLogger.invoke();
                    XhLogger.e(failedUnitId + XhString.decrypt(new byte[]{}, new byte[]{}) + maxError.getMessage());
                    // Load failures are only published; no retry is scheduled here.
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_LOAD_FAILED, adUnitId);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    XhLogger.invoke();
                    XhLogger.e(maxAd.getAdUnitId() + XhString.decrypt(new byte[]{}, new byte[]{}) + maxError.getMessage());
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_AD_DISPLAY_FAILED, adUnitId);
                }
            });
        }
        // Skips loadAd when an ad is already cached, so repeated calls do not request another one.
        if (!mRewardedAd.isReady()) {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            mRewardedAd.loadAd();
        }
    }

    //显示激励广告
    public void showRewarded(final Activity activity) {
        XhLogger.invoke();
        if (!isInit) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // An ad that is not ready triggers a load plus a polling task; a non-null mScheduledFuture
        // means a poll is already running, so repeated calls do not start a second one.
        if (mRewardedAd != null && mRewardedAd.isReady()) {
            mRewardedAd.showAd(activity);
        } else {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            loadRewarded(activity);
            if (mScheduledFuture == null) {
                //重置重试次数
                mRetryCount = 0;
                mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
                    // The log shows the count before the increment. Trace: run 1 logs 0 and sets
                    // the count to 1, and runs 1 to 4 (count 1 to 4) check readiness. Run 5 sets
                    // it to 5 and cancels, so at most four checks happen, timed by the 2 and 1
                    // second arguments given to ThreadManager.
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}) + mRetryCount++);
                    if (mRetryCount < 5) {
                        if (mRewardedAd != null && mRewardedAd.isReady()) {
                            // Cancelling before showing lets the re-entered showRewarded find
                            // mScheduledFuture null; showing is posted through runOnUiThread
                            // rather than called directly from the task.
                            cancelScheduledFuture();
                            //播放
                            activity.runOnUiThread(() -> showRewarded(activity));
                        }
                    } else {//重试到第5次、取消当前计划任务
                        cancelScheduledFuture();
                    }
                }, 2L, 1L, TimeUnit.SECONDS);
            }
        }
    }

    //取消当前计划任务
    private void cancelScheduledFuture() {
        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (mScheduledFuture != null) {
            // cancel(true) may interrupt the polling task if it is running, which is the case when
            // the task cancels itself. Clearing the field lets the next showRewarded schedule a
            // fresh poll.
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
        }
    }

    //applovin激励上报接口
    private void onRewardApplovin(int amount, MaxAd maxAd) {
        XhLogger.invoke();
        //上报
        final XhRewardRequest xhRewardRequest = new XhRewardRequest();
        // Both cached login info and role info are required; if either is missing, the reward is
        // only logged and no server request is sent.
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhRoleInfo xhRoleInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();
        //用户信息
        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        //广告平台ID
        xhRewardRequest.setAdMasterType(XhConstants.XhAdPlatform.MAX.getPlatformId());
        //用户ID
        xhRewardRequest.setUserId(xhLoginInfo.getUserId());
        xhRewardRequest.setToken(xhLoginInfo.getToken());
        //角色信息
        if (xhRoleInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        xhRewardRequest.setServerId(xhRoleInfo.getServerId());
        xhRewardRequest.setServerName(xhRoleInfo.getServerName());
        xhRewardRequest.setRoleId(xhRoleInfo.getRoleId());
        xhRewardRequest.setRoleName(xhRoleInfo.getRoleName());
        xhRewardRequest.setRoleLevel(xhRoleInfo.getRoleLevel());
        //激励奖励数量
        xhRewardRequest.setAmount(amount);
        //max的参数
        if (maxAd != null) {
            // Revenue is sent in its string form, e.g. 0.0123 becomes "0.0123"; all ad fields are
            // skipped when maxAd is null.
            xhRewardRequest.setRevenue((maxAd.getRevenue() + ""));
            xhRewardRequest.setAdUnitIdentifier(maxAd.getAdUnitId());
            xhRewardRequest.setCreativeIdentifier(maxAd.getCreativeId());
            xhRewardRequest.setNetworkName(maxAd.getNetworkName());
            xhRewardRequest.setNetworkPlacement(maxAd.getNetworkPlacement());
            xhRewardRequest.setRevenuePrecision(maxAd.getRevenuePrecision());
            xhRewardRequest.setPlacement(maxAd.getPlacement());
            xhRewardRequest.setWaterfall(maxAd.getWaterfall().toString());
        }

        // On success, each returned event has its name added to its own params map under
        // ReportHelper.EVENT_NAME and is reported against mActivity.
        XhRetrofitHelper.getInstance().service().rewardApplovin(xhRewardRequest).enqueue(new XhResponseBaseCallBack<XhRewardInfo>() {
            @Override
            protected void processData(XhRewardInfo xhRewardInfo) {
                //事件上报
                for (XhEventInfo eventInfo : xhRewardInfo.getEventList()) {
                    Map params = eventInfo.getParams();
                    params.put(ReportHelper.EVENT_NAME, eventInfo.getEventName());
                    ReportHelper.getInstance().report(mActivity, params);
                }
            }
        });
    }

    /**
     * Prefixes every debug message with a fixed tag from XhString.decrypt.
     */
    private void logD(String log) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + log);
    }
}
