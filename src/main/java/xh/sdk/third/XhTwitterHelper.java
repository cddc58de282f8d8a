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
    private boolean isReady;
    private XhBaseDialog mLoginDialog;
    private boolean isBind;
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
            @Subscribe(event = 24)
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
                                    ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                                    XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.TWITTER.getTypeCode());
                                }
                            });
                    return;
                }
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
        Uri uri = Uri.parse(text);
        activity.startActivity(new Intent(XhString.decrypt(new byte[]{}, new byte[]{}),uri));
    }

    private void getAuth(final Activity activity) {
        XhRetrofitHelper.getInstance().service()
                .loginSnsParams(XhConstants.SnsType.TWITTER.getTypeCode()).enqueue(new XhResponseBaseCallBack<JsonObject>() {
            @Override
            protected void processData(JsonObject jsonObject) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                String url = XhString.decrypt(new byte[]{}, new byte[]{})
                        + Uri.encode(jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString())
                        + XhString.decrypt(new byte[]{}, new byte[]{}) + Uri.encode(jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString())
                        + XhString.decrypt(new byte[]{}, new byte[]{}) + Uri.encode(jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString());
                XhWebDialog webDialog = new XhWebDialog(activity,true);
                webDialog.loadUrl(url);
                webDialog.show();
            }
        });
    }

    //SDK初始化检查
    private boolean isInit(final Activity activity) {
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
                XhDataCacheHelper.getInstance().processLoginResponse(activity, accountInfo, XhConstants.SnsType.TWITTER.getDesc());
                if (mLoginDialog != null && mLoginDialog.isShowing()) {
                    mLoginDialog.dismiss();
                }
            }
        });
    }
}
