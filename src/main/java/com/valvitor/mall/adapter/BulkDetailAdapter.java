/*
 * Shows bulk detail entries as name and value pairs, one row per entry, through BaseQuickAdapter's
 * convert callback.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.BulkDetailModel;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * Bulk Detail
 */

public class BulkDetailAdapter extends BaseQuickAdapter<BulkDetailModel, BaseViewHolder> {
    public BulkDetailAdapter(int layoutResId, @Nullable List<BulkDetailModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BulkDetailModel item) {
        // The name fills the first view and show_data fills the second. Both pass through
        // StringUtils.isEmptyValue before they reach the text views.
        holder.setText(R.id.tv_item_bukl_commodites_name, StringUtils.getInstance().isEmptyValue(item.getName()));
        holder.setText(R.id.tv_item_bukl_commodites_value, StringUtils.getInstance().isEmptyValue(item.getShow_data()));
    }
}
