/*
 * Carries only the slot id the loader checks.
 */
package sg.bigo.ads.api;

/** Stand-in for the Bigo Ads SDK's RewardVideo ad request. */
public class RewardVideoAdRequest {
    final String slotId;

    private RewardVideoAdRequest(Builder builder) {
        slotId = builder.slotId;
    }

    public static class Builder {
        private String slotId;


        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public RewardVideoAdRequest build() {
            return new RewardVideoAdRequest(this);
        }
    }
}
