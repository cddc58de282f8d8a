/*
 * Request body whose fields Gson maps to the snake_case keys in their annotations, for example
 * userId to user_id; userId and code are ints, so they are written as JSON numbers.
 */
package xh.sdk.bean.request;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.bean.XhRequestBase;

public class XhCallBackGoogleRequest extends XhRequestBase {
    @SerializedName("user_id")
    private int userId;
    @SerializedName("code")
    private int code;
    @SerializedName("data_signature")
    private String dataSignature;
    @SerializedName("purchase_data")
    private String purchaseData;

    @SerializedName("trade_no")
    private String tradeNo;
    @SerializedName("token")
    private String token;
}
