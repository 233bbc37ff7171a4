/*
 * Shows a set of tags as wrapping chips followed by a text field, all rebuilt from the one labels
 * list whenever it changes. Each tag's LabelModel carries its chosen state: a tap flips it and
 * recolours the chip, and getChoiceModelList reads the chosen ones back. Tags passed to
 * setStringList go to the front of the list. A tag typed in the field is appended, already chosen,
 * and its text is also reported to the listener.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.LabelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags to choose, wrapped over lines: a tap chooses or drops a tag, and a tag typed into the field
 * at the end is added as chosen.
 */
public class LabelLayoutView extends FlexboxLayout {

    public interface OnInputValueListener {
        void onInoutItem(String value);
    }

    /**
     * Holds every tag, given and typed, in display order; refresh draws the chips from it, so it
     * is the only source of what is shown and chosen.
     */
    private final List<LabelModel> labels = new ArrayList<>();
    /**
     * The same EditText is kept for the view's lifetime and re-added at the end on each refresh,
     * so typed text and focus survive a rebuild.
     */
    private final EditText input;
    private OnInputValueListener onInputValueListener;

    public LabelLayoutView(Context context) {
        this(context, null);
    }

    public LabelLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
        input = new EditText(context);
        input.setHint("添加标签");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Runs for any editor action, not only Done; a blank or all-space entry is ignored, and
        // true is returned either way so the keyboard does not act on the key itself.
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String value = input.getText().toString().trim();
                if (value.length() > 0) {
                    LabelModel label = new LabelModel();
                    label.setTextValue(value);
                    label.setClick(true);
                    labels.add(label);
                    input.setText("");
                    // The new tag must be in the list before refresh, and the listener is called
                    // last, so it sees the tag already shown.
                    refresh();
                    if (onInputValueListener != null) {
                        onInputValueListener.onInoutItem(value);
                    }
                }
                return true;
            }
        });
        // Draws the empty field before any tags are given.
        refresh();
    }

    public void setOnInputValueListener(OnInputValueListener onInputValueListener) {
        this.onInputValueListener = onInputValueListener;
    }

    /** Offers these tags before the ones typed so far. */
    public void setStringList(List<LabelModel> list) {
        // Each call inserts its list ahead of the tags already held, keeping them; passing the
        // same list twice shows its tags twice.
        labels.addAll(0, list);
        refresh();
    }

    /** The chosen tags, in their order. */
    public List<LabelModel> getChoiceModelList() {
        // A new list, but the entries are the same LabelModel objects held here, so changing one
        // changes the tag.
        List<LabelModel> chosen = new ArrayList<>();
        for (LabelModel label : labels) {
            if (label.isClick()) {
                chosen.add(label);
            }
        }
        return chosen;
    }

    /** Takes the focus (and the keyboard) away from the tag field. */
    public void cleanEditFocus() {
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was opened by the user or by the app.
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    private void refresh() {
        // Removes every chip and the field, then builds one chip per tag and puts the field last.
        removeAllViews();
        // Chips get 5dp padding top and bottom, 10dp at the sides, and a 5dp margin all round.
        int pad = getResources().getDimensionPixelSize(R.dimen.dp_5);
        for (final LabelModel label : labels) {
            final TextView tag = new TextView(getContext());
            tag.setText(label.getTextValue());
            tag.setPadding(pad * 2, pad, pad * 2, pad);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the model first, so showState reads the new state.
                    label.setClick(!label.isClick());
                    showState(tag, label);
                }
            });
            showState(tag, label);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(pad, pad, pad, pad);
            addView(tag, params);
        }
        addView(input, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void showState(TextView tag, LabelModel label) {
        tag.setSelected(label.isClick());
        // The background, text colour and selected flag all follow isClick, so a chip always looks
        // as its model says.
        tag.setBackgroundResource(label.isClick() ? R.drawable.shape_rectangle_solid_fb7659_corner50 : R.drawable.gray_f9f9f9);
        tag.setTextColor(getResources().getColor(label.isClick() ? R.color.white : R.color.black_333333));
    }
}
