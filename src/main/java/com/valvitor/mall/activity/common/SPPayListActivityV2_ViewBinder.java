/*
 * Returns the SPPayListActivityV2_ViewBinding for the target, so ButterKnife.bind on that screen
 * uses the checked-in binding.
 */
package com.valvitor.mall.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in SPPayListActivityV2_ViewBinding.
 */
public class SPPayListActivityV2_ViewBinder implements ViewBinder<SPPayListActivityV2> {
    @Override
    public Unbinder bind(Finder finder, SPPayListActivityV2 target, Object source) {
        // The binding does the view lookups; its unbind releases them.
        return new SPPayListActivityV2_ViewBinding<>(target, finder, source);
    }
}
