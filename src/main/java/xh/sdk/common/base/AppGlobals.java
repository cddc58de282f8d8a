package xh.sdk.common.base;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppGlobals {

    private static Application sApplication;


    public static Application getApplication() {
        if (sApplication == null) {
            try {
                @SuppressLint("PrivateApi")
                final Class<?> activityThread = Class.forName(XhString.decrypt(new byte[]{}, new byte[]{}));
                final Method create;
                create = activityThread.getMethod(XhString.decrypt(new byte[]{}, new byte[]{}));
                sApplication = (Application) create.invoke(null);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException |
                     ClassNotFoundException e) {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        return sApplication;
    }

    public static void setApplication(Application app) {
        sApplication = app;
    }

}
