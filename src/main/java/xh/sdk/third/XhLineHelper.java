/*
 * Handles LINE login and account binding through one shared instance. init reads the channel id
 * from a string resource and marks the helper ready. bind and login initialise on demand, set
 * isBind, and open the LINE login screen through callLoginLine. When the host Activity forwards
 * its result, a successful login's ID token and user id go either to bindSns with the cached SDK
 * credentials or to loginSns through processXhLogin, which stores the response and closes the
 * login dialog. Cancellation and errors are only logged.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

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
 * line登录管理类
 */
public class XhLineHelper {

    /**
     * Request code matched in onActivityResult; it must not clash with the host's other codes,
     * such as 1288 in XhGoogleHelper.
     */
    private static final int REQUEST_CODE = 1606;
    /**
     * Stays empty until init finds the resource; callLoginLine passes it to the LINE SDK.
     */
    private String channelId;
    private XhBaseDialog mLoginDialog;
    private static SDKEventReceiver sSdkEventReceiver;
    private boolean isReady;
    /**
     * Set true by bind and false by login before the screen opens; the most recent call decides
     * how onActivityResult routes a success.
     */
    private boolean isBind;

    private XhLineHelper() {
        channelId = "";
    }

    private static class InnerHolder {
        private static final XhLineHelper sInstance = new XhLineHelper();
    }

    public static XhLineHelper getInstance() {
        return InnerHolder.sInstance;
    }

    public void init(Activity activity) {
        XhLogger.invoke();
        int stringId = ResourcesUtil.getStringId(activity, XhString.decrypt(new byte[]{-88, 80, 15, 84, -101, 90, 9, 80, -86, 87, 4, 93, -101, 80, 5}, new byte[]{-60, 57, 97, 49}));
        // A zero id leaves isReady false, so bind and login skip the launch, and isInit retries on
        // their next call.
        if (stringId == 0) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        channelId = ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{33, -119, 70, -63, 18, -125, 64, -59, 35, -114, 77, -56, 18, -119, 76}, new byte[]{77, -32, 40, -92}));
        isReady = true;
    }

    /**
     * 绑定line
     */
    public void bind(Activity activity) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        // isBind is set before the launch so the result is routed to bindSns; if init fails,
        // nothing is launched.
        if (isInit(activity)) {
            isBind = true;
            if (isInit(activity))
                callLoginLine(activity);
        }
    }

    private void callLoginLine(Activity activity) {
        try {
            // PROFILE supplies the user id and OPENID_CONNECT the ID token read in
            // onActivityResult. Any exception while building or starting the intent is logged and
            // swallowed, so no result comes back.
            Intent loginIntent = LineLoginApi.getLoginIntent(activity, channelId, new LineAuthenticationParams.Builder().scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT)).build());
            activity.startActivityForResult(loginIntent, REQUEST_CODE);
        } catch (Exception e) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + e);
        }
    }

    /**
     * 登录line
     */
    public void login(Activity activity, XhBaseDialog loginDialog) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit(activity)) {
            isBind = false;
            // The dialog is stored before the launch so processXhLogin can close it once the
            // server login succeeds.
            mLoginDialog = loginDialog;
            callLoginLine(activity);
        }
    }

    /**
     * line登录回调
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        if (requestCode == REQUEST_CODE) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            switch (result.getResponseCode()) {
                case SUCCESS:
                    LineIdToken lineIdToken = result.getLineIdToken();
                    // A missing token or profile becomes an empty string and is still sent to the
                    // server rather than stopping the request.
                    String lineIdTokenString = lineIdToken != null ? lineIdToken.getRawString() : "";
                    LineProfile lineProfile = result.getLineProfile();
                    String userId = lineProfile != null ? lineProfile.getUserId() : "";
                    if (isBind) {
                        //已经登录，进行绑定渠道
                        XhLogger.invoke();
                        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
                        XhRetrofitHelper.getInstance().service().bindSns(XhConstants.SnsType.LINE.getTypeCode(), xhLoginInfo.getUserId(), xhLoginInfo.getToken(), userId, lineIdTokenString, "").enqueue(new XhResponseBaseCallBack<Void>() {
                            @Override
                            protected void processData(Void data) {
                                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                                ToastUtil.showResStr(XhString.decrypt(new byte[]{19, -113, -54, -52, 46, -107, -47, -53, 18, -125, -41, -37}, new byte[]{113, -26, -92, -88}));
                                // On success the LINE type code is appended to the cached
                                // account's list, so the new binding shows without a reload.
                                XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.LINE.getTypeCode());
                            }
                        });
                    } else {
                        //登录
                        processXhLogin(lineIdTokenString, userId, "", activity);
                    }
                    break;
                case CANCEL:
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
                    break;
                default:
                    // Any other response code is treated as an error, and its error data is
                    // logged.
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
                    XhLogger.e(result.getErrorData().toString());
                    break;
            }
        }
    }

    private void processXhLogin(String access_token, String user_account, String nickname, final Activity activity) {
        // The server call takes the account before the token, the reverse of this method's
        // parameter order.
        XhRetrofitHelper.getInstance().service().loginSns(XhConstants.SnsType.LINE.getTypeCode(), user_account, access_token, nickname).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
            @Override
            protected void processData(XhLoginInfo response) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                XhDataCacheHelper.getInstance().processLoginResponse(activity, response, XhConstants.SnsType.LINE.getDesc());
                // Dismissed only if login supplied a dialog and it is still showing.
                if ((mLoginDialog != null) && mLoginDialog.isShowing()) {
                    mLoginDialog.dismiss();
                }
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
}
