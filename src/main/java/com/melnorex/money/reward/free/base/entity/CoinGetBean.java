/*
 * Mutable record of one coin grant: a type, a coin id, the granted count, a running total and a
 * doubling flag. All of them are set at construction and can be changed through setters, with no
 * check tying the count to the total.
 */
package com.melnorex.money.reward.free.base.entity;

public class CoinGetBean {

    private int type;
    /**
     * The id is a long while both counts are int, so ids beyond the int range fit here.
     */
    private long coinId;
    private int coinCount;
    private int totalCoinCount;
    /**
     * A boolean field named isDouble gets the accessor isDouble() and the setter setDouble,
     * following the JavaBean pattern for booleans.
     */
    private boolean isDouble;

    public CoinGetBean(int type, long coinId, int coinCount, int totalCoinCount, boolean isDouble) {
        this.type = type;
        this.coinId = coinId;
        this.coinCount = coinCount;
        this.totalCoinCount = totalCoinCount;
        this.isDouble = isDouble;
    }


    public int getCoinCount() {
        return coinCount;
    }

    public long getCoinId() {
        return coinId;
    }

    public int getTotalCoinCount() {
        return totalCoinCount;
    }

    public int getType() {
        return type;
    }

    public boolean isDouble() {
        return isDouble;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setCoinId(long coinId) {
        this.coinId = coinId;
    }

    public void setDouble(boolean aDouble) {
        isDouble = aDouble;
    }

    public void setTotalCoinCount(int totalCoinCount) {
        this.totalCoinCount = totalCoinCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
