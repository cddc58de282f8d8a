// Part of the Google Mobile Ads stand-in: lets the rewarded ad see whether MobileAds is initialised.
package com.google.android.gms.ads;

public final class StandInState {
    private StandInState() {
    }

    public static boolean initialized() {
        return MobileAds.isInitialized();
    }
}
