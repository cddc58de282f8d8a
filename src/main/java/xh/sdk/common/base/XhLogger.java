package xh.sdk.common.base;

import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class XhLogger {

    private static final String TAG = XhString.decrypt(new byte[]{}, new byte[]{});

    private static final String XH_DEBUG_FILE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + XhString.decrypt(new byte[]{}, new byte[]{});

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
            Log.d(XhString.decrypt(new byte[]{}, new byte[]{}), msg);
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
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public static boolean isApkInDebug() {
        try {
            ApplicationInfo info = AppGlobals.getApplication().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }

    }

}
