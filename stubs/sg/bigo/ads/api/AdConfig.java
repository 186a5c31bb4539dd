/*
 * A chained builder gathers the app id, debug flag and extras, and only the app id can be read
 * back.
 */
package sg.bigo.ads.api;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Bigo Ads SDK's init configuration: holds what the app sets. */
public class AdConfig {
    private final String appId;
    private final boolean debug;
    private final Map<String, String> extras;

    private AdConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        extras = new HashMap<>(builder.extras);
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private final Map<String, String> extras = new HashMap<>();

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
