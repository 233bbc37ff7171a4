/*
 * Describes one opened group: ids, type, nickname and picture as text, counts and status as ints,
 * and four times as longs. Every accessor is a plain read or write, and nothing derives one field
 * from another. Pairs such as foundTime, timeLimit and foundEndTime agree only if they were
 * received that way.
 */
package com.valvitor.mall.model.shop;

import java.io.Serializable;

/**
 * An opened group and its founder. Times are in seconds. status: 0 not opened yet, 1 open to
 * join, 2 full, anything else failed. Serializable because an order (SPOrder) carrying it is
 * passed between screens.
 */
public class SPTeamFounder implements Serializable {

    /**
     * foundId and teamType are text here, while SPOrder keeps foundId and SPFightGroupsGood keeps
     * teamType as ints. Matching them across classes needs a conversion.
     */
    private String foundId;
    private String teamId;
    private String teamType;
    private String nickname;
    private String headPic;
    private int recommendId;
    /**
     * An int, so a status that was never set reads 0, the same value as not opened yet.
     */
    private int status;
    private int realNeed;
    /**
     * join and surplus are separate counts, and they are not checked against realNeed here.
     */
    private int join;
    private int surplus;
    /**
     * cutPrice is text and must be parsed before any arithmetic.
     */
    private String cutPrice;
    private long foundTime;
    private long timeLimit;
    /**
     * With times in seconds, an end of 1600 against a serverTime of 1300 leaves 300 seconds.
     * Counted this way, the result follows the server's clock rather than the device's.
     */
    private long foundEndTime;
    private long serverTime;

    public String getFoundId() {
        return foundId;
    }

    public void setFoundId(String foundId) {
        this.foundId = foundId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamType() {
        return teamType;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRealNeed() {
        return realNeed;
    }

    public void setRealNeed(int realNeed) {
        this.realNeed = realNeed;
    }

    public int getJoin() {
        return join;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public String getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(String cutPrice) {
        this.cutPrice = cutPrice;
    }

    public long getFoundTime() {
        return foundTime;
    }

    public void setFoundTime(long foundTime) {
        this.foundTime = foundTime;
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }

    public long getFoundEndTime() {
        return foundEndTime;
    }

    public void setFoundEndTime(long foundEndTime) {
        this.foundEndTime = foundEndTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
