/*
 * Carries only the slot id the loader checks.
 */
package sg.bigo.ads.api;

/** Stand-in for the Bigo Ads SDK's Interstitial ad request. */
public class InterstitialAdRequest {
    final String slotId;

    private InterstitialAdRequest(Builder builder) {
        slotId = builder.slotId;
    }

    public static class Builder {
        private String slotId;


        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(this);
        }
    }
}
