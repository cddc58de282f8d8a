package xh.sdk.base.tool;

import android.content.Context;
import android.content.SharedPreferences;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;

/**
 * SharedPreferences存储
 */
public class SpHelper {

    /**
     * SP文件名
     */
    private static final String BART_GAME_SP = XhString.decrypt("DxJJQhMRSUIH", "d3oWMQ==");

    /**
     * 用户数据
     */
    private static final String USER_DATA = XhString.decrypt("v0Gpe7RMhFGjSIJv", "xyn2Dg==");

    /**
     * 当前游戏图片地址
     */
    private static final String ICON_PATH = XhString.decrypt("sUzNFapL/CO5ReYU", "ySSSfA==");

    /**
     *上次登录提示
     */
    private static final String LAST_LOGIN_TIP = XhString.decrypt("+ecXnOD8PK/t4C+Z79A8mfE=", "gY9I8A==");


    private final SharedPreferences mSharedPreferences;

    private static class InnerHolder {
        private static final SpHelper sInstance = new SpHelper();
    }

    public static SpHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private SpHelper() {
        mSharedPreferences = AppGlobals.getApplication().getSharedPreferences(XhString.decrypt("Iitaej4oWnoq", "WkMFCQ=="), Context.MODE_PRIVATE);
    }

    /**
     * 记录上次登陆提示
     */
    public void upLastLoginTip(String tip){
        putStringValue(LAST_LOGIN_TIP,tip);
    }
    /**
     *获取上次登陆提示
     */
    public String getLastLoginTip(){
        return getStringValue(LAST_LOGIN_TIP);
    }


    /**
     * 保存用户数据
     *
     * @param userInfo 用户数据
     */
    public void saveUserInfo(String userInfo) {
        putStringValue(USER_DATA, userInfo);
    }

    /**
     * 读取用户数据
     *
     * @return 用户数据， 如果没有返回 “”
     */
    public String readUserInfo() {
        return getStringValue(USER_DATA);
    }

    /**
     * 获取当前游戏原始图片地址
     *
     * @return 当前游戏原始图片地址
     */
    public String getFullImgPath() {
        return getStringValue(ICON_PATH);
    }

    /**
     * 保存当前游戏原始图片地址
     *
     * @param imgPath 图片地址
     */
    public void putFullImgPath(String imgPath) {
        putStringValue(ICON_PATH, imgPath);
    }

    /** 字符串存储*/
    public void putStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /** 字符串获取*/
    public String getStringValue(String key) {
        String value = mSharedPreferences.getString(key, "");
        return !XhString.decrypt("79k2ig==", "gaxa5g==").equals(value) ? value : "";
    }

    /** boolean 存储*/
    public void putBooleanValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    /** boolean 获取*/
    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    /** long 存储*/
    private void putLongValue(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    /** long 获取*/
    private long getLongValue(String key) {
        return mSharedPreferences.getLong(key, 0L);
    }
}
