package com.valvitor.mall.model.shop;

/**
 * A goods item of a group. The group screen declares a list of these but reads nothing from it.
 */
public class SPGroupGoods {
}
