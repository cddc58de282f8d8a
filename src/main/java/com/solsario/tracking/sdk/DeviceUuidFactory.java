/*
 * Supplies the per-install random identifier that Tracking sends as uuid. The constructor keeps
 * the context in a static field, and getDodUuid reads the identifier from private
 * SharedPreferences, creating and saving one the first time so later calls return the same value.
 */
package com.solsario.tracking.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUuidFactory {
  protected static final String PREFS_FILE = "dod_device_id.xml";
  protected static final String PREFS_DEVICE_ID = "dod_device_id";
  protected static final String dod_uuid = "";
  protected static final String PREFS_UUID_FILE = "dod_uuid.xml";
  protected static final String PREFS_UUID = "dod_uuid";
  protected static UUID uuid;
  protected static Context mContext;

  public DeviceUuidFactory(Context context) {
    mContext = context;
  }

  public UUID getDeviceUuid() {
    return uuid;
  }

  public String getDodUuid() {
    if (!TextUtils.isEmpty(dod_uuid)) return dod_uuid;
    SharedPreferences process_prefs = mContext.getSharedPreferences(PREFS_UUID_FILE, Context.MODE_PRIVATE);
    String mUuId = process_prefs.getString(PREFS_UUID, null);
    if (TextUtils.isEmpty(mUuId)) {
      mUuId = UUID.randomUUID().toString();
      // commit writes synchronously, so the new value is stored before it is returned.
      process_prefs.edit().putString(PREFS_UUID, mUuId).commit();
    }
    return mUuId;
  }
}
