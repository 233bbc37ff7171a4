/*
 * Holds the profile header data in plain fields with getters and setters and no logic. The nested
 * UserBean carries the nickname and level text, while the three counts sit on the outer object.
 */
package com.valvitor.mall.entity;

/**
 * Reply of Finds/getUserInfo: the user and the counts shown on the profile header.
 */
public class FindsUserInfo {

    /**
     * Null until it is set, so check it before reading the nickname or level from it.
     */
    private UserBean user;
    /**
     * The counts are ints, so a count that was never set reads as 0 rather than null.
     */
    private int fansNum;
    private int followNum;
    private int likesAndStore;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getLikesAndStore() {
        return likesAndStore;
    }

    public void setLikesAndStore(int likesAndStore) {
        this.likesAndStore = likesAndStore;
    }

    /**
     * Static nested, so it can be created without an outer FindsUserInfo.
     */
    public static class UserBean {

        private String nickname;
        private String level_name;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }
    }
}
