/*
 * Singleton wrapper over one private SharedPreferences file. It offers string get, put, remove and
 * clear-all operations on that file.
 */
package xh.sdk.tool;

import android.content.Context;
import android.content.SharedPreferences;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.constanst.XhString;

public class XhPaySpHelper {
    private static final String BART_GAME_SP = XhString.decrypt(new byte[]{91, 5, -50, -61, 66, 20, -50, -64, 83}, new byte[]{35, 109, -111, -77});
    /**
     * Opened when the singleton is created, so AppGlobals must already hold the application at the
     * first getInstance call.
     */
    private final SharedPreferences mSharedPreferences = AppGlobals.getApplication().getSharedPreferences(XhString.decrypt(new byte[]{60, -38, -98, 106, 37, -53, -98, 105, 52}, new byte[]{68, -78, -63, 26}), Context.MODE_PRIVATE);

    public static XhPaySpHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private XhPaySpHelper() {
    }

    private static class InnerHolder {
        private static final XhPaySpHelper sInstance = new XhPaySpHelper();
    }

    public void putStringValue(final String key, final String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(final String key) {
        // A missing key gives an empty string, not null.
        return mSharedPreferences.getString(key, "");
    }

    public void remove(final String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    public void removeAll() {
        // Clears every key in this preferences file only.
        mSharedPreferences.edit().clear().apply();
    }
}
