package sg.bigo.ads.api;

/** Stand-in for the Bigo Ads SDK's rewarded video ad (placeholder, no network work): onAdRewarded comes before onAdClosed. */
public class RewardVideoAd extends Ad<RewardAdInteractionListener> {
    RewardVideoAd(String slotId) {
        super(slotId);
    }

    public void show() {
        showFullScreen("Bigo rewarded ad");
    }

    @Override
    void beforeClose() {
        if (listener != null) listener.onAdRewarded();
    }
}
