package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's rewarded listener, in its 11.x shape (video started/completed). */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);
}
