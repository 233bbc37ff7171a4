/*
 * A layout holding one numeric, masked EditText capped at six characters; a text watcher calls the
 * listener whenever the text reaches exactly six, and cleanData empties the box for another try.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The six-digit pay password box: it hides the digits and reports them once all six are typed.
 */
public class InputEditViewLayout extends LinearLayout {

    public static final int PASSWORD_LENGTH = 6;

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }

    private final EditText input;
    private OnInputFinishListener onInputFinishListener;

    public InputEditViewLayout(Context context) {
        this(context, null);
    }

    public InputEditViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        // Number input with the password variation, so typed digits are masked.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter refuses a seventh character, so the text never grows past six.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        input.setGravity(Gravity.CENTER);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves six characters, so deleting and retyping one
                // digit of a full box reports again; with no listener the text just stays.
                if (s.length() == PASSWORD_LENGTH && onInputFinishListener != null) {
                    onInputFinishListener.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        onInputFinishListener = listener;
    }

    /** Empties the box for the next try. */
    public void cleanData() {
        // Setting an empty text runs the watcher with length 0, which does not report.
        input.setText("");
    }
}
