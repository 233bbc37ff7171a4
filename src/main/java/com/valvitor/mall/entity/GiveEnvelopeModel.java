package com.valvitor.mall.entity;

/**
 * Reply of Envelope/give_envelope: the reward and its name; status 200 means it was granted.
 */
public class GiveEnvelopeModel {

    private String reward;
    private String name;
    private int status;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
