/*
 * ButterKnife ViewBinder for the coupon exchange screen. It returns a new
 * ExchangeCouponsActivity_ViewBinding, which acts as the Unbinder.
 */
package com.valvitor.mall.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in ExchangeCouponsActivity_ViewBinding.
 */
public class ExchangeCouponsActivity_ViewBinder implements ViewBinder<ExchangeCouponsActivity> {
    @Override
    public Unbinder bind(Finder finder, ExchangeCouponsActivity target, Object source) {
        return new ExchangeCouponsActivity_ViewBinding<>(target, finder, source);
    }
}
