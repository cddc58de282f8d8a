/*
 * Caches the app's manifest meta-data bundle in a static field, so other code can read it through
 * GetMetaData once Init has run with any activity of the app.
 */
package com.google.platform;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PlatformConfig {
    /**
     * Null until Init succeeds, and also null when the manifest declares no meta-data; if the
     * lookup throws, the trace is printed and the old value kept.
     */
    private  static Bundle mMetaData;
    public static Bundle GetMetaData(){
        return mMetaData;
    }

    public static void Init(Activity act){
        try {
            ApplicationInfo appInfo = act.getPackageManager()
                    .getApplicationInfo(act.getPackageName(),
                            PackageManager.GET_META_DATA);
             mMetaData = appInfo.metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
