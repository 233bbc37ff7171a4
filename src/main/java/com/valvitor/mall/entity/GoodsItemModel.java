package com.valvitor.mall.entity;

/**
 * An entry tile of the home grid (index/goods_position). sign names the area the tile opens.
 */
public class GoodsItemModel {

    private String logo;
    private String name;
    private String sign;
    private String bgcolor;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }
}
