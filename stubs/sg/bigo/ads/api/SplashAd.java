package sg.bigo.ads.api;

import android.view.ViewGroup;

import adsdk.standin.PlaceholderAd;

/** Stand-in for the Bigo Ads SDK's splash ad (placeholder, no network work): shown in the given container; "Close" skips it. */
public class SplashAd extends Ad<SplashAdInteractionListener> {
    SplashAd(String slotId) {
        super(slotId);
    }

    public void showInAdContainer(ViewGroup container) {
        if (isExpired()) {
            if (listener != null) listener.onAdError(new AdError(1006, "ad expired"));
            return;
        }
        container.addView(PlaceholderAd.view(container.getContext(), "Bigo splash ad", () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            if (listener != null) listener.onAdSkipped();
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdImpression();
        }
    }
}
