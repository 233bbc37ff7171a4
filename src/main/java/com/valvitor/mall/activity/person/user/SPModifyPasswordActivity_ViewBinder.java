/*
 * Implements ButterKnife's ViewBinder for the password screen by constructing
 * SPModifyPasswordActivity_ViewBinding. That object is returned as the Unbinder, so unbinding goes
 * through it as well.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in SPModifyPasswordActivity_ViewBinding.
 */
public class SPModifyPasswordActivity_ViewBinder implements ViewBinder<SPModifyPasswordActivity> {
    @Override
    public Unbinder bind(Finder finder, SPModifyPasswordActivity target, Object source) {
        return new SPModifyPasswordActivity_ViewBinding<>(target, finder, source);
    }
}
