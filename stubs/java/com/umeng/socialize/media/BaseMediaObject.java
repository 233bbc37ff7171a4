/* Stand-in for the Umeng share SDK's media base, which no registry here serves: what any shared
   thing is given (title, description, thumbnail); with no share service here nothing reads them. */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
