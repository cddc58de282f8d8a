// Stand-in for AppLovin MAX's MaxAd: the ad a rewarded unit loaded (the stand-in's own network).
package com.applovin.mediation;

public class MaxAd {
    private final String mAdUnitId;

    public MaxAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public String getNetworkName() {
        return "stand-in";
    }

    public String getNetworkPlacement() {
        return mAdUnitId;
    }

    public String getPlacement() {
        return null;
    }

    public String getCreativeId() {
        return mAdUnitId + "-creative";
    }

    public double getRevenue() {
        return 0;
    }

    public String getRevenuePrecision() {
        return "undefined";
    }

    public MaxAdFormat getFormat() {
        return MaxAdFormat.REWARDED;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return new MaxAdWaterfallInfo(mAdUnitId);
    }
}
