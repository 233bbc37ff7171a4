/*
 * Builds a settings-style row in code: the title from android:text, a sub text that takes the free
 * width and aligns right, a second text, and a " >" arrow. The row has 12dp padding, centres its
 * children vertically and is clickable, so its own click listener handles taps.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tappable row: its title (android:text) on the left, then a sub text (the value chosen), a
 * second text (e.g. how many there are) and an arrow on the right.
 */
public class SPArrowRowView extends LinearLayout {

    private final TextView titleTxtv;
    private final TextView subTxtv;
    private final TextView secTxtv;

    public SPArrowRowView(Context context) {
        this(context, null);
    }

    public SPArrowRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // Reads only android:text from the XML attributes; with no attrs, as from the one-argument
        // constructor, the title is null and stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        // TypedArray must be recycled after use.
        a.recycle();
        titleTxtv = text(context, title);
        subTxtv = text(context, null);
        subTxtv.setGravity(Gravity.END);
        secTxtv = text(context, null);
        addView(titleTxtv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the sub text all the space left over, and its END gravity
        // pushes its text against the second text and arrow.
        addView(subTxtv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(secTxtv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(text(context, " >"), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }

    private static TextView text(Context context, CharSequence value) {
        TextView view = new TextView(context);
        // setTextSize with one argument is in sp, so the texts follow the user's font size.
        view.setTextSize(14);
        view.setText(value);
        return view;
    }

    public void setSubText(String text) {
        subTxtv.setText(text);
    }

    /**
     * Returns the text as set, or an empty string if none has been set.
     */
    public String getSubText() {
        return subTxtv.getText().toString();
    }

    public void setSecText(String text) {
        secTxtv.setText(text);
    }

    public String getSecText() {
        return secTxtv.getText().toString();
    }
}
