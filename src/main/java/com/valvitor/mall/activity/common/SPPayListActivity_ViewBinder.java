/*
 * Returns the SPPayListActivity_ViewBinding for the target, so ButterKnife.bind on the pay list
 * screen uses the checked-in binding.
 */
package com.valvitor.mall.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in SPPayListActivity_ViewBinding.
 */
public class SPPayListActivity_ViewBinder implements ViewBinder<SPPayListActivity> {
    @Override
    public Unbinder bind(Finder finder, SPPayListActivity target, Object source) {
        // The binding does the view lookups; its unbind releases them.
        return new SPPayListActivity_ViewBinding<>(target, finder, source);
    }
}
