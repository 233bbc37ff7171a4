/*
 * Satisfies ButterKnife's ViewBinder for the account screen. It creates
 * WJMyAccountActivity_ViewBinding, which also serves as the returned Unbinder.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in WJMyAccountActivity_ViewBinding.
 */
public class WJMyAccountActivity_ViewBinder implements ViewBinder<WJMyAccountActivity> {
    @Override
    public Unbinder bind(Finder finder, WJMyAccountActivity target, Object source) {
        return new WJMyAccountActivity_ViewBinding<>(target, finder, source);
    }
}
