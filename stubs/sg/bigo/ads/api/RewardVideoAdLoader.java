/*
 * Loads through PlaceholderAd.post; with no listener nothing is reported, and a missing or empty
 * slot id gives error 1001.
 */
package sg.bigo.ads.api;

import adsdk.standin.PlaceholderAd;

/** Stand-in for the Bigo Ads SDK's RewardVideo ad loader (placeholder ad, no network work): a request without a slot fails. */
public class RewardVideoAdLoader {
    private final AdLoadListener<RewardVideoAd> listener;

    private RewardVideoAdLoader(Builder builder) {
        listener = builder.listener;
    }

    public void loadAd(RewardVideoAdRequest request) {
        PlaceholderAd.post(() -> {
            if (listener == null) return;
            if (request == null || request.slotId == null || request.slotId.isEmpty()) {
                listener.onError(new AdError(1001, "invalid request: no slot id"));
            } else {
                listener.onAdLoaded(new RewardVideoAd(request.slotId));
            }
        });
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(this);
        }
    }
}
