/*
 * Unlike the SDK's view, loadAd never fails, so onAdLoadFailed never comes, and the placement set
 * here is stored but sent nowhere.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import adsdk.standin.PlaceholderAd;

/**
 * Stand-in for the AppLovin MAX SDK's banner / MREC view (placeholder ad, no network work): loadAd puts a
 * placeholder panel in the view and gives onAdLoaded and revenue paid; onAdDisplayed follows once the view with
 * a loaded ad is on screen; a tap gives onAdClicked. Auto-refresh is only a flag here.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private boolean autoRefresh = true;
    private MaxAd ad;
    private boolean displayed;

    public MaxAdView(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.format = format;
        PlaceholderAd.track(activity);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void loadAd() {
        PlaceholderAd.post(() -> {
            MaxAd loaded = new MaxAd(adUnitId, format);
            ad = loaded;
            displayed = false;
            removeAllViews();
            addView(PlaceholderAd.view(getContext(), "AppLovin " + format.getLabel() + " ad", () -> {
                if (listener != null) listener.onAdClicked(loaded);
            }, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onAdLoaded(loaded);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(loaded);
            displayIfShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        displayIfShown();
    }

    private void displayIfShown() {
        if (ad != null && !displayed && isAttachedToWindow()) {
            displayed = true;
            if (listener != null) listener.onAdDisplayed(ad);
        }
    }
}
