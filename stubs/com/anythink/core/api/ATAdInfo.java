package com.anythink.core.api;

/**
 * Stand-in for the AnyThink (TopOn) SDK's ad info: a placeholder ad from network firm 0 whose publisher revenue
 * per impression (dollars) is {@link #placeholderRevenue}.
 */
public class ATAdInfo {
    public static double placeholderRevenue = 0.0008;

    private final String placementId;
    private final Double revenue = placeholderRevenue;
    private final String showId;

    public ATAdInfo(String placementId, String showId) {
        this.placementId = placementId;
        this.showId = showId;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return "placeholder_" + placementId;
    }

    public Double getPublisherRevenue() {
        return revenue;
    }

    public String getShowId() {
        return showId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + placementId + ", showId=" + showId + ", publisherRevenue=" + revenue + "}";
    }
}
