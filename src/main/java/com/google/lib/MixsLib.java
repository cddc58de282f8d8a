package com.google.lib;

import android.app.Activity;

import com.galrodex.dodlib.DodNative;
import com.galrodex.dodlib.DodWitch;

import java.util.ArrayList;
import java.util.List;

/**
 * The game library: creates its managers (the scripting runtime's boot manager that the
 * configuration selects, and the battery monitor) with the game activity and destroys them with it.
 */
public class MixsLib {
    public static boolean isFinish = false;

    private final List<MixsLibBaseMgr> mMgrs = new ArrayList<>();
    private BatteryMgr mBatteryMgr;

    public boolean Create(Activity activity, String dataDir) {
        String bootType = MixsLibConfig.BootType();
        if ("DodNative".equals(bootType)) {
            mMgrs.add(new DodNative(dataDir));
        } else if ("DodWitch".equals(bootType)) {
            mMgrs.add(new DodWitch(dataDir));
        }
        mBatteryMgr = new BatteryMgr();
        mMgrs.add(mBatteryMgr);
        boolean ok = true;
        for (MixsLibBaseMgr mgr : mMgrs) {
            ok &= mgr.Create(activity);
        }
        return ok;
    }

    public void Destroy() {
        for (MixsLibBaseMgr mgr : mMgrs) {
            mgr.Destroy();
        }
        mMgrs.clear();
    }

    public int GetBatteryLevel() {
        return mBatteryMgr == null ? 0 : mBatteryMgr.GetBatteryLevel();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
