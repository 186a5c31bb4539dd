/*
 * The request keeps the slot id, and build drops the app name.
 */
package sg.bigo.ads.api;

/** Stand-in for the Bigo Ads SDK's Splash ad request. */
public class SplashAdRequest {
    final String slotId;

    private SplashAdRequest(Builder builder) {
        slotId = builder.slotId;
    }

    public static class Builder {
        private String slotId;
        private String appName;

        public Builder withAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public SplashAdRequest build() {
            return new SplashAdRequest(this);
        }
    }
}
