/*
 * Read-only payment record that Gson fills from JSON through the SerializedName keys. There are no
 * setters or constructor arguments, so fields are set only by deserialization. A key missing from
 * the JSON leaves its field at the Java default: null for strings and 0 for amount and status.
 */
package xh.sdk.common.base.bean;

import com.google.gson.annotations.SerializedName;

public class XhPayedInfo {
    /**
     * Unlike the snake_case keys below, this key is camelCase, so the JSON must send userId here,
     * while XhUserInfo reads user_id.
     */
    @SerializedName("userId")
    private String userId;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("trade_no")
    private String tradeNo;
    @SerializedName("game_trade_no")
    private String gameTradeNo;
    @SerializedName("channel_openid")
    private String channelOpenid;
    /**
     * Stored as a double, so the amount is binary floating point and a value such as 0.1 is not
     * held exactly.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_name")
    private String goodsName;

    @SerializedName("status")
    private int status;

    public String getUserId() {
        return userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getGameTradeNo() {
        return gameTradeNo;
    }

    public String getChannelOpenid() {
        return channelOpenid;
    }

    public double getAmount() {
        return amount;
    }

    public String getServerId() {
        return serverId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getStatus() {
        return status;
    }
}
