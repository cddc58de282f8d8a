// Stand-in for SafeDK's Logger (used by the generated startActivity wrappers).
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
