package sg.bigo.ads.api;

/** Stand-in for the Bigo Ads SDK's splash listener. */
public interface SplashAdInteractionListener extends AdInteractionListener {
    void onAdFinished();

    void onAdSkipped();
}
