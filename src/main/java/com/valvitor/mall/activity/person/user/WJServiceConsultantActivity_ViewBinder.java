/*
 * ViewBinder for the service consultant screen. It wraps target, finder and source in a new
 * WJServiceConsultantActivity_ViewBinding and returns that as the Unbinder.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in WJServiceConsultantActivity_ViewBinding.
 */
public class WJServiceConsultantActivity_ViewBinder implements ViewBinder<WJServiceConsultantActivity> {
    @Override
    public Unbinder bind(Finder finder, WJServiceConsultantActivity target, Object source) {
        return new WJServiceConsultantActivity_ViewBinding<>(target, finder, source);
    }
}
