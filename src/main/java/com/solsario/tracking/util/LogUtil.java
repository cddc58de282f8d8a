/*
 * Writes messages to logcat under the tracking SDK's shared tag; String.valueOf makes a null
 * message print as "null".
 */
package com.solsario.tracking.util;

import android.util.Log;

import com.solsario.tracking.config.ConstConfig;

public class LogUtil {
  public static void e(String msg) {
    Log.e(ConstConfig.TAG, String.valueOf(msg));
  }

  public static void i(String msg) {
    Log.i(ConstConfig.TAG, String.valueOf(msg));
  }
}
