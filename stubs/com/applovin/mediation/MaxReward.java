package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's reward; an ad unit with no reward set up gives amount 0. */
public class MaxReward {
    private final int amount;

    public MaxReward(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
