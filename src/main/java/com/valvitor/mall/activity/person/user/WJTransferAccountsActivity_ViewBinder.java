/*
 * ViewBinder for the transfer screen. It constructs WJTransferAccountsActivity_ViewBinding and
 * returns it, so the same object later handles unbinding.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in WJTransferAccountsActivity_ViewBinding.
 */
public class WJTransferAccountsActivity_ViewBinder implements ViewBinder<WJTransferAccountsActivity> {
    @Override
    public Unbinder bind(Finder finder, WJTransferAccountsActivity target, Object source) {
        return new WJTransferAccountsActivity_ViewBinding<>(target, finder, source);
    }
}
