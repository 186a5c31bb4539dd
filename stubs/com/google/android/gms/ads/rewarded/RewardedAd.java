package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.ResponseInfo;

/** Stand-in for AdMob's RewardedAd type; the app only checks for it, so no placeholder of it is ever loaded. */
public abstract class RewardedAd {
    public abstract ResponseInfo getResponseInfo();
}
