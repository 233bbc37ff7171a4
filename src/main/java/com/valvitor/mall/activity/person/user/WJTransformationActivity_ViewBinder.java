/*
 * Implements ButterKnife's ViewBinder for WJTransformationActivity by returning a new
 * WJTransformationActivity_ViewBinding as the Unbinder.
 */
package com.valvitor.mall.activity.person.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife.bind the checked-in WJTransformationActivity_ViewBinding.
 */
public class WJTransformationActivity_ViewBinder implements ViewBinder<WJTransformationActivity> {
    @Override
    public Unbinder bind(Finder finder, WJTransformationActivity target, Object source) {
        return new WJTransformationActivity_ViewBinding<>(target, finder, source);
    }
}
