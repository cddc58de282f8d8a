/*
 * Connects a Unity game to an Android platform SDK. init stores the game activity, loads a JSON
 * config from the SdkCfg.bytes asset and creates the platform object through ThirdPlatformFactory;
 * once the user agrees to the privacy prompt, it starts the platform SDK, ad tracking and
 * statistics. The game drives the rest through static calls: DealMessage stores player facts in a
 * shared PlatformStatisticsData, reports login, registration, role creation and recharge to
 * Tracking when ad tracking is on, and then forwards the message to the platform. Results go back
 * to Unity through sendU3dMessage, using the listener name set by SetListener. Most activity
 * lifecycle callbacks go to the platform, if one exists, and then to ActivityLifeCirleMgr.
 */
package com.google.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.solsario.tracking.config.ConstConfig;
import com.solsario.tracking.sdk.Tracking;
import com.google.privacy.MixsPrivacyCallback;
import com.google.privacy.MixsPrivacyHelper;
import com.google.thirdPlatform.ThirdPlatformAd;
import com.google.thirdPlatform.ThirdPlatformFactory;
import com.google.utilities.IUnityPlayer;
import com.google.utilities.MixsBaseContext;
import com.google.utils.MixsLog;
import com.google.utils.MixsSdkEngine;
import com.google.utils.XXPermissionHelper;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInterface {
    /**
     * Message type codes the game passes to DealMessage. Only the set-field codes, auth info, role
     * creation, game entry and charge success are handled locally, but every code, including ones
     * such as PDTCustomData, is also forwarded to the platform object.
     */
    public class PlatformDealType {
        public final static int PDTSetAreaID = 1, PDTSetAreaName = 2, PDTSetRoleID = 3, PDTSetRoleName = 4, PDTSetRoleLevel = 5, PDTSetRoleJob = 6, PDTSetGold = 7, PDTSetYuan = 8, PDTSetCorpName = 9, PDTSetFightVal = 10, PDTCreateRole = 11, PDTEnterGame = 12, PDTUserCenter = 13,
                PDTSetVipLevel = 14, PDTSetRoleCreateTime = 15, PDTExitGame = 16, PDTSetPayUrl = 17, PDTChargeSuccess = 18, PDTSetGender = 19, PDTAuthInfo = 20, PDTSelectRole = 21, PDTUpgrade = 22, PDTAuthFailed = 23, PDTTurorialCompletion =
                24, PDTAchievementUnlocked = 25, PDTSubscribeMonthCard = 26, PDTFirstPay = 27, PDTDailycheck = 28, PDTShowCustomerService = 29, PDTShowFullBanner = 30, PDTFinishLoading = 31, PDTNaver = 32, PDTUpgradeSuc = 33, PDTLoadDir = 34, PDTLoadDirSuc = 35, PDTLevelStage = 36,
                PDTEventLog = 37, PDTClickStore = 38, PDTClickCurrencyAdd = 39, PDTClickVnWebCharge = 40, PDTSetMergeAreaID = 41, PDTSetMergeAreaName = 42, PDTCustomData = 1000;
    }

    /**
     * Platform implementation from ThirdPlatformFactory. It stays null until init runs, and every
     * method that calls into it checks for null, so calls made before init do nothing or return a
     * default.
     */
    static IThirdPlatform sPlatform;

    /**
     * Player facts set through DealMessage and read by the getters below; ClearData resets it on
     * init and on platform logout.
     */
    private static PlatformStatisticsData sStatisticsData = new PlatformStatisticsData();
    /**
     * Unity object name that sendU3dMessage addresses; SetListener must be called before any
     * result is sent to the game.
     */
    private static String mListenerName;
    private static Activity mActivity;
    /**
     * Parsed SdkCfg.bytes content. It stays null when the asset is missing or is not valid JSON,
     * and getMixsSdkCfg then returns an empty string for every key.
     */
    private static JSONObject mSdkCfgJson;
    /**
     * Set before the asset is read, so the config loads at most once and a failed read is not
     * retried.
     */
    private static boolean m_haveInitCfg = false;
    /**
     * True once a non-empty ad app key is found in the meta-data or the config; every Tracking
     * report in DealMessage and the level push to statistics check it.
     */
    private static boolean mHaveAdTracking = false;
    /**
     * Set by PDTEnterGame and reset by ClearData; level changes reach statistics only while it is
     * true.
     */
    private static boolean mEnteredGame = false;
    /**
     * Read from preferences in init and written back as false after privacy consent.
     */
    private static boolean isFirstUse;

    /*
     * read meta str
     */
    public static String readMetaString(Bundle pBundle, String key) {
        if (!pBundle.containsKey(key)) {
            return "";
        }
        Object o = pBundle.get(key);
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof Integer) {
            return String.valueOf(o);
        }
        return "";
    }

    public static void init(IUnityPlayer myPlayer, String str, final Bundle pBundle) {
        Log.e("Unity", "init ");
        MixsBaseContext.SetUnityPlayer(myPlayer);
        mActivity = myPlayer.GetGameActivity();
        MixsLog.enableLog(false);
        MixsSdkEngine.getInstance().start();
        PlatformConfig.Init(mActivity);
        // Clearing first means a repeated init starts with empty player data and mEnteredGame
        // false.
        ClearData();
        // The config must be loaded before the consent callback, which reads tracking keys through
        // getMixsSdkCfg; if attachBaseContext already loaded it, this call returns at once.
        InitSdkCfg(mActivity);
        sPlatform = ThirdPlatformFactory.create();
        // The callback below captures these preferences to clear the first-use flag after consent.
        SharedPreferences preferences = mActivity.getSharedPreferences("isFirstUse", Context.MODE_PRIVATE);
        isFirstUse = preferences.getBoolean("isFirstUse", true);
        // The platform, tracking and statistics start only in agree(). If the user cancels,
        // nothing more starts, and sPlatform exists without initWithInstance having run.
        MixsPrivacyHelper.getInstance().Init(mActivity, new MixsPrivacyCallback() {
            @Override
            public void agree() {
                if (sPlatform != null)
                    sPlatform.initWithInstance(mActivity, pBundle);
                Bundle pMetaData = PlatformConfig.GetMetaData();
                String adAppKey = readMetaString(pMetaData, "AdAppKey");
                // commit writes synchronously, so the cleared flag is saved before tracking
                // starts.
                if (isFirstUse) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isFirstUse", false);
                    editor.commit();
                }
                String teaID = getMixsSdkCfg("MixsTeaAppID");
                // The tracking server URL comes from the config, or is empty if the key is absent,
                // and must be set before Tracking.init.
                ConstConfig.ServerUrl = getMixsSdkCfg("TrackingUrl");

                // A manifest meta-data AdAppKey takes priority; the config keys are used only when
                // that key is empty.
                if (!TextUtils.isEmpty(adAppKey)) {
                    mHaveAdTracking = true;
                    String adChannel = readMetaString(pMetaData, "AdChannel");
                    String adAID = readMetaString(pMetaData, "AID");
                    String channelAdId = readMetaString(pMetaData, "CID");
                    // When a MixsTeaAppID is configured, the HumeSDK channel replaces the
                    // meta-data CID even if it comes back empty.
                    if (!TextUtils.isEmpty(teaID)) {
                        channelAdId = HumeSDK.getChannel(mActivity);
                        MixsLog.Log("cid = " + channelAdId);
                    }
                    String subChannel = readMetaString(pMetaData, "SubChannel");
                    Tracking.init(mActivity, adAppKey, adAID, channelAdId, adChannel, subChannel, false);
                } else {
                    // Fallback path that reads every tracking value from SdkCfg; when AdAppKey is
                    // missing there too, Tracking is not initialised.
                    adAppKey = getMixsSdkCfg("AdAppKey");
                    if (!TextUtils.isEmpty(adAppKey)) {
                        mHaveAdTracking = true;
                        String adChannel = getMixsSdkCfg("MixsAdChannel");
                        String adAID = getMixsSdkCfg("MixsAID");
                        String channelAdId = getMixsSdkCfg("MixsCID");
                        // Channel ID order: MixsCID, replaced by a non-empty HumeSDK channel,
                        // replaced again by ChannelReaderUtil whenever GDTActionSetID meta-data is
                        // present. For example, MixsCID "c1", an empty Hume channel and
                        // GDTActionSetID set give the ChannelReaderUtil value.
                        String channelAdIdJuliang = HumeSDK.getChannel(mActivity);
                        if (!TextUtils.isEmpty(channelAdIdJuliang))
                            channelAdId = channelAdIdJuliang;
                        String channelAdIdTencent = pMetaData.getString("GDTActionSetID");
                        if (!TextUtils.isEmpty(channelAdIdTencent))
                            channelAdId = ChannelReaderUtil.getChannel(mActivity);
                        String subChannel = getMixsSdkCfg("MixsSubChannel");
                        Tracking.init(mActivity, adAppKey, adAID, channelAdId, adChannel, subChannel, false);
                    }
                }
                // Statistics start after tracking on both paths, using the MixsTDID meta-data and
                // the platform's channel name.
                String tdAppId = readMetaString(pMetaData, "MixsTDID");
                ThirdStatistics.init(mActivity, tdAppId, getChannelName());
            }

            @Override
            public void cancel() {

            }
        });
    }

    public static Activity getCurActivity() {
        return mActivity;
    }

    /**
     * Reads the asset one byte at a time into memory, and toString decodes it with the platform
     * default charset.
     */
    private static void InitSdkCfg(Context ctx) {
        if (m_haveInitCfg) {
            return;
        }
        m_haveInitCfg = true;
        InputStream inputStream = null;
        String s;//声明一个字符串
        try {
            inputStream = ctx.getResources().getAssets().open("SdkCfg.bytes");//尝试打开SdkCfg.bytes文件
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();//声明一个数组输出流
            while (true) {
                int i = inputStream.read();//读取在SdkCfg.bytes中的值
                if (i == -1) {//如果读到文件尾
                    s = byteArrayOutputStream.toString();//把数组输出流里面的内容弄成字符串赋予s
                    inputStream.close();
                    mSdkCfgJson = new JSONObject(s);//根据这个字符串实例化mSdkCfgJson对象
                    break;
                }
                byteArrayOutputStream.write(i);//往数组输出流填入读到的东西
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third-party SDK startup is separate from init and happens only when the game calls this.
     */
    public static void initThirdSdk() {
        MixsLog.Log("on init thrid sdk");
        if (sPlatform != null) {
            //这里触发第三方SDK初始化
            sPlatform.initThirdSdk();
        }
    }

    public static void SetListener(String listener) {
        mListenerName = listener;
    }

    /**
     * A null json sends an empty string as the message body.
     */
    public static void sendU3dMessage(final String key, JSONObject json) {
        if (json != null) {
            MixsBaseContext.UnitySendMessage(mListenerName, key, json.toString());
        } else {
            MixsBaseContext.UnitySendMessage(mListenerName, key, "");
        }
    }

    /**
     * Returns 1 when the platform's quick login succeeds, otherwise the result of login(), and 0
     * when there is no platform.
     */
    public static int doSdkLogin() {
        MixsLog.Log("on call sdk login");
        if (sPlatform != null) {
            if (sPlatform.quickLogin()) {
                return 1;
            } else {
                return sPlatform.login();
            }
        } else {
            Log.e("Unity", "splatform is null");
        }
        return 0;
    }

    /**
     * Called from init and PlatformToGameLogout; after it, level updates stop reaching statistics
     * until PDTEnterGame arrives again.
     */
    private static void ClearData() {
        MixsLog.Log("on clear data");
        sStatisticsData.ClearData();
        mEnteredGame = false;
    }

    public static void onLoginSuccess(JSONObject json) {
        sendU3dMessage("LoginSuccess", json);
    }

    public static void onLoginCancel(JSONObject json) {
        sendU3dMessage("LoginCancel", json);
    }

    public static void onPaySuccess(JSONObject json) {
        sendU3dMessage("onPaySuccess", json);
    }

    /**
     * Sends {"type": retType}; any Throwable while building or sending is printed and swallowed.
     */
    public static void onPayCancel(int retType) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", retType);
            sendU3dMessage("onPayCancel", json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the flag as 1 or 0, so true sends {"showGameExit":1}.
     */
    public static void OnPlatformExit(boolean showGameExit) {
        try {
            JSONObject json = new JSONObject();
            int showtemp = 0;
            if (showGameExit)
                showtemp = 1;
            json.put("showGameExit", showtemp);
            sendU3dMessage("OnPlatformExit", json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void GameToPlatformLogout() {
        MixsLog.i(MixsLog.TAG, "GameToPlatformLogout");
        if (sPlatform != null) {
            sPlatform.GameToPlatformLogout();
        }
    }

    public static void PlatformToGameLogout() {
        MixsLog.i(MixsLog.TAG, "PlatformToGameLogout");
        if (mHaveAdTracking) {
            try {
                int accountId = Integer.parseInt(getAccountID());
                long roldId = Long.parseLong(getRoleID());
                int areaId = Integer.parseInt(getAreaID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Player data is cleared before Unity is told, so the getters already return reset values
        // when the game handles PlatformToGameLogout.
        ClearData();
        try {
            JSONObject json = new JSONObject();
            json.put("test", "test");
            sendU3dMessage("PlatformToGameLogout", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the stored game activity, so init must have run.
     */
    public static void RequestPermission(String permission) {
        MixsLog.Log("sdk RequestPermission");
        XXPermissionHelper.RequestPermission(mActivity, permission);
    }

    /**
     * Expects a JSON array string of permission names, so ["a","b"] becomes a two-element array;
     * malformed JSON is printed and nothing is requested.
     */
    public static void RequestPermissionList(String permissionArr) {
        MixsLog.Log("sdk RequestPermission array");
        try {
            JSONArray permissionJsonArr = new JSONArray(permissionArr);
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissionJsonArr.length(); i++) {
                permissionList.add(permissionJsonArr.getString(i));
            }
            String[] permission = new String[permissionList.size()];
            permission = permissionList.toArray(permission);
            XXPermissionHelper.RequestPermission(mActivity, permission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These getters return the raw strings last stored by DealMessage, or the values ClearData
     * resets them to; callers that need numbers parse them.
     */
    public static String getAccountID() {
        return sStatisticsData.m_accountID;
    }

    public static String getGender() {
        return sStatisticsData.m_gender;
    }

    public static String getRoleID() {
        return sStatisticsData.m_roleID;
    }

    public static String getAreaID() {
        return sStatisticsData.m_areaID;
    }

    public static String getAreaName() {
        return sStatisticsData.m_areaName;
    }

    public static String getRoleName() {
        return sStatisticsData.m_roleName;
    }

    public static String getLevel() {
        return sStatisticsData.m_roleLevel;
    }

    public static String getRoleJob() {
        return sStatisticsData.m_roleJob;
    }

    public static String getGameGoldBalance() {
        return sStatisticsData.m_gameGoldBalance;
    }

    public static String getFightVal() {
        return sStatisticsData.m_fightVal;
    }

    public static String getRMBVal() {
        return sStatisticsData.m_rmbVal;
    }

    public static String getGameUnionName() {
        return sStatisticsData.m_gameUnionName;
    }

    public static String getVipLv() {
        return sStatisticsData.m_vipLv;
    }

    public static String getRoleCreateTime() {
        return sStatisticsData.m_roleCreateTime;
    }

    public static String getMergeAreaID() {
        return sStatisticsData.m_mergeAreaId;
    }

    public static String getMergeAreaName() {
        return sStatisticsData.m_mergeAreaName;
    }

    /**
     * Looks up the string resource named app_name by name in the activity's package; returns an
     * empty string when init has not set the activity.
     */
    public static String getAppName() {
        if (mActivity != null) {
            Resources res = mActivity.getResources();
            return mActivity.getString(res.getIdentifier("app_name", "string", mActivity.getPackageName()));
        } else {
            return "";
        }
    }

    public static String getChannelName() {
        if (sPlatform != null) {
            return sPlatform.getChannelName();
        } else {
            return "";
        }
    }

    /**
     * Returns the platform's exit result, or 0 when there is no platform.
     */
    public static int ExitGame() {
        if (sPlatform != null) {
            return sPlatform.exitGame();
        } else
            return 0;
    }

    public static void doSdkPay(String productId, String productName, String callbackUrl, int productCount, float productPrice, String extData) {
        if (sPlatform != null) {
            sPlatform.doSdkPay(productId, productName, callbackUrl, productCount, productPrice, extData);
        }
    }

    public static boolean quickLogin() {
        if (sPlatform != null) {
            return sPlatform.quickLogin();
        }
        return false;
    }

    public static void onStart() {
        if (sPlatform != null) {
            sPlatform.onStart();
        }
        // In each lifecycle forwarder the platform is called before ActivityLifeCirleMgr, so the
        // platform sees each event first.
        ActivityLifeCirleMgr.getInstance().onStart();
    }

    public static void onStop() {
        if (sPlatform != null) {
            sPlatform.onStop();
        }
        ActivityLifeCirleMgr.getInstance().onStop();
    }

    public static void onDestroy() {
        if (sPlatform != null) {
            sPlatform.onDestroy();
        }
        ThirdPlatformAd.onDestroy();
        ActivityLifeCirleMgr.getInstance().onDestroy();
    }

    public static void onResume() {
        if (sPlatform != null) {
            sPlatform.onResume();
        }
        // onResume and onPause also notify ThirdPlatformAd and ThirdStatistics, which onStart and
        // onStop do not.
        ThirdPlatformAd.onResume();
        ThirdStatistics.onResume(mActivity);
        ActivityLifeCirleMgr.getInstance().onResume();
    }

    public static void onPause() {
        if (sPlatform != null) {
            sPlatform.onPause();
        }
        ThirdPlatformAd.onPause();
        ThirdStatistics.onPause(mActivity);
        ActivityLifeCirleMgr.getInstance().onPause();
    }

    public static void onConfigurationChanged(Configuration config) {
        if (sPlatform != null) {
            sPlatform.onConfigurationChanged(config);
        }
        ActivityLifeCirleMgr.getInstance().onConfigurationChanged(config);
    }

    /**
     * Platform errors here are swallowed, so config loading and lifecycle forwarding still happen.
     */
    public static void attachBaseContext(Context base) {
        try {
            if (sPlatform != null) {
                sPlatform.attachBaseContext(base);
            }
        } catch (Exception e) {

        }
        // Loading the config here sets mHaveAdTracking from the config key even if this runs
        // before init or consent; init's later InitSdkCfg call then returns at once.
        InitSdkCfg(base);
        String adAppKey = getMixsSdkCfg("AdAppKey");
        if (!TextUtils.isEmpty(adAppKey))
            mHaveAdTracking = true;
        ActivityLifeCirleMgr.getInstance().attachBaseContext(base);
    }

    public static void onSaveInstanceState(Bundle out) {
        if (sPlatform != null) {
            sPlatform.onSaveInstanceState(out);
        }
        ActivityLifeCirleMgr.getInstance().onSaveInstanceState(out);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sPlatform != null) {
            sPlatform.onActivityResult(requestCode, resultCode, data);
        }

        ActivityLifeCirleMgr.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back presses go only to the platform, not to ActivityLifeCirleMgr.
     */
    public static void onBackPressed() {
        if (sPlatform != null) {
            sPlatform.onBackPressed();
        }
    }

    public static void onNewIntent(Intent intent) {
        if (sPlatform != null) {
            sPlatform.onNewIntent(intent);
        }
        ActivityLifeCirleMgr.getInstance().onNewIntent(intent);
    }

    public static void onRestart() {
        if (sPlatform != null) {
            sPlatform.onRestart();
        }
        ActivityLifeCirleMgr.getInstance().onRestart();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (sPlatform != null)
            sPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityLifeCirleMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Dispatches a typed message from the game. For most types "data" is a plain value to store.
     * For PDTAuthInfo and PDTChargeSuccess it must be a JSON object string.
     */
    public static void DealMessage(int type, String data) {
        MixsLog.Log("type is " + type + " mess is " + data);
        // Set-field cases only store data, and a few also push it to ThirdStatistics. Tracking
        // cases parse stored strings as numbers, and any parse or JSON error is printed and skips
        // only that report.
        switch (type) {
            case PlatformDealType.PDTSetAreaID: {
                sStatisticsData.m_areaID = data;
                ThirdStatistics.tdgaSetGameServer(sStatisticsData.m_areaID);
            }
            break;
            case PlatformDealType.PDTSetAreaName: {
                sStatisticsData.m_areaName = data;
            }
            break;
            case PlatformDealType.PDTSetRoleID: {
                sStatisticsData.m_roleID = data;
            }
            break;
            case PlatformDealType.PDTSetRoleLevel: {
                sStatisticsData.m_roleLevel = data;
                // The level goes to statistics only after PDTEnterGame and only with ad tracking
                // on; a non-numeric level is printed and not sent, but it stays stored.
                if (mEnteredGame && mHaveAdTracking) {
                    try {
                        ThirdStatistics.tdgaSetLevel(Integer.parseInt(getLevel()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case PlatformDealType.PDTSetRoleName: {
                sStatisticsData.m_roleName = data;
                ThirdStatistics.tdgaSetAccountName(sStatisticsData.m_roleName);
            }
            break;
            case PlatformDealType.PDTSetRoleJob: {
                sStatisticsData.m_roleJob = data;
            }
            break;
            case PlatformDealType.PDTSetGold: {
                sStatisticsData.m_gameGoldBalance = data;
            }
            break;
            case PlatformDealType.PDTSetYuan: {
                sStatisticsData.m_rmbVal = data;
            }
            break;
            case PlatformDealType.PDTSetCorpName: {
                sStatisticsData.m_gameUnionName = data;
            }
            break;
            case PlatformDealType.PDTSetFightVal: {
                sStatisticsData.m_fightVal = data;
            }
            break;
            case PlatformDealType.PDTSetGender: {
                sStatisticsData.m_gender = data;
            }
            break;
            case PlatformDealType.PDTSetVipLevel: {
                sStatisticsData.m_vipLv = data;
            }
            break;
            case PlatformDealType.PDTSetRoleCreateTime: {
                sStatisticsData.m_roleCreateTime = data;
            }
            break;
            case PlatformDealType.PDTSetMergeAreaID: {
                sStatisticsData.m_mergeAreaId = data;
            }
            break;
            case PlatformDealType.PDTSetMergeAreaName: {
                sStatisticsData.m_mergeAreaName = data;
            }
            break;
            // Expects an object like {"uin":7,"authtime":500,"createtime":"500"}, so the account
            // ID becomes "7". Because authtime equals the parsed createtime string, the account
            // counts as new and a registration is reported; if they differ, only statistics are
            // updated. A missing uin throws before anything is stored.
            case PlatformDealType.PDTAuthInfo: {
                try {
                    JSONObject json = new JSONObject(data);

                    int uin = json.getInt("uin");
                    sStatisticsData.m_accountID = String.valueOf(uin);
                    ThirdStatistics.tdgaSetAccount(sStatisticsData.m_accountID);
                    ThirdStatistics.tdgaSetAccountType(0);
                    if (mHaveAdTracking && json.getInt("authtime") == Integer.parseInt(json.getString("createtime"))) {
                        Tracking.setUinInfo(uin, GetRegion(), GetChannelName());
                        Tracking.reportRegister();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case PlatformDealType.PDTCreateRole: {
                if (mHaveAdTracking) {
                    try {
                        // This parse only makes a non-numeric role ID throw before anything is
                        // reported; the role ID is passed on as a string.
                        Long.parseLong(getRoleID());
                        Log.e("unity", "DealMessage: PDTCreateRole");
                        // The role is reported with level 1, not the stored level.
                        Tracking.setRoleInfo(getRoleID(), Integer.valueOf(getAreaID()), 1, getRoleName());
                        Tracking.reportCreateRole();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case PlatformDealType.PDTEnterGame: {
                // Set before the tracking check, so later level updates reach statistics even if
                // the login report below fails to parse.
                mEnteredGame = true;
                if (mHaveAdTracking) {
                    try {
                        // Account, area and level must all be numeric strings; any missing or
                        // non-numeric value skips the whole login report.
                        Tracking.setUinInfo(Integer.valueOf(getAccountID()), GetRegion(), GetChannelName());
                        Tracking.setRoleInfo(getRoleID(), Integer.valueOf(getAreaID()), Integer.valueOf(getLevel()), getRoleName());
                        Tracking.reportLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            // Expects an object like {"GoodID":"g1","Price":"6","OrderID":"o1"}, with Price as a
            // string; an optional integer PayType selects the four-argument report.
            case PlatformDealType.PDTChargeSuccess: {
                if (mHaveAdTracking) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String goodid = json.getString("GoodID");
                        // A fractional or non-numeric price throws and no recharge is reported.
                        int price = Integer.valueOf(json.getString("Price"));
                        String orderId = json.getString("OrderID");
                        if (json.has("PayType")) {
                            int payType = json.getInt("PayType");
                            Log.e("unity", "payType =" + payType);
                            Tracking.reportRecharge(goodid, orderId, price, payType);
                        } else {
                            Tracking.reportRecharge(goodid, orderId, price);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }
        // Every type, handled above or not, is forwarded to the platform afterwards, so the
        // platform sees fields that are already stored.
        if (sPlatform != null) {
            sPlatform.DealMessage(type, data);
        }
    }

    public static void PreventIndulge() {
        if (sPlatform != null) {
            sPlatform.preventIndulge();
        }
    }


    /**
     * Returns false when there is no platform.
     */
    public static boolean supportSwitchAccount() {
        if (sPlatform != null) {
            return sPlatform.supportSwitchAccount();
        }
        return false;
    }

    /**
     * Returns the config value as a string, or an empty string when the config is absent, the key
     * is missing or reading fails.
     */
    public static String getMixsSdkCfg(String key) {
        if (mSdkCfgJson != null && mSdkCfgJson.has(key)) {
            try {
                return mSdkCfgJson.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Throws IllegalStateException when MixsSdkEngine has no API handler.
     */
    static void checkInit() {
        if (MixsSdkEngine.getMixsApiHandler() == null) {
            throw new IllegalStateException("please invoke PlatformInterface.init() first");
        }
    }

    /**
     * Returns the parsed config object itself, or null if it never loaded.
     */
    public static JSONObject GetMixsCfgJson() {
        return mSdkCfgJson;
    }

    public static IThirdPlatform GetPlatformObj() {
        return sPlatform;
    }

    public static String GetSdkCountryInfo() {
        if (sPlatform != null) {
            return sPlatform.getSdkCountryInfo();
        }
        return "";
    }

    public static void ReqSpringGameFBAct(int valueNum, boolean ifClickBtn) {
        if (sPlatform != null) {
            sPlatform.reqSpringGameFBAct(valueNum, ifClickBtn);
        }
    }

    /**
     * Requires init to have set the activity. It uses the first locale on API 24 and later and the
     * single locale field before that, maps old language codes to current ones, and appends the
     * country, so language "in" with country "ID" gives "id-ID". An empty country leaves a
     * trailing dash, as in "en-".
     */
    public static String GetLocalLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = mActivity.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = mActivity.getResources().getConfiguration().locale;
        }
        String language = locale.getLanguage();
        if (language.equals("in")) {
            language = "id";//印尼
        }
        if (language.equals("iw")) {
            language = "he";//希伯来
        }
        if (language.equals("ji")) {
            language = "yi";//意第绪语
        }
        language = language + "-" + locale.getCountry();
        return language;
    }

    /**
     * Defaults to 1: a region value of "3" gives 3, and a non-numeric value is printed and the
     * default kept.
     */
    public static int GetRegion() {
        int regionNum = 1;
        try {
            String regionStr = getMixsSdkCfg("region");
            if (!TextUtils.isEmpty(regionStr)) {
                regionNum = Integer.valueOf(regionStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regionNum;
    }

    /**
     * Unlike getChannelName, which asks the platform, this reads MixsStaticsName from the config
     * and falls back to the literal "guanwang"; Tracking.setUinInfo receives this value.
     */
    public static String GetChannelName() {
        String statisticsName = "guanwang";
        try {
            String statisticsTag = getMixsSdkCfg("MixsStaticsName");
            if (!TextUtils.isEmpty(statisticsTag)) {
                statisticsName = statisticsTag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statisticsName;
    }
}
