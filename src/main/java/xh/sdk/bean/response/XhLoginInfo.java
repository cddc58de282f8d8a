package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.constanst.XhString;

/**
 * 游戏登录返回信息
 */
public class XhLoginInfo {

    @SerializedName("account")
    private String account;

    @SerializedName("token")
    private String token;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("time")
    private String time;

    @SerializedName("sign")
    private String sign;

    @SerializedName("is_reg")
    private int isReg;

    @SerializedName("email")
    private String email;

    @SerializedName("sns_list")
    private List<Integer> snsList;

    @SerializedName("is_safe")
    private int isSafe;

    @SerializedName("out")
    private XhUserInfo userInfo;

    /**
     * 是否定制弹窗
     */
    @SerializedName("is_open_bind_win")
    private int isOpenBindWin;

    /**
     * 定制弹窗信息
     */
    @SerializedName("open_bind_win_msg")
    private String openBindWinMsg;

    /**
     * 是否弹出游戏内关注
     * 1:是
     */
    @SerializedName("is_open_win")
    private int isOpenWin;

    /**
     * 弹窗内容
     */
    @SerializedName("win_msg")
    private String winMsg;

    /**
     * 是否更新
     */
    @SerializedName("is_update")
    private String upDate;

    /**
     * 是否强制更新
     */
    @SerializedName("is_force_update")
    private String forceUpdate;

    /**
     * 跳转地址
     */
    @SerializedName("skip_url")
    private String url;

    /**
     * 更新内容
     */
    @SerializedName("show_content")
    private String content;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }

    public boolean isReg() {
        return isReg == 1;
    }

    public String getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<Integer> getSnsList() {
        return snsList;
    }

    public boolean getIsSafe() {
        return isSafe == 1;
    }

    public boolean isOpenBindWin() {
        return isOpenBindWin == 1;
    }

    public String getOpenBindWinMsg() {
        return openBindWinMsg;
    }

    public boolean getIsOpenWin() {
        return isOpenWin == 1;
    }

    public String getWinMsg() {
        return winMsg;
    }

    public XhUserInfo getUserInfo() {
        return userInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isUpdate() {
        return XhString.decrypt(new byte[]{41}, new byte[]{24, -50, 64, -59}).equals(upDate);
    }

    public boolean isForceUpdate() {
        return XhString.decrypt(new byte[]{-94}, new byte[]{-109, 33, -122, 85}).equals(forceUpdate);
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
