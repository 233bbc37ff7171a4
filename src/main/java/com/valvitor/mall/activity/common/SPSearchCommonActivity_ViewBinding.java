/*
 * Wires a search activity's views to its fields through ButterKnife. The constructor looks up each
 * required view in the source through the Finder and stores it on the target, and it gives the
 * delete button a debounced click handler that forwards to onButtonClick. unbind reverses this by
 * clearing the fields and the listener, and it can run only once per binding.
 */
package com.valvitor.mall.activity.common;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.SPSearchView;

public class SPSearchCommonActivity_ViewBinding<T extends SPSearchCommonActivity> implements Unbinder {
    protected T target;

    /**
     * The binding keeps its own reference because unbind clears the target's deleteBtn field
     * before it detaches the click listener.
     */
    private View deleteBtnView;

    public SPSearchCommonActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;

        // One lookup serves both the field and the click handler, and the description names both
        // uses in the error raised if the id is missing.
        view = finder.findRequiredView(source, R.id.search_delete_btn, "field 'deleteBtn' and method 'onButtonClick'");
        target.deleteBtn = finder.castView(view, R.id.search_delete_btn, "field 'deleteBtn'", Button.class);
        deleteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onButtonClick(clickedView);
            }
        });
        target.buttonGallery = finder.findRequiredViewAsType(source, R.id.search_hotkey_lyaout, "field 'buttonGallery'", LinearLayout.class);
        target.searchkeyListv = finder.findRequiredViewAsType(source, R.id.search_key_listv, "field 'searchkeyListv'", ListView.class);
        target.searchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SPSearchView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call lands here because the first call nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.deleteBtn = null;
        target.buttonGallery = null;
        target.searchkeyListv = null;
        target.searchView = null;

        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;

        this.target = null;
    }
}
