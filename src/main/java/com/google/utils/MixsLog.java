/*
 * Wraps android.util.Log behind one global switch that starts off, so nothing is written until
 * enableLog(true) is called. Each level has overloads for text, boxed and primitive characters,
 * booleans, ints and byte arrays. The object-typed overloads skip a null value instead of logging
 * it.
 */
package com.google.utils;

public class MixsLog {
    /**
     * Public and reassignable; MixsHttpConnection and MixsSdkEngine pass it as their tag.
     */
    public static String TAG = "Unity";
    /**
     * Used only by Log(String).
     */
    private static String Tag = "Unity";
    private static boolean enableLog = false;

    public static void enableLog(boolean enable) {
        enableLog = enable;
    }

    public static void Log(String msg) {
        if (enableLog) {
            // Log(String) writes at error level, whatever the message.
            android.util.Log.e(Tag, msg);
        }
    }

    /**
     * String arguments resolve to this CharSequence overload; a null value is dropped without
     * output.
     */
    public static void i(String tag, CharSequence c) {
        if(enableLog && c != null) {
            android.util.Log.i(tag, c.toString());
        }
    }

    /**
     * The boxed Character is checked for null, while the primitive char overload needs no check.
     */
    public static void i(String tag, Character c) {
        if(enableLog && c != null) {
            android.util.Log.i(tag, c.toString());
        }
    }

    /**
     * Primitives become text by concatenation with an empty string, e.g. true is logged as "true".
     */
    public static void i(String tag, boolean c) {
        if(enableLog) {
            android.util.Log.i(tag, c + "");
        }
    }

    public static void i(String tag, char c) {
        if(enableLog) {
            android.util.Log.i(tag, c + "");
        }
    }

    /**
     * The bytes are decoded with the platform default charset, which is UTF-8 on Android.
     */
    public static void i(String tag, byte[] b) {
        if(enableLog && b != null) {
            android.util.Log.i(tag, new String(b));
        }
    }

    /**
     * Byte and short arguments widen to int and end up here.
     */
    public static void i(String tag, int c) {
        if(enableLog) {
            android.util.Log.i(tag, c + "");
        }
    }

    /**
     * The d, w and e families mirror the i family and differ only in log priority.
     */
    public static void d(String tag, CharSequence c) {
        if (enableLog && c != null)
            android.util.Log.d(tag, c.toString());
    }

    public static void d(String tag, Character c) {
        if (enableLog && c != null)
            android.util.Log.d(tag, c.toString());
    }

    public static void d(String tag, boolean c) {
        if (enableLog)
            android.util.Log.d(tag, c + "");
    }

    public static void d(String tag, char c) {
        if (enableLog)
            android.util.Log.d(tag, c + "");
    }

    public static void d(String tag, byte[] b) {
        if (enableLog && b != null)
            android.util.Log.d(tag, new String(b));
    }

    public static void d(String tag, int c) {
        if (enableLog)
            android.util.Log.d(tag, c + "");
    }

    public static void w(String tag, CharSequence c) {
        if (enableLog && c != null)
            android.util.Log.w(tag, c.toString());
    }

    public static void w(String tag, Character c) {
        if (enableLog && c != null)
            android.util.Log.w(tag, c.toString());
    }

    public static void w(String tag, boolean c) {
        if (enableLog)
            android.util.Log.w(tag, c + "");
    }

    public static void w(String tag, char c) {
        if (enableLog)
            android.util.Log.w(tag, c + "");
    }

    public static void w(String tag, byte[] b) {
        if (enableLog && b != null)
            android.util.Log.w(tag, new String(b));
    }

    public static void w(String tag, int c) {
        if (enableLog)
            android.util.Log.w(tag, c + "");
    }

    public static void e(String tag, Character c) {
        if (enableLog && c != null)
            android.util.Log.e(tag, c.toString());
    }

    public static void e(String tag, CharSequence c) {
        if (enableLog && c != null)
            android.util.Log.e(tag, c.toString());
    }

    public static void e(String tag, boolean c) {
        if (enableLog)
            android.util.Log.e(tag, c + "");
    }

    public static void e(String tag, char c) {
        if (enableLog)
            android.util.Log.e(tag, c + "");
    }

    public static void e(String tag, byte[] b) {
        if (enableLog && b != null)
            android.util.Log.e(tag, new String(b));
    }

    public static void e(String tag, int c) {
        if (enableLog)
            android.util.Log.e(tag, c + "");
    }

    /**
     * The only variant that forwards a Throwable, so its stack trace reaches logcat. It is skipped
     * when errorlog is null, even if t is not.
     */
    public static void e(String tag, String errorlog, Throwable t) {
        if (enableLog && errorlog != null) {
            android.util.Log.e(tag, errorlog, t);
        }
    }
}
