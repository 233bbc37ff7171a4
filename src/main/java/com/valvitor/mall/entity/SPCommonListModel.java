package com.valvitor.mall.entity;

import com.valvitor.mall.model.SPHomeBanners;

import java.util.List;

/**
 * Home page data: the banner list, read directly from the public field.
 */
public class SPCommonListModel {

    public List<SPHomeBanners> banners;
}
