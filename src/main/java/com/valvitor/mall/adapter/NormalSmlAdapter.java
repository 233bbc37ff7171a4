package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * Lists third-level categories, each row showing its mobile_name as the title, with a bottom
 * marker view that is visible only when the item's isClick is true.
 */
public class NormalSmlAdapter extends BaseQuickAdapter<GoodsThirdCategoryModel, BaseViewHolder> {

    public NormalSmlAdapter(int layoutResId, @Nullable List<GoodsThirdCategoryModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsThirdCategoryModel item) {

        helper.setText(R.id.tv_item_normal_sml_title, StringUtils.getInstance().isEmptyValue(item.getMobile_name()));
        // setGone with true makes the marker visible, so moving the selection means updating
        // isClick on the items and rebinding those rows.
        helper.setGone(R.id.view_item_normal_sml_bottom_h,item.isClick());
    }
}
