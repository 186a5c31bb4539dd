package sg.bigo.ads.api;

/** Stand-in for the Bigo Ads SDK's rewarded listener. */
public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
