/*
 * Holds an agreement text, a boolean flag, a content length and a web URL as a mutable bean with
 * no checks.
 */
package com.valvitor.mall.entity;

public class ServiceAgreementModel {
    private String textValue;
    /**
     * Because the boolean field is named isImportText, its accessors are isImportText and
     * setImportText, which bean naming rules read as a property called importText; contentLength
     * is not tied to textValue.
     */
    private  boolean isImportText;
    private int contentLength;
    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    } 

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public boolean isImportText() {
        return isImportText;
    }

    public void setImportText(boolean importText) {
        isImportText = importText;
    }
}
