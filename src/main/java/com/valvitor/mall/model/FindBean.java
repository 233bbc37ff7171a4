package com.valvitor.mall.model;

import java.util.List;

/**
 * A post of the find feeds (Release/getRelease, getUserRelease). type 0 is an image post (imgs),
 * otherwise a video post (video_url, with tags holding its thumbnail). is_like is 1 when the
 * user liked it; like is the like count. positon is set by the feed screens.
 */
public class FindBean {

    private int id;
    private int type;
    private List<String> imgs;
    private int is_like;
    private int like;
    private String contents;
    private String video_url;
    private String tags;
    private int positon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }
}
