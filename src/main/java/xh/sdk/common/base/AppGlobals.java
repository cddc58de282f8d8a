/*
 * Holds the process-wide Application in a static field. setApplication stores it directly. When
 * nothing has been set, getApplication loads a class by a name decoded through XhString.decrypt,
 * invokes a static no-argument method on it and caches the returned Application.
 */
package xh.sdk.common.base;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppGlobals {

    private static Application sApplication;


    /**
     * If the lookup throws, an error is logged, null is returned and the field stays unset, so the
     * next call tries the lookup again.
     */
    public static Application getApplication() {
        if (sApplication == null) {
            try {
                @SuppressLint("PrivateApi")
                final Class<?> activityThread = Class.forName(XhString.decrypt(new byte[]{105, 40, 46, 47, 103, 47, 46, 115, 105, 54, 58, 115, 73, 37, 62, 52, 126, 47, 62, 36, 92, 46, 56, 56, 105, 34}, new byte[]{8, 70, 74, 93}));
                final Method create;
                create = activityThread.getMethod(XhString.decrypt(new byte[]{5, 47, 42, 17, 3, 52, 44, 34, 22, 42, 52, 10, 5, 59, 44, 10, 9, 52}, new byte[]{102, 90, 88, 99}));
                sApplication = (Application) create.invoke(null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException |
                     ClassNotFoundException e) {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        return sApplication;
    }

    /**
     * Replaces any cached value, including one found by the lookup in getApplication.
     */
    public static void setApplication(Application app) {
        sApplication = app;
    }

}
