/*
 * Hands ButterKnife.bind a new SPStoreAboutActivity_ViewBinding for the target, so the view
 * lookups live in that class.
 */
package com.valvitor.mall.activity.shop;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in SPStoreAboutActivity_ViewBinding.
 */
public class SPStoreAboutActivity_ViewBinder implements ViewBinder<SPStoreAboutActivity> {
    @Override
    public Unbinder bind(Finder finder, SPStoreAboutActivity target, Object source) {
        return new SPStoreAboutActivity_ViewBinding<>(target, finder, source);
    }
}
