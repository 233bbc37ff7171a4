package com.valvitor.mall.entity;

import java.io.Serializable;

/**
 * A file of a friend-circle post. status and url come from Release/upload ("success" when the
 * upload worked); localPath, videoImgPath and bestatus are filled in by the app. Serializable
 * because a list of these is passed to FrendPublishActivity.
 */
public class FrendPublishFileBean implements Serializable {

    private String status;
    private String url;
    private String localPath;
    /**
     * URL of the video's thumbnail image, for a video post.
     */
    private String videoImgPath;
    /**
     * 0 for an image post, 1 for a video post.
     */
    private int bestatus;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getVideoImgPath() {
        return videoImgPath;
    }

    public void setVideoImgPath(String videoImgPath) {
        this.videoImgPath = videoImgPath;
    }

    public int getBestatus() {
        return bestatus;
    }

    public void setBestatus(int bestatus) {
        this.bestatus = bestatus;
    }
}
