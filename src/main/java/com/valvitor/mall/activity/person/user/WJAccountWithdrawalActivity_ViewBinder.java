/*
 * ButterKnife's ViewBinder for the withdrawal screen: builds
 * WJAccountWithdrawalActivity_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in WJAccountWithdrawalActivity_ViewBinding.
 */
public class WJAccountWithdrawalActivity_ViewBinder implements ViewBinder<WJAccountWithdrawalActivity> {
    @Override
    public Unbinder bind(Finder finder, WJAccountWithdrawalActivity target, Object source) {
        return new WJAccountWithdrawalActivity_ViewBinding<>(target, finder, source);
    }
}
