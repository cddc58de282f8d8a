/*
 * Reads device identifiers for tracking, each returned as a string that is never null, with ""
 * when the value cannot be read.
 */
package com.solsario.tracking.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

public class DataContextUtil {
  public static String getImei(Context context) {
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // getImei can throw when the permission is missing, and the catch below turns that into "".
      String imei = tm == null ? null : tm.getImei();
      return imei == null ? "" : imei;
    } catch (Exception e) {
      // no READ_PHONE_STATE, or API 29+ for a normal app
      return "";
    }
  }

  public static String getAndroid(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return id == null ? "" : id;
  }

  /**
   * The context is not used; the same constant is returned on every device.
   */
  public static String getMac(Context context) {
    // Android 6+ gives apps only this constant
    return "02:00:00:00:00:00";
  }

  /**
   * If the WebView call throws, the JVM's http.agent property is used instead, and "" if that is
   * null too.
   */
  public static String getUa(Context context) {
    String ua = null;
    try {
      ua = WebSettings.getDefaultUserAgent(context);
    } catch (Exception e) {
      ua = System.getProperty("http.agent");
    }
    return ua == null ? "" : ua;
  }
}
