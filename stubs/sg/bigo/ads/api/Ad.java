package sg.bigo.ads.api;

import android.app.Activity;

import adsdk.standin.PlaceholderAd;

/**
 * Part of the Bigo Ads stand-in: a loaded placeholder ad with its bid. Full-screen formats show over the resumed
 * activity: onAdOpened and onAdImpression on show, onAdClicked on a tap, onAdClosed on "Close"; onAdError when
 * there is nothing to show in.
 */
public abstract class Ad<L extends AdInteractionListener> {
    private final AdBid bid = new AdBid();
    private final String slotId;
    private boolean destroyed;
    protected L listener;

    Ad(String slotId) {
        this.slotId = slotId;
    }

    public AdBid getBid() {
        return bid;
    }

    public String getCreativeId() {
        return "placeholder_" + slotId;
    }

    public boolean isExpired() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    void showFullScreen(String label) {
        Activity activity = PlaceholderAd.currentActivity();
        if (destroyed || !PlaceholderAd.showFullScreen(activity, label, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            beforeClose();
            if (listener != null) listener.onAdClosed();
        })) {
            if (listener != null) listener.onAdError(new AdError(1006, "ad expired or no activity"));
            return;
        }
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdImpression();
        }
    }

    void beforeClose() {
    }
}
