/*
 * Gson-mapped model for one random gold-coin entry in a JSON payload; each SerializedName gives
 * the snake_case key that a field is read from. The sub_list key nests entries of this same type,
 * so a payload can form a tree of any depth.
 */
package com.melnorex.money.reward.free.base.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RandomGoldCoinBean {

    /**
     * The flags are Boolean wrappers defaulting to false, so a missing key leaves false, but an
     * explicit JSON null sets null, and unboxing that null throws.
     */
    @SerializedName("double_can")
    private Boolean doubleCan = false;

    @SerializedName("gold_coin")
    private int goldCoin;

    @SerializedName("hidden_amount")
    private Boolean hiddenAmount = false;

    /**
     * The field is filled from the JSON key random_gold_coin_config_id, not from a key matching
     * the field's name.
     */
    @SerializedName("random_gold_coin_config_id")
    private long randomGoldCoinId;

    @SerializedName("reward_gold_coin")
    private Boolean rewardGoldCoin = false;

    //子块
    @SerializedName("sub_list")
    private List<RandomGoldCoinBean> subList;


    public Boolean getDoubleCan() {
        return doubleCan;
    }

    public int getGoldCoin() {
        return goldCoin;
    }

    public Boolean getHiddenAmount() {
        return hiddenAmount;
    }

    public long getRandomGoldCoinId() {
        return randomGoldCoinId;
    }

    public Boolean getRewardGoldCoin() {
        return rewardGoldCoin;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean; it is null
     * when the payload has no sub_list.
     */
    public List<RandomGoldCoinBean> getSubList() {
        return subList;
    }


    public void setDoubleCan(Boolean doubleCan) {
        this.doubleCan = doubleCan;
    }

    public void setGoldCoin(int goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setHiddenAmount(Boolean hiddenAmount) {
        this.hiddenAmount = hiddenAmount;
    }

    public void setRandomGoldCoinId(long randomGoldCoinId) {
        this.randomGoldCoinId = randomGoldCoinId;
    }

    public void setRewardGoldCoin(Boolean rewardGoldCoin) {
        this.rewardGoldCoin = rewardGoldCoin;
    }

    public void setSubList(List<RandomGoldCoinBean> subList) {
        this.subList = subList;
    }
}
