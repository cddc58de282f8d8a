/*
 * Drives Google Sign-In and the Play in-app review flow for the SDK through one shared instance.
 * init builds a sign-in client from a string resource and marks the helper ready. bind and login
 * initialise on demand, record in isBind which path the result should take, and open the sign-in
 * screen. The host Activity must forward its onActivityResult here, which turns the returned
 * account into either a bindSns call using the cached login info or a loginSns call that stores
 * the response and closes the login dialog. score runs on its own and reports its outcome as SDK
 * events.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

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

public class XhGoogleHelper {

    /**
     * Request code that onActivityResult matches; results with any other code are ignored here, so
     * it has to differ from the other codes the host Activity uses, such as 1606 in XhLineHelper.
     */
    private static final int RC_SIGN_IN = 1288;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Set only at the end of a successful init; it guards every use of mGoogleSignInClient, which
     * stays null until then.
     */
    private boolean isReady;
    /**
     * Set by bind (true) and login (false) just before the sign-in screen opens and read when the
     * result arrives, so whichever of the two ran last decides whether the account is bound or
     * logged in.
     */
    private boolean isBind;
    /**
     * Dialog passed to login and dismissed after a successful server login; bind leaves it
     * unchanged.
     */
    private XhBaseDialog mLoginDialog;

    /**
     * Holder idiom: the instance is created when InnerHolder is first loaded, and JVM class
     * initialisation makes that creation thread-safe.
     */
    public static XhGoogleHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void init(Activity activity) {
        XhLogger.invoke();
        int stringId = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{83, -42, -126, -11, 66, -33, -112, -53, 64, -42, -122, -53, 84, -33, -115, -15, 89, -57, -69, -3, 83}, new byte[]{55, -77, -28, -108}));
        // A zero id leaves isReady false, so bind and login do nothing, and isInit retries init on
        // their next call.
        if (stringId == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Requests the email and an ID token whose audience is read from a string resource; that
        // ID token is what handleSignInResult forwards to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{98, 61, 83, -19, 115, 52, 65, -45, 113, 61, 87, -45, 101, 52, 92, -23, 104, 44, 106, -27, 98}, new byte[]{6, 88, 53, -116}))).build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

        isReady = true;
    }

    public void bind(final Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // isInit may run init here; if it still fails, no sign-in screen is shown and no result
        // will arrive.
        if (isInit(activity)) {
            isBind = true;
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    public void login(final Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = false;
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            // The dialog is stored after the screen is launched, which is still before the result
            // can come back through onActivityResult.
            mLoginDialog = loginDialog;
        }
    }

    public void logout() {
        // The guard keeps signOut from running on a client that init never built.
        if (isReady)
            mGoogleSignInClient.signOut();
    }

    /**
     * 活动回调
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        // Only the sign-in request code is handled; data goes straight to the library, which
        // yields a failed task when sign-in was cancelled or failed, and handleSignInResult
        // reports that.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(activity, task);
        }
    }

    ///////////////////////////////////// 五星好评 //////////////////////////////////////////////////

    /**
     * 五星好评
     */
    public void score(final Activity activity) {
        XhLogger.invoke();
        // Two asynchronous steps: requestReviewFlow obtains a ReviewInfo, which launchReviewFlow
        // then uses; if the first step fails, the launch is skipped and GOOGLE_SCORE_FAIL is
        // published.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(launchTask -> {
                    if (launchTask.isSuccessful()) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        //成功
                        SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_SUCCESS);
                    } else {
                        // A launch that is not successful but still reports completion is
                        // published as success, the same as a successful one.
                        if (launchTask.isComplete()) {
                            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                            //状态完成
                            SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_SUCCESS);
                        } else {
                            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + launchTask.getException());
                            //失败
                            SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_FAIL);
                        }
                    }
                });
            } else {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + task.getException());
                //失败
                SDKEventPublisher.getInstance().publish(SDKEventKey.GOOGLE_SCORE_FAIL);
            }
        });
    }

    /**
     * Returns true at once when ready; otherwise it retries init with the given Activity and
     * returns that outcome.
     */
    private boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }

    private void handleSignInResult(final Activity activity, Task<GoogleSignInAccount> completedTask) {
        XhLogger.invoke();
        try {
            // getResult throws ApiException when sign-in failed, which jumps to the catch block,
            // so neither server call is made.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully
            String userid = account.getId();
            String token = account.getIdToken();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + userid);
            // The bind path sends the SDK user id and token from the cache together with the
            // Google account id and ID token.
            if (isBind) {
                //已经登录，进行绑定渠道
                XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.GOOGLE.getTypeCode(), xhLoginInfo.getUserId(), xhLoginInfo.getToken(), userid, token, "").enqueue(new XhResponseBaseCallBack<Void>() {
                    @Override
                    protected void processData(Void data) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        ToastUtil.showResStr(XhString.decrypt(new byte[]{-99, -125, 104, -114, -96, -103, 115, -119, -100, -113, 117, -103}, new byte[]{-1, -22, 6, -22}));
                        // On success the Google type code is appended to the cached account's
                        // list, so later reads of getSnsList show the new binding without a
                        // reload.
                        XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.GOOGLE.getTypeCode());
                    }
                });
            } else {
                //登录
                XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.GOOGLE.getTypeCode(), userid, token, "").enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                    @Override
                    protected void processData(XhLoginInfo response) {
                        XhDataCacheHelper.getInstance().processLoginResponse(activity, response, XhConstants.SnsType.GOOGLE.getDesc());
                        // The dialog is dismissed only if one was given to login and it is still
                        // showing.
                        if ((mLoginDialog != null) && mLoginDialog.isShowing()) {
                            mLoginDialog.dismiss();
                        }
                    }
                });
            }
        } catch (ApiException e) {
            // Failure is logged, shown as a raw toast with the exception message, and printed;
            // isBind and mLoginDialog keep their values.
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
            e.printStackTrace();
        }
    }

    private XhGoogleHelper() {}

    private static class InnerHolder {
        private static final XhGoogleHelper sInstance = new XhGoogleHelper();
    }
}
