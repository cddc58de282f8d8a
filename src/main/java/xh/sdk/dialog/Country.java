/*
 * There are no setters, so these fields are filled only when Gson reads the list; a key missing
 * from the JSON leaves its getter returning null.
 */
package xh.sdk.dialog;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the server's area-code list.
 */
public class Country {
    @SerializedName("name")
    private String name;
    @SerializedName("dial_code")
    private String dialCode;
    @SerializedName("group")
    private String group;

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getGroup() {
        return group;
    }
}
