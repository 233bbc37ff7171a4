package com.valvitor.mall.entity;

/**
 * A category chip (Goods/goodsThirdCategoryList). click marks the chip the user chose; id 0 is
 * the local "全部" chip.
 */
public class GoodsThirdCategoryModel {

    private int id;
    private String mobile_name;
    private boolean click;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile_name() {
        return mobile_name;
    }

    public void setMobile_name(String mobile_name) {
        this.mobile_name = mobile_name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
