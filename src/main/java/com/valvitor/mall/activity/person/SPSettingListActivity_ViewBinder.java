/*
 * Implements ButterKnife's ViewBinder for SPSettingListActivity: bind builds an
 * SPSettingListActivity_ViewBinding from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.valvitor.mall.activity.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in SPSettingListActivity_ViewBinding.
 */
public class SPSettingListActivity_ViewBinder implements ViewBinder<SPSettingListActivity> {
    @Override
    public Unbinder bind(Finder finder, SPSettingListActivity target, Object source) {
        return new SPSettingListActivity_ViewBinding<>(target, finder, source);
    }
}
