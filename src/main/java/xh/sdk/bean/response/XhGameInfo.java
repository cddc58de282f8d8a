package xh.sdk.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;

/**
 * 游戏信息
 */
public class XhGameInfo {

    /**
     * 更新窗是否选中条款
     * 1：选中
     */
    @SerializedName("is_selected_explain")
    private int selectTerm = 1;

    /**
     * 默认语言
     */
    @SerializedName("def_language")
    private String defLanguage;

    /**
     * 当前语言版本号
     */
    @SerializedName("lang_version")
    private String langVersion;

    /**
     * 语言包地址
     */
    @SerializedName("language_json")
    private List<String> languageJson;

    /**
     * 广告平台，1: max   2: mobile ads   其他: 按广告ID匹配
     */
    @SerializedName("ad_master")
    private int adMaster = 1;

    /**
     * 广告解析ID
     */
    @SerializedName("ad_unit_id")
    private String adUnitId;

    /**
     * 事件配置
     */
    @SerializedName("event_config")
    private String eventConfig;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @SerializedName("num")
    private String num;

    /**
     * 渠道列表
     */
    @SerializedName("sns_list")
    private List<Integer> snsList;

    /**
     * xfc icon
     */
    @SerializedName("xfc_icon")
    private String iconUrl;

    @SerializedName("is_show_float")
    private String isShowFloat;

    /**
     * 自动游客登录
     */
    @SerializedName("is_auto_guest_login")
    private String isAutoGuestLogin;

    /**
     * 注册是否发送验证码
     */
    @SerializedName("is_send_reg_code")
    private String isSendRegCode;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<Integer> getSnsList() {
        return snsList;
    }

    public void setSnsList(List<Integer> snsList) {
        this.snsList = snsList;
    }

    public boolean isShowFloat() {
        return XhString.decrypt(new byte[]{113}, new byte[]{64, 48, -68, 124}).equals(isShowFloat);
    }

    public void setIsShowFloat(String isShowFloat) {
        this.isShowFloat = isShowFloat;
    }

    public boolean isAutoGuestLogin() {
        return XhString.decrypt(new byte[]{-57}, new byte[]{-10, -45, 50, -23}).equals(isAutoGuestLogin);
    }

    public void setIsAutoGuestLogin(boolean isAutoGuestLogin) {
        if (isAutoGuestLogin){
            this.isAutoGuestLogin = XhString.decrypt(new byte[]{71}, new byte[]{118, -65, 83, -88});
        }else{
            this.isAutoGuestLogin = XhString.decrypt(new byte[]{-118}, new byte[]{-70, -115, 64, 93});
        }
    }

    public boolean isSendRegCode() {
        return XhString.decrypt(new byte[]{57}, new byte[]{8, -65, 15, 25}).equals(isSendRegCode);
    }

    public void setIsSendRegCode(String isSendRegCode) {
        this.isSendRegCode = isSendRegCode;
    }

    public String getLangVersion() {
        return langVersion;
    }

    public void setLangVersion(String langVersion) {
        this.langVersion = langVersion;
    }

    public List<String> getLanguageJson() {
        return languageJson;
    }

    public void setLanguageJson(List<String> languageJson) {
        this.languageJson = languageJson;
    }

    public boolean isSelectTerm() {
        return selectTerm == 1;
    }

    public void setSelectTerm(int selectTerm) {
        this.selectTerm = selectTerm;
    }

    public void setDefLanguage(String defLanguage) {
        this.defLanguage = defLanguage;
    }

    public String getDefLanguage() {
        return defLanguage;
    }

    public XhConstants.XhAdPlatform getAdMaster() {
        switch (adMaster) {
            case 1:
                return XhConstants.XhAdPlatform.MAX;
            case 2:
                return XhConstants.XhAdPlatform.MOBILE_ADS;
            default:
                if (!TextUtils.isEmpty(adUnitId) && adUnitId.contains(XhString.decrypt(new byte[]{-47}, new byte[]{-2, -73, -89, 89}))) {
                    return XhConstants.XhAdPlatform.MOBILE_ADS;
                } else {
                    return XhConstants.XhAdPlatform.MAX;
                }
        }

    }

    public void setAdMaster(int adMaster) {
        this.adMaster = adMaster;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getEventConfig() {
        return eventConfig;
    }

    public void setEventConfig(String eventConfig) {
        this.eventConfig = eventConfig;
    }
}
