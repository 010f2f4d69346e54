/*
 * All three values are fixed at construction and can only be read afterwards.
 */
package com.vallaria.ad.bean;

/**
 * The server's verdict on a reward, with the reward asked for.
 */
public class RewardVideoBean {
    /**
     * The server's answer, while amount and name repeat what was asked for; nothing here checks
     * them against each other.
     */
    private final boolean isValid;
    private final int rewardAmount;
    private final String rewardName;

    public RewardVideoBean(boolean isValid, int rewardAmount, String rewardName) {
        this.isValid = isValid;
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public boolean isValid() {
        return isValid;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }
}
