/*
 * Rewarded-video channel on AppLovin MAX. Init starts the SDK on the UI thread; once the SDK
 * reports ready, the rewarded ad is created and loaded. ShowVideoAD shows the ad when it is
 * loaded, and the SDK listener callbacks report results to the game as JSON through
 * UnitySendMessage. The ad is reloaded after each close or display failure, and failed loads are
 * retried after 30 seconds up to a limit.
 */
package com.google.ad.impl;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.ad.IMixsAD;
import com.google.platform.PlatformInterface;
import com.google.utilities.MixsBaseContext;

import java.util.HashMap;

import org.json.JSONObject;

import xh.sdk.common.XhCommon;

public class AppLovinAdImpl implements IMixsAD, MaxRewardedAdListener {
    private String TAG ="AppLovinAdImpl";
    private static final int PlayVideoAdSuccess = 0;
    // 建立视频广告广告数据失败
    private static final int BuildAdSlotInfoErr = -2;
    // 播放视频广告错误
    private static final int PlayVideoError = -3;
    // 广告未加载完毕
    private static final int LoadAdIsNotReady = -4;
    //  点击广告
    private static final int ClickAd=-5;
    //  关闭广告
    private static final int CloseAd=-6;
    // 当前Activity
    private Activity mActivity;
    // 回调游戏对象名
    private String mCallbackGoName;

    private MaxRewardedAd rewardedAd;

    /**
     * Static, so shared by all instances: keeps the param of the last shown ad until a reward
     * sends it back and NotifyGame clears it.
     */
    private static String RewardParam = "";
    /**
     * Consecutive load failures; onAdLoaded resets it to 0.
     */
    private int retryAttempt=0;

    private static final int HaveLoadedAdError = -1;
    // 是否上报XH统计数据 默认false
    private boolean isReportXH=false;

    @Override
    public void Init(final Activity activity, final String callbackGoName) {
        Log.d(TAG, "Init: ");
        mActivity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallbackGoName=callbackGoName;
                // isReportXH becomes true only for the text "true" in any case; any non-empty
                // isTestModel turns on the debugger and verbose logging.
                String MixAdPosId = PlatformInterface.getMixsSdkCfg("MixAdPosId");
                String isTestModel = PlatformInterface.getMixsSdkCfg("isTestModel");
                String isReportXHSt = PlatformInterface.getMixsSdkCfg("isReportXH");
                isReportXH=Boolean.parseBoolean(isReportXHSt);
                Log.d(TAG, "isReportXH: "+isReportXH);
                AppLovinSdk.getInstance(mActivity).setMediationProvider("max");
                AppLovinSdk.initializeSdk(mActivity, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration){
                       // AppLovin SDK is initialized, start loading ads
                        Log.d(TAG, "onSdkInitialized: ");
                        // rewardedAd stays null until this runs, which ShowVideoAD reports as not
                        // ready.
                        createRewardedAd(MixAdPosId);
                    }
                });
                // 配置了测试模式时打开调试界面
                if (!TextUtils.isEmpty(isTestModel)) {
                    Log.e(TAG, "AD showMediationDebugger");
                    AppLovinSdk.getInstance(activity).showMediationDebugger();
                    AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(true); // 开打详细日志，可在logcat中搜索applovin查看
                }
            }
        });
    }

    private void createRewardedAd(String AppLovinMaxRewardId)
    {
        rewardedAd = MaxRewardedAd.getInstance( AppLovinMaxRewardId, mActivity.getApplicationContext() );
        rewardedAd.setListener( this );
        rewardedAd.loadAd();
    }
    /**
     * Sends {"ret":"<code>","msg":msg} to OnMessage on the callback object, with the code as a
     * string, e.g. {"ret":"-6","msg":""} when the ad closes.
     */
    private void NotifyGame(int ret, String msg) {
        try {
            Log.e("Unity", "NotifyGame ret:" + ret + " msg " + msg);
            JSONObject jRsObj = new JSONObject();
            jRsObj.put("ret", String.valueOf(ret));
            jRsObj.put("msg", msg);
            MixsBaseContext.UnitySendMessage(mCallbackGoName, "OnMessage", jRsObj.toString());
            if (ret==PlayVideoAdSuccess){
                RewardParam="";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void LoadAdReadyEvent(String s) {

    }

    @Override
    public void ShowVideoAD(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 点击广告
                if (isReportXH)
                    XhCommon.getInstance().reportLogEvent(mActivity, "click_ad", new HashMap<>());

                if ( rewardedAd == null) {
                    NotifyGame(LoadAdIsNotReady, "play video error,isReady is false");
                    return;
                }

                // A ready ad is shown and its param kept for the reward; otherwise the game gets
                // -4 and a new load starts.
                if (rewardedAd.isReady()) {
                    RewardParam=param;
                    rewardedAd.showAd();
                } else {
                    NotifyGame(LoadAdIsNotReady, "play video error,isReady is false");
                    rewardedAd.loadAd();
                }
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onUserRewarded(MaxAd ad, final MaxReward reward) {
        Log.e(TAG,"AD onUserRewarded");
        // 领取广告奖励
        if (isReportXH)
            XhCommon.getInstance().reportLogEvent(mActivity, "got_adrewards", new HashMap<>());

        // The param given to ShowVideoAD comes back as msg.
        NotifyGame(PlayVideoAdSuccess, RewardParam);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.e(TAG,"AD onAdLoaded");
        retryAttempt = 0;
    }

    private void LoadAd()
    {
        // new Handler() binds to the looper of the thread that calls LoadAd.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("unity","loadad");
                rewardedAd.loadAd();
                handler.removeCallbacks(this);
            }
        }, 30*1000);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (isReportXH)
            XhCommon.getInstance().reportLogEvent(mActivity, "completed_ad", new HashMap<>());

    }

    /**
     * Closing the ad starts loading the next one and sends -6 to the game.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        // Rewarded ad is hidden. Pre-load the next ad.
        rewardedAd.loadAd();
        NotifyGame(CloseAd, "");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        NotifyGame(ClickAd, "");
        // User clicked on an ad
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e(TAG,"onAdLoadFailed adUnitId:"+adUnitId+" errorCode :"+error);
        // Failures 1 and 2 schedule a delayed retry; the third in a row returns without one.
        retryAttempt++;
        if (retryAttempt>=3)
            return;
        Log.e(TAG,"onAdLoadFailed adUnitId:"+adUnitId+" errorCode :"+error);
        LoadAd();
    }

    /**
     * A display failure also reloads, then sends -3.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Rewarded ad failed to display. We recommend loading the next ad
        rewardedAd.loadAd();
        NotifyGame(PlayVideoError, "play video error");
    }
}
