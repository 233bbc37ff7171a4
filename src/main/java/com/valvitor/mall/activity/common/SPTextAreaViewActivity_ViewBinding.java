/*
 * Binds a text-area activity's edit field and limit label to the target, and routes debounced
 * clicks on the OK button to onButtonClick. The button is held only by this binding, not by the
 * target. unbind clears the fields, then the listener, then the target, so a second call throws.
 */
package com.valvitor.mall.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;

public class SPTextAreaViewActivity_ViewBinding<T extends SPTextAreaViewActivity> implements Unbinder {
    protected T target;

    /**
     * This is the only reference to the OK button, and unbind needs it to remove the click
     * listener.
     */
    private View okBtnView;

    public SPTextAreaViewActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;

        target.valueEtv = finder.findRequiredViewAsType(source, R.id.value_edtv, "field 'valueEtv'", EditText.class);
        target.limitTxtv = finder.findRequiredViewAsType(source, R.id.limit_txtv, "field 'limitTxtv'", TextView.class);
        view = finder.findRequiredView(source, R.id.ok_btn, "method 'onButtonClick'");
        okBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onButtonClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.valueEtv = null;
        target.limitTxtv = null;

        okBtnView.setOnClickListener(null);
        okBtnView = null;

        this.target = null;
    }
}
