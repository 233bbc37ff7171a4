/*
 * Describes one popup as plain fields: what to show, chosen by content_type, and where a tap goes,
 * given by the popup_link_* fields. The bean holds no logic, so the display and routing rules
 * belong to the code that reads it.
 */
package com.valvitor.mall.model;

/**
 * An announcement popup (Index/popup_list). content_type 0 shows content as text, anything
 * else shows image. The popup_link_* fields say where a tap leads (type 7: nowhere).
 */
public class PopupIndexModel {

    private int popup_id;
    private String popup_title;
    private String content;
    /**
     * Defaults to 0 when never set, which the text-or-image rule reads as text.
     */
    private int content_type;
    private String image;
    private String link_words;
    /**
     * Defaults to 0 when never set, which differs from the no-link value 7.
     */
    private int popup_link_type;
    /**
     * A string even though popup_id is an int, so a link target may be an id or other text.
     * Nothing here parses it.
     */
    private String popup_link_id;
    private String popup_link_name;

    public int getPopup_id() {
        return popup_id;
    }

    public void setPopup_id(int popup_id) {
        this.popup_id = popup_id;
    }

    public String getPopup_title() {
        return popup_title;
    }

    public void setPopup_title(String popup_title) {
        this.popup_title = popup_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink_words() {
        return link_words;
    }

    public void setLink_words(String link_words) {
        this.link_words = link_words;
    }

    public int getPopup_link_type() {
        return popup_link_type;
    }

    public void setPopup_link_type(int popup_link_type) {
        this.popup_link_type = popup_link_type;
    }

    public String getPopup_link_id() {
        return popup_link_id;
    }

    public void setPopup_link_id(String popup_link_id) {
        this.popup_link_id = popup_link_id;
    }

    public String getPopup_link_name() {
        return popup_link_name;
    }

    public void setPopup_link_name(String popup_link_name) {
        this.popup_link_name = popup_link_name;
    }
}
