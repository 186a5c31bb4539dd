package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

/** Stand-in for the AppLovin MAX SDK's app-open ad (placeholder ad, no network work); shows over the resumed activity. */
public class MaxAppOpenAd extends FullscreenPlaceholder {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.APP_OPEN, context);
    }
}
