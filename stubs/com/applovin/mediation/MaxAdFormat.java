// Stand-in for AppLovin MAX's MaxAdFormat.
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat REWARDED = new MaxAdFormat("Rewarded");
    private final String mName;

    private MaxAdFormat(String name) {
        mName = name;
    }

    public String getDisplayName() {
        return mName;
    }
}
