/*
 * Gates Android logging behind one flag computed when the class loads. Output is on only when a
 * marker file exists in the public Downloads directory; its name is decoded through
 * XhString.decrypt. Errors can also show as a long toast, but only in a debuggable build and on
 * the main thread.
 */
package xh.sdk.common.base;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class XhLogger {

    private static final String TAG = XhString.decrypt(new byte[]{-51, -107, -121, 31, -2}, new byte[]{-107, -3, -44, 123});

    private static final String XH_DEBUG_FILE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + XhString.decrypt(new byte[]{-128, -100, 31, -10, -100, -97, 31, -31, -99, -106, 53, -30}, new byte[]{-8, -12, 64, -123});

    /**
     * Evaluated once per process, so creating or deleting the marker file takes effect only after
     * a restart.
     */
    private static final boolean debugOn = (new File(XH_DEBUG_FILE).exists());

    public static boolean isDebug() {
        return debugOn;
    }

    public static void d(String msg) {
        if (debugOn)
            Log.d(TAG, msg);
    }

    public static void httpD(String msg) {
        if (debugOn)
            Log.d(XhString.decrypt(new byte[]{-8, -89, 80, 123, -53, -121, 119, 107, -48}, new byte[]{-96, -49, 3, 31}), msg);
    }

    public static void invoke() {
        if (debugOn) {
            String msg = XhString.decrypt(new byte[]{}, new byte[]{}) +
                    Thread.currentThread().getStackTrace()[3];
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (debugOn) {
            Log.e(TAG, msg);
            if (isApkInDebug()) {
                // Toasts are shown only from the main looper's thread; calls from other threads
                // still log but skip the toast.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Any exception, such as a missing Application, is reported as not debuggable instead of being
     * thrown.
     */
    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = AppGlobals.getApplication().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }

    }

}
