package sg.bigo.ads.api;

/**
 * Stand-in for the Bigo Ads SDK's bid on a loaded ad: its price (eCPM, dollars per thousand impressions) is
 * {@link #placeholderPrice} at load time; win / loss notices are kept.
 */
public class AdBid {
    public static double placeholderPrice = 0.5;

    private final double price;
    private String result;

    AdBid() {
        price = placeholderPrice;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secondPrice, String secondBidder) {
        result = "win";
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
        result = "loss:" + firstBidder;
    }

    /** The last win/loss notice, or null. */
    public String getResult() {
        return result;
    }
}
