/*
 * Looks up the fan list by id, requiring a SuperRefreshRecyclerView there, and stores it on the
 * activity. The returned Unbinder sets that field back to null, so the activity must not touch the
 * field after unbinding.
 */
package com.valvitor.mall.activity.person.user;

import com.valvitor.mall.R;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds WJMicrofansActivity's one @BindView field (the first commit has no binding class for it).
 */
public class WJMicrofansActivity_ViewBinder implements ViewBinder<WJMicrofansActivity> {
    @Override
    public Unbinder bind(Finder finder, final WJMicrofansActivity target, Object source) {
        target.rvFanslist = finder.findRequiredViewAsType(source, R.id.rv_fanslist, "field 'rvFanslist'", SuperRefreshRecyclerView.class);
        return new Unbinder() {
            @Override
            public void unbind() {
                target.rvFanslist = null;
            }
        };
    }
}
