package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The game info's event_config: the Adjust token of each event name.
 */
public class XhEventConfigInfo {
    @SerializedName("adjust_event_list")
    private Map<String, String> adjustEventList;

    public Map<String, String> getAdjustEventList() {
        return adjustEventList;
    }
}
