package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

import adsdk.standin.PlaceholderAd;

/**
 * Stand-in for the AppLovin MAX SDK's native ad loader (placeholder ad, no network work): loadAd fills the given
 * view and gives onNativeAdLoaded and revenue paid; a tap on its call-to-action gives onNativeAdClicked.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        PlaceholderAd.track(context);
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void loadAd(MaxNativeAdView view) {
        PlaceholderAd.post(() -> {
            MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE);
            view.render("AppLovin NATIVE ad", () -> {
                if (listener != null) listener.onNativeAdClicked(ad);
            });
            if (listener != null) listener.onNativeAdLoaded(view, ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void destroy(MaxAd ad) {
    }
}
