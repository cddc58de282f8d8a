package xh.sdk.base.bean;

import com.google.gson.annotations.SerializedName;

import xh.sdk.base.tool.CommonUtils;

/**
 * The server's answer envelope: code 0 and data on success, else a code and a message.
 */
public class XhResponseBase<T> {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getJsonStr() {
        return CommonUtils.sGson.toJson(this);
    }
}
