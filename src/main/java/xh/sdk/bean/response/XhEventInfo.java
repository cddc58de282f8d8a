/*
 * Response item that Gson fills from JSON with only getters exposed, pairing an event name and
 * completion time with free-form params and an int report channel.
 */
package xh.sdk.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class XhEventInfo {
    @SerializedName("event_name")
    private String eventName;
    @SerializedName("complete_time")
    private String completeTime;
    /**
     * With default Gson, JSON numbers inside this Object-valued map are read as Double values.
     */
    @SerializedName("params")
    private HashMap<String, Object> params;
    @SerializedName("report_channel")
    private int reportChannel;

    public XhEventInfo() {
    }

    public String getEventName() {
        return eventName;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public int getReportChannel() {
        return reportChannel;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
