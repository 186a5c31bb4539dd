/*
 * Mutable holder for a card's type, reward count and multiple; it does no computation of its own,
 * so every value comes from the constructor or the setters.
 */
package com.melnorex.money.reward.free.base.entity;

public class CardBean {

    /**
     * The default of 1 never survives construction, because the only constructor overwrites it.
     */
    private int cardType = 1;
    private int rewardCount;
    private int multiple;

    public CardBean(int cardType, int rewardCount, int multiple) {
        this.cardType = cardType;
        this.rewardCount = rewardCount;
        this.multiple = multiple;
    }

    public int getCardType() {
        return cardType;
    }

    public int getMultiple() {
        return multiple;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }
}
