/*
 * Creates the binding object that ButterKnife uses to attach an SPSearchCommonActivity's views.
 */
package com.valvitor.mall.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in SPSearchCommonActivity_ViewBinding.
 */
public class SPSearchCommonActivity_ViewBinder implements ViewBinder<SPSearchCommonActivity> {
    @Override
    public Unbinder bind(Finder finder, SPSearchCommonActivity target, Object source) {
        // The returned Unbinder is what the caller keeps to release those views later.
        return new SPSearchCommonActivity_ViewBinding<>(target, finder, source);
    }
}
