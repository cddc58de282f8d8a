/*
 * Rewarded-video channel on ironSource LevelPlay. Init reads the app key on the UI thread and
 * starts a background fetch of the advertiser id. Once that returns, the listener and user id are
 * set and the SDK is started. ShowVideoAD reads the placement from its JSON param, attaches role
 * and area ids as server parameters and shows the ad. Show failures and rewards reach the game as
 * JSON through UnitySendMessage.
 */
package com.google.ad.impl;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.ad.IMixsAD;
import com.google.platform.PlatformInterface;
import com.google.utilities.MixsBaseContext;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IronSourceAdImpl implements IMixsAD, LevelPlayRewardedVideoListener {
    private String mCallbackGoName;
    private Activity mActivity;
    /**
     * Filled from the AppID entry of the SDK config in Init.
     */
    private String APP_KEY = "";
    /**
     * User id given to IronSource when no advertiser id comes back.
     */
    private String FALLBACK_USER_ID = "userId";
    private static final int PlayVideoAdSuccess = 0;
    private static final int BuildAdSlotInfoErr = -2;
    // 播放视频广告错误
    private static final int PlayVideoError = -3;
    private static final int HaveLoadedAdError = -1;
    private static final String TAG = "IronSourceAdImpl";

    @Override
    public void Init(final Activity mainActivity, final String callbackGoName) {
        mActivity = mainActivity;
        Log.d(TAG, "Init: IronSourceAdImpl");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallbackGoName = callbackGoName;
                APP_KEY = PlatformInterface.getMixsSdkCfg("AppID");
                IntegrationHelper.validateIntegration(mActivity);
                startIronSourceInitTask();
            }
        });
    }
    private void startIronSourceInitTask() {
        // 在后台线程获取广告ID，完成后在主线程初始化
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(mActivity);
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                // A null or empty id falls back to FALLBACK_USER_ID.
                String userId = TextUtils.isEmpty(advertisingId) ? FALLBACK_USER_ID : advertisingId;

                initIronSource(APP_KEY, userId);
            }
        }.execute();
    }

    private void initIronSource(String appKey, String userId) {
        IronSource.setLevelPlayRewardedVideoListener(this);
        IronSource.setUserId(userId);
        IronSource.init(mActivity, appKey);
    }
    // 向客户端发消息
    private void NotifyGame(int ret, String msg) {
        try {
            Log.e(TAG, "NotifyGame ret:" + ret + " msg " + msg);
            JSONObject jRsObj = new JSONObject();
            jRsObj.put("ret", String.valueOf(ret));
            jRsObj.put("msg", msg);
            MixsBaseContext.UnitySendMessage(mCallbackGoName, "OnMessage", jRsObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void ShowVideoAD(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // param must be JSON with a CodeId, e.g. {"CodeId":"reward_1"}, used as both the
                // placement name and the adtype server parameter; bad JSON or a missing CodeId
                // sends -2. With no ad available the game gets -3 and no load is started here.
                if (IronSource.isRewardedVideoAvailable()) {
                    try {
                        String rewardPlacementId ;
                        JSONObject adCodeJson = new JSONObject(param);
                        rewardPlacementId =adCodeJson.getString("CodeId");
                        Map<String, String> params = new HashMap<>();
                        params.put("roleid", PlatformInterface.getRoleID());
                        params.put("world", PlatformInterface.getAreaID());
                        params.put("adtype", rewardPlacementId);
                        IronSource.setRewardedVideoServerParameters(params);
                        IronSource.showRewardedVideo(rewardPlacementId);
                    } catch (JSONException e) {
                        NotifyGame(BuildAdSlotInfoErr, "build adslot info failed");
                        return;
                    }
                } else {
                    NotifyGame(PlayVideoError, "PlayVideoError");
                }
            }
        });
    }
    @Override
    public void LoadAdReadyEvent(String s) {
        //暂时没啥用
    }

    @Override
    public void onDestroy() {

    }
    @Override
    public void onResume() {
        // Calls made before Init has stored the activity are ignored.
        if (mActivity != null) {
            IronSource.onResume(mActivity);
        }
    }

    @Override
    public void onPause() {
        if (mActivity != null) {
            IronSource.onPause(mActivity);
        }
    }

    @Override
    public void onAdAvailable(AdInfo adInfo) {
        Log.d(TAG, "onAdAvailable: ");
    }

    @Override
    public void onAdUnavailable() {
        Log.d(TAG, "onAdUnavailable: ");
    }

    @Override
    public void onAdOpened(AdInfo adInfo) {
        Log.d(TAG, "onAdOpened: ");
    }

    /**
     * Of the listener callbacks, only this one and onAdRewarded reach the game; the rest only log.
     */
    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        Log.d(TAG, "onAdShowFailed: ");
        NotifyGame(PlayVideoError, "PlayVideoError");
    }

    @Override
    public void onAdClicked(Placement placement, AdInfo adInfo) {
        Log.d(TAG, "onAdClicked: ");
    }

    @Override
    public void onAdRewarded(Placement placement, AdInfo adInfo) {
        Log.d(TAG, "onAdRewarded: ");
        // Server parameters are cleared after a reward so the next show sets fresh ones.
        IronSource.clearRewardedVideoServerParameters();
        // A reward is reported as code 0 with an empty msg.
        NotifyGame(PlayVideoAdSuccess,"");
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        Log.d(TAG, "onAdClosed: ");
    }
}
