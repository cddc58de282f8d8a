/*
 * Order reply read by Gson, with getters only; ceWm and ewm hold the cewm and ewm strings as
 * received.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

public class XhOrderInfo {
    /**
     * The JSON key trade_no lands in orderId, so the wire name and the getter name differ.
     */
    @SerializedName("trade_no")
    private String orderId;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("cewm")
    private String ceWm;
    @SerializedName("ewm")
    private String ewm;

    public XhOrderInfo() {
    }

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getCeWm() {
        return ceWm;
    }

    public String getEwm() {
        return ewm;
    }
}
