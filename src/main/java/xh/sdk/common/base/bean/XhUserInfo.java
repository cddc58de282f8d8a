/*
 * Read-only login result that Gson fills from snake_case JSON keys, with the numeric isReg flag
 * exposed as a boolean.
 */
package xh.sdk.common.base.bean;

import com.google.gson.annotations.SerializedName;

public class XhUserInfo {

    @SerializedName("user_id")
    private String userId;
    @SerializedName("channel")
    private String channel;
    @SerializedName("channel_flag")
    private String channelFlag;
    @SerializedName("channel_openid")
    private String channelOpenid;
    @SerializedName("time")
    private String time;
    @SerializedName("sign")
    private String sign;
    @SerializedName("token")
    private String token;

    @SerializedName("isReg")
    private int isReg;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelFlag() {
        return channelFlag;
    }

    public String getChannelOpenid() {
        return channelOpenid;
    }

    public String getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Only the value 1 reads as true, so 0, 2 or a missing key (left at 0) all give false.
     */
    public boolean getIsReg() {
        return isReg==1;
    }
}
