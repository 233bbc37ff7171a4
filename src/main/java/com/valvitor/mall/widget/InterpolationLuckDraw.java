/*
 * Maps every input fraction to 0, holding an animation at its start value.
 */
package com.valvitor.mall.widget;

import android.view.animation.Interpolator;

/**
 * 转盘插值组件
 */
public class InterpolationLuckDraw implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // 始终返回 0
        return 0.0f;
    }
}
