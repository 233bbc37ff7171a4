/*
 * Fills BaseQuickAdapter cells with a resource icon and a name for each model. The caller chooses
 * the layout, but that layout must contain both view ids that convert uses.
 */
package com.valvitor.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.PersonManagerModel;

import java.util.List;

/**
 * The tiles of the person tab's grid: each shows its icon and name.
 */
public class PersonViewManagerAdatper extends BaseQuickAdapter<PersonManagerModel, BaseViewHolder> {

    public PersonViewManagerAdatper(int layoutResId, List<PersonManagerModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonManagerModel item) {
        // getIvId is passed as a drawable resource id, not a URL.
        helper.setImageResource(R.id.iv_item_wj_person_grid, item.getIvId());
        helper.setText(R.id.tv_item_wj_person_grid, item.getName());
    }
}
