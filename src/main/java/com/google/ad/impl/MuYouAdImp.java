/*
 * Bridges a rewarded-video ad SDK to a Unity game. Init sets up the SDK, ShowVideoAD stores the
 * caller's parameter string and plays a video, and the SDK's listener callbacks become JSON
 * messages sent back to the game. Init must run before ShowVideoAD, because playback uses the
 * activity stored there. The pending parameter lives in a static field shared by every instance
 * and is cleared after each message to the game.
 */
package com.google.ad.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.ad.IMixsAD;
import com.google.platform.PlatformInterface;
import com.google.utilities.MixsBaseContext;
import com.muugame.muuadsdk.MuuAdSDK;
import com.muugame.muuadsdk.MuuVideoListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MuYouAdImp implements IMixsAD{
    private static final String TAG = "MuYouAdImp";

    private String mCallbackGoName;
    private Activity mActivity;

    /**
     * Result codes sent to the game as the string value of the "ret" field; for example, a granted
     * reward arrives as ret "0".
     */
    private static final int PlayVideoAdSuccess = 0;
    private static final int CloseVideoAdSuccess = 1;
    private static final int BuildAdSlotInfoErr = -2;
    private static final int PlayVideoError = -3;
    private static final int HaveLoadedAdError = -1;
    private static boolean IsLandscape = false;
    private static String RewardParam="";
    private static boolean IsDebug=false;

    @Override
    public void Init(final Activity activity, String callbackGoName) {
        Log.d(TAG, "Init: AD-------");
        mActivity = activity;
        mCallbackGoName=callbackGoName;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String test = PlatformInterface.getMixsSdkCfg("test");
                MuuAdSDK.init(activity);
                // The test launch runs only when the platform config holds a non-empty "test"
                // value, and always after the normal init.
                if(!TextUtils.isEmpty(test)){
                    MuuAdSDK.TestLaunch(activity);
                }
            }
        });
       
    }

    @Override
    public void LoadAdReadyEvent(String param) {
        return;
    }

    public void loadAd(String param) {
        try {
            // The parameter is parsed only to check and log it; if it is not valid JSON, the
            // exception is caught and no video is played or reported.
            JSONObject paramJO = new JSONObject(param);
            Log.e(TAG, "loadAd: " + paramJO);
            MuuAdSDK.SetAdVideoListener(new MuuVideoListener() {

                public void videoLoadSuccess() {
                    Log.d(TAG, "videoLoadSuccess: ");
                }

                public void videoLoadFailed(int code, String msg) {
                    Log.d(TAG, "videoLoadFailed: " + code + ",Msg: " + msg);
                }

                public void videoShowed() {
                    Log.d(TAG, "videoShowed: ");
                }

                public void videoShowFailed(int code, String msg) {
                    Log.d(TAG, "videoShowFailed: ");
                    NotifyGame(PlayVideoError, "play video error :" + code + "---" + msg);
                }

                public void videoEarnedReward(int amount, String name) {
                    Log.d(TAG, "videoEarnedReward: " + RewardParam);
                    NotifyGame(PlayVideoAdSuccess, RewardParam);
                }

                public void videoClosed() {
                    Log.d(TAG, "videoClosed: ");
                    // NotifyGame empties RewardParam after each send, so a close that follows a
                    // reward is reported with an empty msg.
                    NotifyGame(CloseVideoAdSuccess, RewardParam);
                }
            });
            MuuAdSDK.playAdVideo(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ShowVideoAD(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardParam = param;
                loadAd(RewardParam);
            }
        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
    }

    @Override
    public void onDestroy() {
    }

    private void NotifyGame(int ret, String msg) {
        try {
            Log.e(TAG, "on play ad failed ret:" + ret + " msg "+msg);
            JSONObject notifyObj = new JSONObject();
            // ret is stored as a string, so -3 is sent as "-3"; the JSON then goes to the
            // OnMessage method of the game object named in Init.
            notifyObj.put("ret", String.valueOf(ret));
            notifyObj.put("msg", msg);
            MixsBaseContext.UnitySendMessage(mCallbackGoName, "OnMessage", notifyObj.toString());
            RewardParam="";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
