package com.valvitor.mall.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * An on/off switch (a use-this-account switch of the confirm-order screen).
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
