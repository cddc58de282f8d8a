// Stand-in for AppLovin MAX's MaxRewardedAdListener callback interface.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
