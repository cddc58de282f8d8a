// Stand-in for AppLovin MAX's MaxAdWaterfallInfo (only its text is read).
package com.applovin.mediation;

public class MaxAdWaterfallInfo {
    private final String mAdUnitId;

    MaxAdWaterfallInfo(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "MaxAdWaterfallInfo{" + mAdUnitId + "}";
    }
}
