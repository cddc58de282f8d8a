/*
 * Wraps the two lists that Gson reads from one reply, order_list and event_list. Either getter
 * returns null when its key is absent from the JSON.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import xh.sdk.common.base.bean.XhPayedInfo;

public class XhPayedInfo2 {
    @SerializedName("order_list")
    private List<XhPayedInfo> orderList;

    @SerializedName("event_list")
    private List<XhEventInfo> eventList;

    public XhPayedInfo2() {
    }

    public List<XhPayedInfo> getOrderList() {
        return orderList;
    }

    public List<XhEventInfo> getEventList() {
        return eventList;
    }
}
