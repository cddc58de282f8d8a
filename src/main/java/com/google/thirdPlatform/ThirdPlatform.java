/*
 * Adapts the game's platform layer (IThirdPlatform) to the XhCommon SDK. initWithInstance stores
 * the Activity in a static field and, on the UI thread, builds an event receiver whose handlers
 * pass SDK login, logout and exit results back through PlatformInterface. It must run first,
 * because login, logout, payment, exit and the static store-review request all use that Activity.
 * A login success fills uid and token, and role submission, payment and the user center do nothing
 * until they are set. DealMessage turns game notifications into role submissions, analytics events
 * and Facebook links, and mEnterGame tracks whether a role is in the game.
 */
package com.google.thirdPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.platform.IThirdPlatform;
import com.google.platform.PlatformInterface;
import com.google.platform.PlatformInterface.PlatformDealType;
import com.safedk.android.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.XhCommon;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;

/**
 * 第三方渠道实现类
 */
public class ThirdPlatform implements IThirdPlatform {

    private static final String TAG = "xhgoogle";

    /**
     * Static so RequestStoreReview can reach it. It is null until initWithInstance runs, so before
     * then the methods that call runOnUiThread on it throw NullPointerException.
     */
    static Activity mContext = null;

    /**
     * Parameter map handed to each reportLogEvent call.
     */
    private HashMap<String, Object> values;

    private SDKEventReceiver mSdkEventReceiver;

    private String mRoleLevel = "1";

    /**
     * True after PDTEnterGame and cleared by PDTExitGame and by the logout and exit handlers.
     * Level changes are only reported while it is true.
     */
    private boolean mEnterGame = false;

    /**
     * uid and token come from the last login success and stay empty strings until then;
     * submitExtraData, doSdkPay and the user center check them to require a logged-in user.
     * game_id is read from the SDK config during init and echoed in the login payload.
     */
    public String uid = "", token = "", game_id = "";

    @Override
    public void initWithInstance(Activity activity, Bundle mBundle) {

        // Stored before the UI-thread task runs, because the task and the event handlers read
        // mContext rather than the parameter.
        mContext = activity;
        try {
            // All setup runs on the UI thread. If this method is already on that thread,
            // runOnUiThread runs the task at once; otherwise the task is queued and this method
            // returns first.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Read before SDK init so the login handler can include it in its payload.
                    game_id = PlatformInterface.getMixsSdkCfg("XHGameId");
                    mSdkEventReceiver = new SDKEventReceiver() {
                        @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
                        public void onInitSuccess() {
                            Log.d(TAG, "ON_INIT_SUCCESS: ");
                        }

                        // Copies the session into uid and token, then forwards a JSON object with
                        // the token, user id, channel fields, time, sign and game_id to
                        // PlatformInterface.onLoginSuccess. Any exception is printed and the game
                        // is not notified, though uid and token may already have been set by then.
                        @Subscribe(event = SDKEventKey.ON_LOGIN_SUCCESS)
                        public void onLoginSuccess(XhUserInfo userInfo) {
                            Log.d(TAG, "ON_LOGIN_SUCCESS: ");
                            JSONObject outObj = new JSONObject();
                            try {
                                uid = userInfo.getUserId();
                                token = userInfo.getToken();

                                outObj.put("token", token);
                                outObj.put("user_id", uid);

                                outObj.put("channel", userInfo.getChannel());
                                outObj.put("channel_flag", userInfo.getChannelFlag());
                                outObj.put("channel_openid", userInfo.getChannelOpenid());
                                outObj.put("time", userInfo.getTime());
                                outObj.put("sign", userInfo.getSign());
                                outObj.put("game_id", game_id);
                                PlatformInterface.onLoginSuccess(outObj);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }

                        // Clears the in-game flag and tells the game it has been logged out, then
                        // reopens the SDK login at once so the player can sign in again.
                        @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
                        public void onLogoutSuccess() {
                            Log.d(TAG, "onLogoutSuccess: ");
                            mEnterGame = false;
                            PlatformInterface.PlatformToGameLogout();
                            XhCommon.getInstance().login(mContext);
                        }

                        // Ends the process: after notifying the game it finishes the Activity and
                        // calls System.exit(0), so nothing queued after this handler runs.
                        @Subscribe(event = SDKEventKey.ON_EXIT_SUCCESS)
                        public void onExitSuccess() {
                            Log.d(TAG, "ON_EXIT_SUCCESS: ");
                            mEnterGame = false;
                            PlatformInterface.PlatformToGameLogout();
                            mContext.finish();
                            System.exit(0);
                        }

                        // The share, score, email-binding and payment handlers from here on only
                        // log; a payment success sends nothing to the game from this class.
                        @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_SUCCESS)
                        public void onFacebookShareSuccess() {
                            Log.d(TAG, "FACEBOOK_SHARE_SUCCESS: ");
                        }

                        @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_FAIL)
                        public void onFacebookShareFail() {
                            Log.d(TAG, "FACEBOOK_SHARE_FAIL");
                        }

                        @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_CANCEL)
                        public void onFacebookShareCancel() {
                            Log.d(TAG, "FACEBOOK_SHARE_CANCEL");
                        }

                        @Subscribe(event = SDKEventKey.GOOGLE_SCORE_SUCCESS)
                        public void onGoogleScoreSuccess() {
                            Log.d(TAG, "GOOGLE_SCORE_SUCCESS");
                        }

                        @Subscribe(event = SDKEventKey.GOOGLE_SCORE_FAIL)
                        public void onGoogleScoreFail() {
                            Log.d(TAG, "GOOGLE_SCORE_FAIL");
                        }

                        @Subscribe(event = SDKEventKey.ON_BIND_EMAIL_SUCCESS)
                        public void onBindEmailSuccess() {
                            Log.d(TAG, "ON_BIND_EMAIL_SUCCESS");
                        }

                        @Subscribe(event = SDKEventKey.ON_BIND_EMAIL_FAIL)
                        public void onBindEmailFail() {
                            Log.d(TAG, "ON_BIND_EMAIL_FAIL");
                        }

                        @Subscribe(event = SDKEventKey.ON_PAY_SUCCESS)
                        public void onPaySuccess() {
                            Log.d(TAG, "ON_PAY_SUCCESS");
                        }

                    };

                    //初始化SDK
                    XhCommon.getInstance().init(mContext);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns 1 straight away. The login result arrives later through the ON_LOGIN_SUCCESS
     * handler, not through this return value.
     */
    @Override
    public int login() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XhCommon.getInstance().login(mContext);
            }
        });
        return 1;
    }

    /**
     * Asks the SDK to log out; the game is told through onLogoutSuccess, which also reopens login.
     */
    @Override
    public void GameToPlatformLogout() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "GameToPlatformLogout: ");
                XhCommon.getInstance().logout(mContext);
            }
        });
    }

    /**
     * Sends the current role to the SDK, with key as the data type: 1 when the role is created,
     * and 2 when it enters the game or levels up. Does nothing until login has set uid and token.
     * Role fields are read from PlatformInterface at call time, and the level string must parse as
     * a decimal int, otherwise parseInt throws NumberFormatException to the DealMessage caller.
     */
    private void submitExtraData(int key) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            return;
        }

        XhRoleInfo info = new XhRoleInfo();
        info.setRoleId(PlatformInterface.getRoleID());
        info.setRoleName(PlatformInterface.getRoleName());
        info.setRoleLevel(Integer.parseInt(PlatformInterface.getLevel()));
        info.setServerId(PlatformInterface.getAreaID());
        info.setServerName(PlatformInterface.getAreaName());
        info.setDataType(key);//角色创建inttype1，角色进入类型为2
        info.setRoleCreateTime(PlatformInterface.getRoleCreateTime());

        XhCommon.getInstance().submitRole(info);

        Log.d(TAG, "submitExtraData: " + key);

    }

    /**
     * Reads PlatformID and OrderID from the extData JSON, then starts an SDK purchase on the UI
     * thread, using productName and productPrice from the arguments.
     */
    @Override
    public void doSdkPay(final String productId, final String productName, final String callbackUrl, final int productCount, final float productPrice, final String extData) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String payCode = "";
                    String out_order_no = "";
                    // If extData is not valid JSON or lacks a key, the catch keeps whatever was
                    // read so far. A missing OrderID leaves out_order_no empty while payCode is
                    // set, and the purchase still goes ahead.
                    try {
                        JSONObject extObj = new JSONObject(extData);
                        Log.e(TAG, "extData: " + extData);
                        payCode = extObj.getString("PlatformID");
                        out_order_no = extObj.getString("OrderID");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Checked after parsing, so a logged-out user gets no purchase and no
                    // callback.
                    if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
                        return;
                    }
                    XhPayInfo info = new XhPayInfo();
                    info.setTradeNo(out_order_no);
                    info.setGoodsId(payCode);
                    info.setGoodsName(productName);
                    // The price arrives in hundredths and the SDK gets the major unit as text: 499
                    // becomes 4.99f and then "4.99".
                    info.setAmount(String.valueOf(productPrice / 100f));
                    XhCommon.getInstance().pay(mContext, info);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    private boolean IsStringEmpty(String str) {
        return str == null || str.isEmpty();
    }

    @Override
    public void attachBaseContext(Context context) {

    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The only lifecycle callback here forwarded to the SDK; the others just log or are empty.
        XhCommon.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart() {
        Log.d(TAG, "onRestart: ");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent: ");
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
    }

    @Override
    public void reqSpringGameFBAct(int requestActivity, boolean isShow) {

    }

    @Override
    public boolean quickLogin() {
        return false;
    }

    @Override
    public boolean supportSwitchAccount() {
        return true;
    }

    /**
     * Dispatches game notifications by msgid, and unknown ids are ignored. It runs on the caller's
     * thread, except for the user center, which is posted to the UI thread.
     */
    @Override
    public void DealMessage(int msgid, String data) {
        switch (msgid) {
            case PlatformDealType.PDTSetRoleLevel: {
                // Level changes are reported as data type 2 only after the role has entered the
                // game; before PDTEnterGame they are dropped.
                if (mEnterGame) {
                    submitExtraData(2);
                    XhCommon.getInstance().reportLogEvent(mContext, "level_achieved", values);//等级提升
                }
                break;
            }
            case PlatformDealType.PDTSetAreaID: {
                XhCommon.getInstance().reportLogEvent(mContext, "server_selected", values);//选区成功
                break;
            }
            case PlatformDealType.PDTCreateRole: {
                Log.e(TAG, "PDTCreateRole");
                submitExtraData(1);
                XhCommon.getInstance().reportLogEvent(mContext, "create_role", values);//创建角色
                break;
            }
            case PlatformDealType.PDTEnterGame: {
                // Set before submitExtraData so that later level changes are reported.
                mEnterGame = true;
                submitExtraData(2);
                XhCommon.getInstance().reportLogEvent(mContext, "server_enter", values);//进入游戏
                break;
            }
            case PlatformDealType.PDTUserCenter: //显示用户中心
            {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only uid is checked here, so the center opens for any session that has
                        // completed login.
                        if (!TextUtils.isEmpty(uid)) {
                            XhCommon.getInstance().showUserCenterDialog(mContext);
                        }
                    }
                });
                break;
            }
            case PlatformDealType.PDTCustomData: //自定义事件
            {
                // Expects an object with CustomDataType and CustomDataValue. A missing key leaves
                // that field an empty string, and unparsable data is printed and ignored. The
                // three type checks compare against different strings, so at most one branch runs.
                try {
                    JSONObject data_object = new JSONObject(data);
                    String CustomDataValue = "";
                    String CustomDataType = "";
                    if (data_object.has("CustomDataValue")) {
                        CustomDataValue = data_object.getString("CustomDataValue");
                    }
                    if (data_object.has("CustomDataType")) {
                        CustomDataType = data_object.getString("CustomDataType");
                    }
                    Log.e(TAG, "CustomDataValue: " + CustomDataValue + ",CustomDataType : " + CustomDataType);
                    if (CustomDataType != null && CustomDataType.equals("OtherCustomEvents")) //  其他自定义事件
                    {
                        // For OtherCustomEvents the value is used as the analytics event name.
                        XhCommon.getInstance().reportLogEvent(mContext, CustomDataValue, values);
                    }
                    if (CustomDataType != null && CustomDataType.equals("FBJoinGroups")) //加入FB玩家群
                    {
                        // For FBJoinGroups the value is a full URI, opened with ACTION_VIEW.
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CustomDataValue));
                        safedkStartActivity(mContext, intent);

                    }
                    if (CustomDataType != null && CustomDataType.equals("FBJump")) //跳转到FB主页
                    {
                        try {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + CustomDataValue));
                            safedkStartActivity(mContext, intent);
                            Log.d(TAG, "url: fb://page/" + CustomDataValue);
                        } catch (Exception ex) {
                            Log.d(TAG, "url: " + "https://www.facebook.com/" + CustomDataValue + ", Exception: " + ex);
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + CustomDataValue));
                            safedkStartActivity(mContext, intent);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case PlatformDealType.PDTFinishLoading: //加载完成
            {
                XhCommon.getInstance().reportLogEvent(mContext, "complete_loading", values);
                break;
            }
            case PlatformDealType.PDTFirstPay: //首次购买
            {
                XhCommon.getInstance().reportLogEvent(mContext, "first_purchase", values);
                break;
            }
            case PlatformDealType.PDTTurorialCompletion: //新手引导完成
            {
                XhCommon.getInstance().reportLogEvent(mContext, "tutorial_completion", values);
                break;
            }
            case PlatformDealType.PDTExitGame: //登出，重置进入游戏状态
            {
                // Only clears the flag; the SDK session, uid and token are kept.
                mEnterGame = false;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Static entry point that asks the SDK for a Google store review. It needs initWithInstance to
     * have set mContext, and it runs on the caller's thread rather than being posted to the UI
     * thread.
     */
    @SuppressWarnings("unused")
    public static void RequestStoreReview() {
        XhCommon.getInstance().score(mContext, XhConstants.SnsType.GOOGLE);
    }

    /**
     * Returns 1 at once. If the SDK then reports ON_EXIT_SUCCESS, that handler finishes the
     * Activity and ends the process.
     */
    @Override
    public int exitGame() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "exitGame: ");
                XhCommon.getInstance().exit(mContext);
            }
        });
        return 1;
    }

    @Override
    public String getChannelName() {
        return "qianyi";
    }

    @Override
    public void preventIndulge() {

    }

    /**
     * Logs the area tag held by DevicesCacheHelper at call time, then returns it.
     */
    @Override
    public String getSdkCountryInfo() {
        Log.d(TAG, "getSdkCountryInfo: " + DevicesCacheHelper.getInstance().areaTag);
        return DevicesCacheHelper.getInstance().areaTag;
    }

    @Override
    public void initThirdSdk() {

    }

    /**
     * Logs through Logger, ignores a null intent, then starts the intent from the given Activity.
     * Any exception from startActivity reaches the caller, and the FBJump branch relies on that to
     * fall back to the web link.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if(intent == null) return;
        activity.startActivity(intent);
                
    }
}
