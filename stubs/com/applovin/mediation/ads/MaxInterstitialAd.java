package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;

/** Stand-in for the AppLovin MAX SDK's interstitial ad (placeholder ad, no network work). */
public class MaxInterstitialAd extends FullscreenPlaceholder {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL, activity);
    }
}
