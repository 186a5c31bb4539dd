/*
 * Loads through PlaceholderAd.post; with no listener nothing is reported, and a missing or empty
 * slot id gives error 1001.
 */
package sg.bigo.ads.api;

import adsdk.standin.PlaceholderAd;

/** Stand-in for the Bigo Ads SDK's Interstitial ad loader (placeholder ad, no network work): a request without a slot fails. */
public class InterstitialAdLoader {
    private final AdLoadListener<InterstitialAd> listener;

    private InterstitialAdLoader(Builder builder) {
        listener = builder.listener;
    }

    public void loadAd(InterstitialAdRequest request) {
        PlaceholderAd.post(() -> {
            if (listener == null) return;
            if (request == null || request.slotId == null || request.slotId.isEmpty()) {
                listener.onError(new AdError(1001, "invalid request: no slot id"));
            } else {
                listener.onAdLoaded(new InterstitialAd(request.slotId));
            }
        });
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(this);
        }
    }
}
