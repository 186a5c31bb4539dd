package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK's loaded ad: a placeholder from the network "AppLovin". Its revenue per
 * impression (in dollars) is {@link #placeholderRevenue}.
 */
public class MaxAd {
    public static double placeholderRevenue = 0.001;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final double revenue;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.revenue = placeholderRevenue;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return revenue;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getSize() {
        return format.getLabel();
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format.getLabel() + ", networkName=AppLovin, thirdPartyAdPlacementId="
                + "placeholder_" + adUnitId + ", revenue=" + revenue + "}";
    }
}
