/*
 * Loads through PlaceholderAd.post; with no listener nothing is reported, and a missing or empty
 * slot fails with 1001.
 */
package sg.bigo.ads.api;

import adsdk.standin.PlaceholderAd;

/** Stand-in for the Bigo Ads SDK's Splash ad loader (placeholder ad, no network work): a request without a slot fails. */
public class SplashAdLoader {
    private final AdLoadListener<SplashAd> listener;

    private SplashAdLoader(Builder builder) {
        listener = builder.listener;
    }

    public void loadAd(SplashAdRequest request) {
        PlaceholderAd.post(() -> {
            if (listener == null) return;
            if (request == null || request.slotId == null || request.slotId.isEmpty()) {
                listener.onError(new AdError(1001, "invalid request: no slot id"));
            } else {
                listener.onAdLoaded(new SplashAd(request.slotId));
            }
        });
    }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(this);
        }
    }
}
