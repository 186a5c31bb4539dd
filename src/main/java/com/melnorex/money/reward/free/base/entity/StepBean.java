/*
 * Gson-mapped step response that groups random gold-coin entries, step-based gold-coin entries and
 * the user's coin balance. It only holds what Gson fills in from the keys named in SerializedName;
 * the class itself does nothing else.
 */
package com.melnorex.money.reward.free.base.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StepBean {

    @SerializedName("random_gold_coin_list")
    private List<RandomGoldCoinBean> randomGoldCoinList;

    @SerializedName("step_gold_coin_list")
    private List<StepGoldCoinBean> stepGoldCoinList;

    @SerializedName("user_gold_coin")
    private int userGoldCoin;

    /**
     * Both lists stay null, not empty, when the payload lacks their key, so callers that iterate
     * them must check for null first.
     */
    public List<RandomGoldCoinBean> getRandomGoldCoinList() {
        return randomGoldCoinList;
    }

    public List<StepGoldCoinBean> getStepGoldCoinList() {
        return stepGoldCoinList;
    }

    /**
     * Holds 0 when user_gold_coin is absent, since an int field cannot be null.
     */
    public int getUserGoldCoin() {
        return userGoldCoin;
    }


    public void setRandomGoldCoinList(List<RandomGoldCoinBean> randomGoldCoinList) {
        this.randomGoldCoinList = randomGoldCoinList;
    }

    public void setStepGoldCoinList(List<StepGoldCoinBean> stepGoldCoinList) {
        this.stepGoldCoinList = stepGoldCoinList;
    }

    public void setUserGoldCoin(int userGoldCoin) {
        this.userGoldCoin = userGoldCoin;
    }
}
