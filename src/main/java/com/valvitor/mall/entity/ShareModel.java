/*
 * Plain data holder for a share link, with four String fields and no logic.
 */
package com.valvitor.mall.entity;

import java.io.Serializable;

/**
 * A link to share: address, title, description and image. Serializable because it is passed to
 * the payment-done screen.
 */
public class ShareModel implements Serializable {

    /**
     * All four fields are Strings, so the class serializes with no extra work; any field left
     * unset is still null after the trip between screens.
     */
    private String shareLink;
    private String shareTitle;
    private String shareDesc;
    private String shareImg;

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }
}
