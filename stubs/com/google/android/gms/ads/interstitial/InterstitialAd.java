package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.ResponseInfo;

/** Stand-in for AdMob's InterstitialAd type; the app only checks for it, so no placeholder of it is ever loaded. */
public abstract class InterstitialAd {
    public abstract ResponseInfo getResponseInfo();
}
