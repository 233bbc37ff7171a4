package com.valvitor.mall.entity;

/**
 * An uploaded image of an article (Release/upload). An instance with no url stands for the
 * "add image" tile.
 */
public class FindReleaseImages {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
