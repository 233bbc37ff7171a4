/*
 * Returns the SPTextAreaViewActivity_ViewBinding for the target, so ButterKnife.bind on the note
 * screen uses the checked-in binding.
 */
package com.valvitor.mall.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in SPTextAreaViewActivity_ViewBinding.
 */
public class SPTextAreaViewActivity_ViewBinder implements ViewBinder<SPTextAreaViewActivity> {
    @Override
    public Unbinder bind(Finder finder, SPTextAreaViewActivity target, Object source) {
        // The binding does the view lookups; its unbind releases them.
        return new SPTextAreaViewActivity_ViewBinding<>(target, finder, source);
    }
}
