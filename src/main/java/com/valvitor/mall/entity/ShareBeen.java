/*
 * Plain data holder for the share card, with a getter and setter per field and no logic. Every
 * field is a String, so prices and the member number are shown as received and never computed
 * here.
 */
package com.valvitor.mall.entity;

/**
 * What the product share card shows: texts, prices, pictures and the QR code content.
 */
public class ShareBeen {

    private String words_content;
    /**
     * Text rather than a number, so any formatting or leading zeros stay as received.
     */
    private String member_number;
    private String price;
    /**
     * Kept beside price so the card can show both the current and the original amount.
     */
    private String original_price;
    private String picture;
    private String head_portrait;
    /**
     * Holds the QR code content as text; turning it into an image is left to the caller.
     */
    private String qr_image;

    public String getWords_content() {
        return words_content;
    }

    public void setWords_content(String words_content) {
        this.words_content = words_content;
    }

    public String getMember_number() {
        return member_number;
    }

    public void setMember_number(String member_number) {
        this.member_number = member_number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getQr_image() {
        return qr_image;
    }

    public void setQr_image(String qr_image) {
        this.qr_image = qr_image;
    }
}
