/*
 * Requests only the runtime permissions the activity does not yet hold, all under one fixed
 * request code.
 */
package com.google.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class XXPermissionHelper {
    /**
     * The activity's onRequestPermissionsResult receives this code for the request made here.
     */
    public static final int REQUEST_CODE = 1024;

    /**
     * Asks Android for the runtime permissions that are not granted yet.
     */
    public static void RequestPermission(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // If every permission is already granted, or none was passed, no request is made at all.
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
