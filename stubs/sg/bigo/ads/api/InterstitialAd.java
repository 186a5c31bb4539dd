package sg.bigo.ads.api;

/** Stand-in for the Bigo Ads SDK's interstitial ad (placeholder, no network work). */
public class InterstitialAd extends Ad<AdInteractionListener> {
    InterstitialAd(String slotId) {
        super(slotId);
    }

    public void show() {
        showFullScreen("Bigo interstitial ad");
    }
}
