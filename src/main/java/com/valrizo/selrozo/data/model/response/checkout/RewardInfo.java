/*
 * Describes one reward entry: a bank and a name, a reward value, and the minUsable and maxUsable
 * bounds, all held as nullable boxed or string fields.
 */
package com.valrizo.selrozo.data.model.response.checkout;

import java.io.Serializable;

public class RewardInfo implements Serializable {

    public String bank;

    /**
     * Nothing here checks that minUsable is at most maxUsable, or that either is set, so callers
     * must handle null before comparing them.
     */
    public Integer maxUsable;

    public Integer minUsable;

    public String name;

    public Integer reward;

    public RewardInfo() {
    }

    public String getBank() {
        return bank;
    }

    public Integer getMaxUsable() {
        return maxUsable;
    }

    public Integer getMinUsable() {
        return minUsable;
    }

    public String getName() {
        return name;
    }

    public Integer getReward() {
        return reward;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setMaxUsable(Integer maxUsable) {
        this.maxUsable = maxUsable;
    }

    public void setMinUsable(Integer minUsable) {
        this.minUsable = minUsable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReward(Integer reward) {
        this.reward = reward;
    }

}
