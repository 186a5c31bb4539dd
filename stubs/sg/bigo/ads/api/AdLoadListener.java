package sg.bigo.ads.api;

/** Stand-in for the Bigo Ads SDK's load listener. */
public interface AdLoadListener<T> {
    void onAdLoaded(T ad);

    void onError(AdError error);
}
