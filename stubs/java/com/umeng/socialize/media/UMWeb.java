/* Stand-in for the Umeng share SDK's UMWeb, which no registry here serves: a web link to share,
   kept as given. */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
