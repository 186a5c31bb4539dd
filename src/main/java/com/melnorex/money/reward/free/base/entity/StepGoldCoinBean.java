/*
 * Gson-mapped entry that pairs a step count with the gold coins it gives and whether doubling is
 * allowed.
 */
package com.melnorex.money.reward.free.base.entity;

import com.google.gson.annotations.SerializedName;

public class StepGoldCoinBean {

    @SerializedName("double_can")
    private Boolean doubleCan;

    @SerializedName("gold_coin")
    private int goldCoin;

    /**
     * Without SerializedName, Gson reads this field from a key literally named id; 0 remains when
     * that key is absent.
     */
    private long id = 0;

    @SerializedName("step_count")
    private int stepCount;

    public Boolean getDoubleCan() {
        return doubleCan;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public long getId() {
        return id;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setDoubleCan(Boolean doubleCan) {
        this.doubleCan = doubleCan;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}
