package com.valvitor.mall.entity;

/**
 * A flash-sale time slot (activity/flash_sale_time). type 2 is the slot on sale now. The times
 * are kept as the text received. position and click are set by the home screen.
 */
public class FlashSaleTitle {

    private int type;
    private String start_time;
    private String end_time;
    private int position;
    private boolean click;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
