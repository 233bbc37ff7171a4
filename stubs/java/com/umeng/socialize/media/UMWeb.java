/* Stand-in for the Umeng share SDK's UMWeb, which no registry here serves: a web link to share. */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
    }
}
