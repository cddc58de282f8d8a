/*
 * Handles Twitter sign-in and account binding through a web page and a server round trip, plus
 * plain link sharing. getAuth asks the game server for Twitter login parameters, builds a URL from
 * them and opens it in a web dialog. The result arrives later as a TWITTER_AUTH_SUCCESS event
 * delivered to the receiver created in init. That handler reads the shared isBind flag, set by
 * login or bind just before getAuth, and either binds the credentials to the cached account or
 * logs in through processXhLogin.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XhWebDialog;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 推特帮助类
 *
 */
public class XhTwitterHelper {
    /**
     * Set by init, which has no failure path, so it stays true after the first isInit call.
     */
    private boolean isReady;
    private XhBaseDialog mLoginDialog;
    /**
     * Read when the auth event arrives, so the latest login or bind call before then decides the
     * branch.
     */
    private boolean isBind;
    /**
     * Held in a static field; each init call replaces it with a new receiver that captures that
     * call's activity.
     */
    private static SDKEventReceiver sSdkEventReceiver;

    private XhTwitterHelper() {
    }

    private static class InnerHolder {
        private static final XhTwitterHelper sInstance = new XhTwitterHelper();
    }

    public static XhTwitterHelper getInstance() {
        return InnerHolder.sInstance;
    }

    //初始化
    public void init(final Activity activity){
        XhLogger.invoke();
        sSdkEventReceiver = new SDKEventReceiver() {

            //Tw 取得认证成功
            @Subscribe(event = SDKEventKey.TWITTER_AUTH_SUCCESS)
            public void twitterAuthSuccess(String token, String tokenSecret, String userId) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                if (isBind) {
                    XhLogger.invoke();
                    final XhLoginInfo accountInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance().service()
                            .bindSns(XhConstants.SnsType.TWITTER.getTypeCode(),accountInfo.getUserId(), accountInfo.getToken(), token, tokenSecret, userId)
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void aVoid) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{-64, -107, 120, -125, -3, -113, 99, -124, -63, -103, 101, -108}, new byte[]{-94, -4, 22, -25}));
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.TWITTER.getTypeCode());
                                }
                            });
                    // Stops a bind from falling through to a login.
                    return;
                }
                // The secret comes first here, and processXhLogin reorders the values back to
                // token, secret, user id for the server. The activity used is the one captured
                // when init ran, not the one passed to login.
                processXhLogin(tokenSecret, token, userId, activity);
            }

        };
        isReady = true;
    }

    //登录
    public void login(final Activity activity,final XhBaseDialog loginDialog){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = false;
            // Kept so the server login callback can dismiss it.
            mLoginDialog = loginDialog;
            this.getAuth(activity);
        }
    }

    //绑定
    public void bind(final Activity activity){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = true;
            this.getAuth(activity);
        }
    }

    //分享
    public void share(final Activity activity,final String text) {
        XhLogger.invoke();
        // The text is parsed as a URI and handed to an intent with no isInit check, so sharing
        // does not depend on initialization. If no installed app handles the intent, startActivity
        // throws ActivityNotFoundException.
        Uri uri = Uri.parse(text);
        activity.startActivity(new Intent(XhString.decrypt(new byte[]{-38, -30, 18, -125, -44, -27, 18, -33, -46, -30, 2, -108, -43, -8, 88, -112, -40, -8, 31, -98, -43, -94, 32, -72, -2, -37}, new byte[]{-69, -116, 118, -15}),uri));
    }

    private void getAuth(final Activity activity) {
        // Fetches per-login parameters from the game server first, because the web URL needs
        // values the client does not hold.
        XhRetrofitHelper.getInstance().service()
                .loginSnsParams(XhConstants.SnsType.TWITTER.getTypeCode()).enqueue(new XhResponseBaseCallBack<JsonObject>() {
            @Override
            protected void processData(JsonObject jsonObject) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                // The URL is a fixed prefix followed by three query values taken from named JSON
                // fields. Uri.encode percent-escapes each value, so an & or = inside it cannot
                // split the query. If a field is missing, Gson's get returns null and the
                // getAsString call on it throws.
                String url = XhString.decrypt(new byte[]{48, -64, 49, -78, 98, -101, 106, -13, 106, -125, 107, -14, 118, -124, 107, -13, 98, -123, 125, -14, 96, -124, 106, -83, 57, -63, 49, -86, 119, -43, 48, -74, 48, -37, 55, -85, 34, -47, 122, -83, 57, -63, 49, -86, 7, -64, 42, -87, 61, -38, 120}, new byte[]{88, -76, 69, -62})
                        + Uri.encode(jsonObject.get(XhString.decrypt(new byte[]{31, 125, 41, -40, 24, 67, 40, -61, 27, 121, 50}, new byte[]{112, 28, 92, -84})).getAsString())
                        + XhString.decrypt(new byte[]{-111, 89, -30, -99, -61, 94, -36, -117, -42, 90, -17, -118, -42, 85, -24, -43}, new byte[]{-73, 54, -125, -24}) + Uri.encode(jsonObject.get(XhString.decrypt(new byte[]{-16, 69, 77, -13, -9, 123, 91, -26, -13, 72, 90, -26, -4, 79}, new byte[]{-97, 36, 56, -121})).getAsString())
                        + XhString.decrypt(new byte[]{88, 60, -65, 71, 25, 109}, new byte[]{126, 80, -34, 41}) + Uri.encode(jsonObject.get(XhString.decrypt(new byte[]{-39, -110, 116, -97}, new byte[]{-75, -13, 26, -8})).getAsString());
                // Nothing here waits on the page; this class sees the outcome only in the event
                // handler set up in init.
                XhWebDialog webDialog = new XhWebDialog(activity,true);
                webDialog.loadUrl(url);
                webDialog.show();
            }
        });
    }

    //SDK初始化检查
    private boolean isInit(final Activity activity) {
        // Because init cannot fail, it runs at most once here, and the method then always returns
        // true.
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

    private void processXhLogin(String secretKey, String token, String userId, Activity activity) {
        XhRetrofitHelper.getInstance().service()
                .loginSns(XhConstants.SnsType.TWITTER.getTypeCode(),token,secretKey,userId).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
            @Override
            protected void processData(XhLoginInfo accountInfo) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                // Session handling goes to the cache helper tagged with Twitter's description, and
                // the stored login dialog is closed only if it is still showing.
                XhDataCacheHelper.getInstance().processLoginResponse(activity, accountInfo, XhConstants.SnsType.TWITTER.getDesc());
                if (mLoginDialog != null && mLoginDialog.isShowing()) {
                    mLoginDialog.dismiss();
                }
            }
        });
    }
}
