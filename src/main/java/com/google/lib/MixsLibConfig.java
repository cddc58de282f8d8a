package com.google.lib;

import android.os.Bundle;

import com.google.platform.PlatformConfig;

/**
 * The game library's build settings, from the manifest meta-data.
 */
public class MixsLibConfig {
    /**
     * "DodBootType": "DodNative" (Mono) or "DodWitch" (IL2CPP); none boots no scripting runtime.
     */
    static String BootType() {
        Bundle meta = PlatformConfig.GetMetaData();
        return meta == null ? null : meta.getString("DodBootType");
    }

    /**
     * True when the Unity build uses DOTS, so lib_burst_generated.so is patched as well.
     */
    public static boolean HaveDots() {
        Bundle meta = PlatformConfig.GetMetaData();
        return meta != null && meta.getBoolean("DodHaveDots", false);
    }
}
