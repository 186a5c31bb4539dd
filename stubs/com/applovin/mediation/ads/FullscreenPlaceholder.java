/*
 * Unlike the SDK, loadAd here always succeeds once the posted callback runs, so onAdLoadFailed is
 * never called.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import adsdk.standin.PlaceholderAd;

/**
 * Part of the AppLovin MAX stand-in: the load/show cycle shared by its interstitial, rewarded and app-open ads.
 * loadAd gives onAdLoaded; showAd shows the placeholder full screen with onAdDisplayed and revenue paid; a tap
 * gives onAdClicked; "Close" gives onAdHidden.
 */
abstract class FullscreenPlaceholder {
    protected final String adUnitId;
    private final MaxAdFormat format;
    protected Activity activity;
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    private boolean loading;

    FullscreenPlaceholder(String adUnitId, MaxAdFormat format, Context context) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.activity = context instanceof Activity ? (Activity) context : null;
        PlaceholderAd.track(context);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        if (loading || loaded != null) {
            return;
        }
        loading = true;
        PlaceholderAd.post(() -> {
            loading = false;
            loaded = new MaxAd(adUnitId, format);
            if (listener != null) {
                listener.onAdLoaded(loaded);
            }
        });
    }

    /**
     * The placement argument is ignored; the SDK passes it on for reporting.
     */
    public void showAd(String placement) {
        MaxAd ad = loaded;
        Activity host = PlaceholderAd.currentActivity() != null ? PlaceholderAd.currentActivity() : activity;
        if (ad == null || !PlaceholderAd.showFullScreen(host, "AppLovin " + format.getLabel() + " ad", () -> {
            if (listener != null) listener.onAdClicked(ad);
        }, () -> {
            onClosing(ad);
            if (listener != null) listener.onAdHidden(ad);
        })) {
            if (listener != null) {
                listener.onAdDisplayFailed(ad, new MaxError(-23, "ad not ready or no activity"));
            }
            return;
        }
        loaded = null;
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        onDisplayed(ad);
    }

    void onDisplayed(MaxAd ad) {
    }

    void onClosing(MaxAd ad) {
    }

    public void destroy() {
        loaded = null;
        listener = null;
        revenueListener = null;
    }
}
