/*
 * Fills one four-column table row for bulk mode. BaseQuickAdapter builds each row from the given
 * layout and calls convert with one column-data entry.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.BulkAreaModel;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * 批量模式
 */

public class BulkCommoditiesAdapter extends BaseQuickAdapter<BulkAreaModel.ColumnDataBean, BaseViewHolder> {
    public BulkCommoditiesAdapter(int layoutResId, @Nullable List<BulkAreaModel.ColumnDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BulkAreaModel.ColumnDataBean item) {
        // The four values go in order to the column views 0 to 3. Each value passes through
        // StringUtils.isEmptyValue first, so the row shows that helper's result instead of the raw
        // getter value.
        holder.setText(R.id.tv_item_bukl_commodities_cloumn_0, StringUtils.getInstance().isEmptyValue(item.getColumn_one()));
        holder.setText(R.id.tv_item_bukl_commodities_cloumn_1, StringUtils.getInstance().isEmptyValue(item.getColumn_two()));
        holder.setText(R.id.tv_item_bukl_commodities_cloumn_2, StringUtils.getInstance().isEmptyValue(item.getColumn_three()));
        holder.setText(R.id.tv_item_bukl_commodities_cloumn_3, StringUtils.getInstance().isEmptyValue(item.getColumn_four()));
    }
}
