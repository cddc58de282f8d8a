package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reward reply holding only the event_list array; getEventList returns null when that key is
 * absent.
 */
public class XhRewardInfo {

    @SerializedName("event_list")
    private List<XhEventInfo> eventList;

    public XhRewardInfo() {}

    public List<XhEventInfo> getEventList() {
        return eventList;
    }
}
