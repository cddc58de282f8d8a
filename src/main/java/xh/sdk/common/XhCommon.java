/*
 * Facade the game calls for login, logout, payment, role upload, user center, email binding,
 * sharing, rating and exit. Each of these methods logs through XhLogger and passes its arguments
 * unchanged to the one XhSdk instance owned by the singleton. Event reporting and channel-data
 * lookups bypass XhSdk and go to ReportHelper and DevicesCacheHelper instead. onActivityResult
 * hands the host Activity's results on to the same XhSdk.
 */
package xh.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import xh.sdk.XhSdk;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.constanst.XhConstants;

public class XhCommon {
    /**
     * Created together with the singleton and never replaced, so every call works on the same
     * XhSdk state.
     */
    private final XhSdk mXhSdk = new XhSdk();

    private XhCommon() {

    }

    public static XhCommon getInstance() {
        return InnerHolder.sInstance;
    }

    //初始化
    public void init(Activity activity) {
        XhLogger.invoke();
        mXhSdk.init(activity);
    }

    //登录
    public void login(Activity activity) {
        XhLogger.invoke();
        mXhSdk.login(activity);
    }

    //登出
    public void logout(Activity activity) {
        XhLogger.invoke();
        mXhSdk.logout(activity);
    }

    //支付
    public void pay(Activity activity, XhPayInfo xhPayInfo) {
        XhLogger.invoke();
        mXhSdk.pay(activity, xhPayInfo);

    }

    //上传角色信息
    public void submitRole(XhRoleInfo xhRoleInfo) {
        XhLogger.invoke();
        mXhSdk.submitRole(xhRoleInfo);
    }

    /**
     * 上报日志
     */
    public void reportLogEvent(Context context, String eventName, Map<String, Object> eventParams) {
        XhLogger.invoke();
        XhLogger.d("eventName:" + eventName);
        // A null map is replaced with a fresh HashMap so that the event name can still be added.
        if (eventParams == null) eventParams = new HashMap<>();
        // Writes into the caller's own map, overwriting any existing entry under EVENT_NAME. An
        // unmodifiable map would throw UnsupportedOperationException here.
        eventParams.put(ReportHelper.EVENT_NAME, eventName);
        ReportHelper.getInstance().report(context, eventParams);
    }


    //用户中心
    public void showUserCenterDialog(Activity activity) {
        XhLogger.invoke();
        mXhSdk.showUserCenterDialog(activity);
    }

    //显示绑定邮箱
    public void showBindEmail(Activity activity, boolean isForce) {
        XhLogger.invoke();
        mXhSdk.showBindEmail(activity, isForce);
    }

    //退出游戏
    public void exit(Activity activity) {
        XhLogger.invoke();
        mXhSdk.exit(activity);
    }


    /**
     * @return Channel Name
     */
    public String getChannelName() {
        XhLogger.invoke();
        // Same lookup as getStrForKey, using the fixed key channel_name.
        return getStrForKey("channel_name");
    }

    /**
     * 从渠道数据中按key读取字符串
     */
    public String getStrForKey(String key) {
        XhLogger.invoke();
        // Reads the key from the channel data cached in DevicesCacheHelper and returns it through
        // getAsString, so the key has to be present in that data.
        return DevicesCacheHelper.getInstance().channelDataJsonObj.get(key).getAsString();
    }

    public boolean isShowDialog() {
        return mXhSdk.isShowDialog();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        mXhSdk.onActivityResult(requestCode, resultCode, data);
    }
    public void share(Activity  activity,String url,XhConstants.SnsType snsType){
        XhLogger.invoke();
        mXhSdk.share(activity,url,snsType);
    }

    public void score(Activity activity, XhConstants.SnsType snsType) {
        XhLogger.invoke();
        mXhSdk.score(activity,snsType);
    }

    /**
     * Holder idiom: sInstance, and with it the XhSdk, is built on the first getInstance call.
     */
    private static class InnerHolder {
        public static final XhCommon sInstance = new XhCommon();
    }
}
