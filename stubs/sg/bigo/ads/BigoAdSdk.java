package sg.bigo.ads;

import android.content.Context;

import adsdk.standin.PlaceholderAd;
import sg.bigo.ads.api.AdConfig;

/** Stand-in for the Bigo Ads SDK entry point: no network work; initialising calls back on the main thread. */
public class BigoAdSdk {
    private static boolean initialized;

    public interface InitListener {
        void onInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        PlaceholderAd.track(context);
        PlaceholderAd.post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitialized();
            }
        });
    }
}
