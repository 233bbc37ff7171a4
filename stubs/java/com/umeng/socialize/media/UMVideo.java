/* Stand-in for the Umeng share SDK's UMVideo, which no registry here serves: a video link to
   share, kept as given. */
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
