package com.valvitor.mall.model;

/**
 * A member of a group. The group screen fills empty places with placeholders whose
 * followUserHeadPic is "-1".
 */
public class SPTeamFollow {

    private String followUserHeadPic;

    public String getFollowUserHeadPic() {
        return followUserHeadPic;
    }

    public void setFollowUserHeadPic(String followUserHeadPic) {
        this.followUserHeadPic = followUserHeadPic;
    }
}
