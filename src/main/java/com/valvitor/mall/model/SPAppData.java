package com.valvitor.mall.model;

/**
 * Update check reply: isNew 1 means a newer version is at url; log describes it.
 */
public class SPAppData {

    private int isNew;
    private String log;
    private String url;

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
