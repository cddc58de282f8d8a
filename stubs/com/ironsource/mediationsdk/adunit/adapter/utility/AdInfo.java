// Stand-in for ironSource LevelPlay's AdInfo.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String mAppKey;

    public AdInfo(String appKey) {
        mAppKey = appKey;
    }

    @Override
    public String toString() {
        return "AdInfo{" + mAppKey + "}";
    }
}
