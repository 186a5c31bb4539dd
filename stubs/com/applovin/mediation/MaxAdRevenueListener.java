package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's revenue-paid listener. */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
