/*
 * Reads values from the application's manifest meta-data.
 */
package xh.sdk.common.base.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import xh.sdk.common.base.XhLogger;

public class XhCommonTool {

    /**
     * A manifest &lt;meta-data&gt; value of the application, or null.
     */
    public static String getMateValue(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                return null;
            }
            // The value is read as an Object, so a non-string entry, for example the integer 5,
            // comes back as "5" instead of failing.
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing own package is caught, logged and turned into null; any other
            // exception goes to the caller.
            XhLogger.e(e.getMessage());
            return null;
        }
    }
}
