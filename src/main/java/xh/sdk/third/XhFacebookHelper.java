/*
 * Wraps Facebook login, account binding and link sharing in one lazily created instance. init
 * checks two string resources, initializes the Facebook SDK and registers a login callback on a
 * shared CallbackManager. That callback either binds the Facebook account to the cached logged-in
 * user or logs into the backend through processXhLogin, depending on isBind. login and bind reach
 * init through isInit and set isBind before starting Facebook login. The hosting Activity must
 * forward results to onActivityResult for any login or share callback to fire. isReady, isBind and
 * mLoginDialog are plain fields shared by these calls.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Collections;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhFacebookHelper {

    /**
     * Becomes true only at the end of a complete init.
     */
    private boolean isReady;
    /**
     * Set by bind and login before each Facebook login starts. The login callback reads it to
     * choose between binding and backend login.
     */
    private boolean isBind;

    private CallbackManager mCallbackManager;
    /**
     * Dialog passed to login, dismissed after the backend login succeeds.
     */
    private XhBaseDialog mLoginDialog;

    private XhFacebookHelper(){}
    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * once and lazily under JVM class-initialization rules.
     */
    private static class InnerHolder{
        private final static XhFacebookHelper sInstance = new XhFacebookHelper();
    }

    public static XhFacebookHelper getInstance(){
        return InnerHolder.sInstance;
    }

    public void init(final Activity activity){
        XhLogger.invoke();
        int stringId = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{-15, 58, 125, -117, -11, 52, 113, -123, -56, 58, 110, -98, -56, 50, 122}, new byte[]{-105, 91, 30, -18}));
        int otherStringId = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{88, -106, -80, 38, 92, -104, -68, 40, 97, -108, -65, 42, 91, -103, -89, 28, 74, -104, -72, 38, 80}, new byte[]{62, -9, -45, 67}));

        // If either id is 0, init returns before the SDK is initialized and isReady stays false.
        // login and bind then retry init on each call, and logout does nothing.
        if(stringId==0 || otherStringId==0){
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        FacebookSdk.sdkInitialize(activity);
        initFacebookCallBack();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                AccessToken accessToken = loginResult.getAccessToken();
                final String token = accessToken.getToken();
                final String snsId = accessToken.getUserId();

                // In bind mode the Facebook token is attached to the current account and no
                // backend login happens.
                if(isBind){
                    //做绑定
                    XhLogger.invoke();
                    // Uses the cached login info's user id and token, so a bind needs a prior
                    // login.
                    XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                    XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.FACE_BOOK.getTypeCode(), xhLoginInfo.getUserId(), xhLoginInfo.getToken(), snsId, token, "")
                            .enqueue(new XhResponseBaseCallBack<Void>() {
                                @Override
                                protected void processData(Void data) {
                                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{-84, 11, 2, 34, -111, 17, 25, 37, -83, 7, 31, 53}, new byte[]{-50, 98, 108, 70}));
                                    // The Facebook type code is added to the cached account list
                                    // only after the server confirms the bind.
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.FACE_BOOK.getTypeCode());
                                }
                            });
                    return;
                }

                // In login mode, the token and Facebook user id go to processXhLogin.
                processXhLogin(token, snsId,activity);
            }

            @Override
            public void onCancel() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onError(FacebookException error) {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + error.getMessage());
                error.printStackTrace();
            }
        });


        // Set last, so an early return on missing resources leaves it false.
        isReady = true;
    }

    private void initFacebookCallBack(){
        // Created once and reused by init and share, so onActivityResult feeds both login and
        // share callbacks.
        if(mCallbackManager==null){
            mCallbackManager = CallbackManager.Factory.create();
        }
    }

    //登陆逻辑
    private void processXhLogin(String token, String snsId, final Activity activity){
        // Sends the Facebook token and user id to the backend. On success, processLoginResponse
        // handles the returned login info and the attached dialog is dismissed if still showing.
        // Failures are handled only by XhResponseBaseCallBack.
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.FACE_BOOK.getTypeCode(), snsId, token, "")
                .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo data) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        XhDataCacheHelper.getInstance().processLoginResponse(activity,data,XhConstants.SnsType.FACE_BOOK.getDesc());
                        if(mLoginDialog!=null && mLoginDialog.isShowing()){
                            mLoginDialog.dismiss();
                        }
                    }
                });
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        // Before init or share has created the manager, results are ignored.
        if(mCallbackManager==null){
            return;
        }
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void bind(final Activity activity){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if(isInit(activity)){
            // isBind is set before launching Facebook login so the callback binds instead of
            // logging in. Bind always opens Facebook login, even when a valid token exists.
            isBind = true;
            LoginManager.getInstance().logInWithReadPermissions(
                    activity, Collections.singletonList(XhString.decrypt(new byte[]{-115, -21, -4, 60, -108, -3, -63, 32, -113, -15, -8, 57, -111, -5}, new byte[]{-3, -98, -98, 80})));
        }
    }

    public void login(final Activity activity, XhBaseDialog attachedDialog){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if(isInit(activity)){
            mLoginDialog = attachedDialog;

            isBind = false;
            AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
            // A non-null, unexpired token skips the Facebook login screen and goes straight to the
            // backend.
            boolean isLoggedIn = (currentAccessToken != null) && !currentAccessToken.isExpired();

            if(isLoggedIn){
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                processXhLogin(currentAccessToken.getToken(),currentAccessToken.getUserId(),activity);
            }else {
                LoginManager.getInstance().logInWithReadPermissions(
                        activity, Collections.singletonList(XhString.decrypt(new byte[]{82, -27, -59, -10, 75, -13, -8, -22, 80, -1, -63, -13, 78, -11}, new byte[]{34, -112, -89, -102})));
            }
        }
    }

    public void logout(){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // Only signs out of Facebook if init has completed.
        if(isReady){
            LoginManager.getInstance().logOut();
        }
    }

    public void share(Activity activity, String url){
        ShareDialog shareDialog = new ShareDialog(activity);
        // share does not go through isInit, so it only creates the callback manager here.
        initFacebookCallBack();
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_SUCCESS);
            }

            @Override
            public void onError(FacebookException error) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{})+error.toString());
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_FAIL);
            }

            @Override
            public void onCancel() {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance().publish(SDKEventKey.FACEBOOK_SHARE_CANCEL);
            }
        });

        // 确保可以分享
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // When canShow is false, no dialog opens and none of the share events is published.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();

            // 使用ShareDialog显示分享界面
            shareDialog.show(linkContent);
        }
    }

    /**
     * Retries init on each call until it succeeds and reports whether it did.
     */
    private boolean isInit(Activity activity){
        if(isReady){
            return true;
        }else {
            init(activity);
            return isReady;
        }
    }
}
