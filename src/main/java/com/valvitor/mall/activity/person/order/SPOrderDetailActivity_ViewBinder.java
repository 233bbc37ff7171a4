/*
 * Implements ButterKnife's ViewBinder for SPOrderDetailActivity: bind constructs an
 * SPOrderDetailActivity_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.valvitor.mall.activity.person.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in SPOrderDetailActivity_ViewBinding.
 */
public class SPOrderDetailActivity_ViewBinder implements ViewBinder<SPOrderDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, SPOrderDetailActivity target, Object source) {
        return new SPOrderDetailActivity_ViewBinding<>(target, finder, source);
    }
}
