/*
 * Tracks the battery charge as a percentage by listening for battery-change broadcasts between
 * Create and Destroy, and exposes the last value through GetBatteryLevel.
 */
package com.google.lib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryMgr extends MixsLibBaseMgr {
    private Activity mActivity;
    private BroadcastReceiver mBroadcastReceiver = null;
    /**
     * Stays 0 until the first broadcast arrives, and becomes -1 when a broadcast lacks a usable
     * level or scale.
     */
    private int mBatteryLevel = 0;

    @Override
    public boolean Create(Activity activity) {
        // 第一步：创建广播接受者对象
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int totalLevel = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                int percent = -1;
                if ((currentLevel >= 0) && (totalLevel > 0)) {
                    // For example, level 3 with scale 5 gives 60; integer division drops any
                    // fraction.
                    percent = (currentLevel * 100) / totalLevel;
                }
                SetBatteryLevel(percent);
            }
        };
        //第二步：设置触发条件
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        //第三步：注册广播接收者
        activity.registerReceiver(mBroadcastReceiver, filter);

        mActivity = activity;
        return true;
    }

    @Override
    public void Destroy() {
        // Unregisters only once: after the fields are nulled, later calls do nothing.
        if ((null != mActivity) && (null != mBroadcastReceiver)) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
            mActivity = null;
        }
    }

    /**
     * Returns the cached value and does not query the battery itself.
     */
    public int GetBatteryLevel() {
        return mBatteryLevel;
    }

    private void SetBatteryLevel(int batteryLevel) {
        mBatteryLevel = batteryLevel;
    }

}
