/*
 * Wraps two Naver SDKs for the account layer: the Naver ID OAuth login and the NNGLink community
 * module. A single shared instance holds client credentials read from string resources and a ready
 * flag. Every public entry point except logout goes through isInit, which runs init lazily on
 * first use. Login and bind both run the same OAuth flow in callLoginNaver. The isBind flag, set
 * just before that call, decides at success time whether the Naver access token is bound to the
 * cached account or used to sign in through the game server.
 */
package xh.sdk.third;

import android.app.Activity;
import android.text.TextUtils;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.OAuthLoginCallback;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.navercorp.nng.android.sdk.NNGLink;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 네이버 帮助类
 *
 */
public class XhNaverHelper {
    /**
     * Set only at the end of a completed init. It stays false when the required resource is
     * absent, so isInit keeps retrying init and returning false.
     */
    private boolean isReady;
    /**
     * Read inside the asynchronous OAuth success callback, so whichever of login or bind ran last
     * decides the path, even for an authentication already in progress.
     */
    private boolean isBind;
    private String clientId = "";
    private String clientSecret = "";
    private String clientName = "";
    private String loungeId = "";
    /**
     * Kept from the last login call so the server login callback can dismiss it; bind leaves it
     * unchanged.
     */
    private XhBaseDialog mLoginDialog;
    private static SDKEventReceiver sSdkEventReceiver;

    private XhNaverHelper() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization guarantees a single instance across threads.
     */
    private static class InnerHolder {
        private static final XhNaverHelper sInstance = new XhNaverHelper();
    }

    public static XhNaverHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void init(final Activity activity) {
        XhLogger.invoke();
        // A zero resource id means the looked-up string resource is not declared in the app. In
        // that case init returns early with isReady still false, and every isInit-guarded method
        // does nothing.
        if(ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{3, 92, -103, -40, 31, 98, -116, -47, 4, 88, -127, -55, 50, 84, -117}, new byte[]{109, 61, -17, -67})) == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // The four values are fetched from string resources by name; clientId, clientSecret and
        // clientName feed both SDK initializers below.
        clientId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{-24, -45, 119, -97, -12, -19, 98, -106, -17, -41, 111, -114, -39, -37, 101}, new byte[]{-122, -78, 1, -6}));
        clientSecret = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{-120, -54, 82, 48, -108, -12, 71, 57, -113, -50, 74, 33, -71, -40, 65, 54, -108, -50, 80}, new byte[]{-26, -85, 36, 85}));
        clientName = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{17, 23, -59, -30, 13, 41, -48, -21, 22, 19, -35, -13, 32, 24, -46, -22, 26}, new byte[]{127, 118, -77, -121}));
        loungeId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{77, -123, -100, -26, 81, -69, -122, -20, 86, -118, -115, -26, 124, -115, -114}, new byte[]{35, -28, -22, -125}));
        // NNGLink is set up only when a second resource exists, loungeId is non-empty, and the
        // fixed string does not end with loungeId. Otherwise only the login SDK below is
        // initialized.
        if(ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{96, 120, 98, 71, 124, 70, 120, 77, 123, 119, 115, 71, 81, 112, 112}, new byte[]{14, 25, 20, 34})) != 0 && !TextUtils.isEmpty(loungeId) && !XhString.decrypt(new byte[]{}, new byte[]{}).endsWith(loungeId)) {
            NNGLink.initModule(activity, loungeId, clientId, clientSecret);
        } else {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
        // Login SDK initialization runs whichever way the NNGLink branch went, and isReady is set
        // right after it, before the listener is attached.
        NaverIdLoginSDK.INSTANCE.initialize(activity, clientId, clientSecret, clientName);
        isReady = true;
        // Each callback in this listener only logs; none changes this helper's state.
        NNGLink.setSdkLoadListener(new NNGCallbackListener() {
            @Override
            public void onNaverLoggedOut() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNaverLoggedIn() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSdkDidLoaded() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSdkDidUnloaded() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onCallInGameMenuCode(String code) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + code);
            }
        });
    }

    public void bind(final Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            // Set before authenticating so the success callback takes the binding branch.
            isBind = true;
            if (isInit(activity)) {
                callLoginNaver(activity);
            }
        }
    }

    private void callLoginNaver(final Activity activity){

        NaverIdLoginSDK.INSTANCE.authenticate(activity, new OAuthLoginCallback() {
            @Override
            public void onSuccess() {
                // The access token is read from the SDK singleton at success time rather than
                // passed in by the callback.
                final String tokenId = NaverIdLoginSDK.INSTANCE.getAccessToken();
                if(isBind){
                    XhLogger.invoke();
                    // Binding needs an existing session: the cached login info supplies the user
                    // id and game token, the Naver token goes in the fifth argument, and the other
                    // two are left empty.
                    final XhLoginInfo accountInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance().service()
                            .bindSns(XhConstants.SnsType.NAVER.getTypeCode(),accountInfo.getUserId(),accountInfo.getToken(),"",tokenId,"")
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void aVoid) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{-6, 84, -95, -23, -57, 78, -70, -18, -5, 88, -68, -2}, new byte[]{-104, 61, -49, -115}));
                                    // Adding the Naver type code to the cached list keeps the
                                    // local account in step with the server without refetching it.
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.NAVER.getTypeCode());
                                }
                            });
                    // Returning here keeps a successful bind from also logging in.
                    return;
                }
                // Login path: only the token is sent, while openId and lang are empty for Naver.
                processXhLogin(tokenId,"","",activity);
            }

            @Override
            public void onFailure(int httpStatus, String message) {
                // Logs the SDK's last error code and description rather than the callback
                // arguments. Unlike onError, no message is shown to the user.
                XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}),NaverIdLoginSDK.INSTANCE.getLastErrorCode(),NaverIdLoginSDK.INSTANCE.getLastErrorDescription()));
            }

            @Override
            public void onError(int errorCode, String message) {
                XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}),NaverIdLoginSDK.INSTANCE.getLastErrorCode(),NaverIdLoginSDK.INSTANCE.getLastErrorDescription()));
                ToastUtil.showRawMsg(NaverIdLoginSDK.INSTANCE.getLastErrorDescription());
            }
        });
    }

    //登录
    public void login(final Activity activity, final XhBaseDialog loginDialog){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = false;
            // Stored so processXhLogin can close this dialog once the server accepts the login.
            mLoginDialog = loginDialog;
            callLoginNaver(activity);
        }
    }

    //登出
    public void logout(){
        // Skips isInit, so logging out before any initialization does nothing instead of
        // initializing the SDK.
        if(isReady){
            NaverIdLoginSDK.INSTANCE.logout();
        }
    }

    //打开主页
    public void startHome(final Activity activity) {
        if (isInit(activity)) {
            NNGLink.startHome(activity);
        }
    }

    //SDK退出处理.
    public void finishSdk(final Activity activity){
        if(isInit(activity)){
            NNGLink.finishSdk();
        }
    }

    //打开 Sorry 页面
    public void startSorry(final Activity activity) {
        if (isInit(activity)) {
            NNGLink.startSorry(activity);
        }
    }

    //打开指定版块
    public void startBoard(final Activity activity,int boardId) {
        if (isInit(activity)) {
            NNGLink.startBoard(activity,boardId);
        }
    }

    //打开指定帖子
    public void startFeed(final Activity activity,long feedId,boolean isBackTo) {
        if (isInit(activity)) {
            NNGLink.startFeed(activity,feedId,isBackTo);
        }
    }

    //国家码
    public String getCountryCode(final Activity activity) {
        if (isInit(activity)) {
           return NNGLink.getCountryCode(activity);
        }
        // Fallback returned when initialization could not complete.
        return XhString.decrypt(new byte[]{}, new byte[]{});
    }

    //SDK初始化检查
    private boolean isInit(final Activity activity) {
        // A failed init is retried on every call, because isReady only flips once init runs to the
        // end.
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

    private void processXhLogin(String token,String openId,String lang,Activity activity) {
        XhRetrofitHelper.getInstance().service()
                .loginSns(XhConstants.SnsType.NAVER.getTypeCode(),openId,token,lang).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
            @Override
            protected void processData(XhLoginInfo accountInfo) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                // The cache helper receives the server's login info tagged with Naver's
                // description. The dialog is dismissed only if it is still showing, so one the
                // user already closed is left alone.
                XhDataCacheHelper.getInstance().processLoginResponse(activity, accountInfo, XhConstants.SnsType.NAVER.getDesc());
                if (mLoginDialog != null && mLoginDialog.isShowing()) {
                    mLoginDialog.dismiss();
                }
            }
        });
    }
}
