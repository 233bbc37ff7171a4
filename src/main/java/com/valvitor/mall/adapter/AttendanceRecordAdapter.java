/*
 * Shows a list of attendance records, one row per entry. BaseQuickAdapter builds each row from the
 * given layout and calls convert to fill it with the entry's number, timestamp and status.
 */
package com.valvitor.mall.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.AttendanceRecordModel;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * 签到记录
 */

public class AttendanceRecordAdapter extends BaseQuickAdapter<AttendanceRecordModel.AttenDanceS, BaseViewHolder> {
    public AttendanceRecordAdapter(int layoutResId, @Nullable List<AttendanceRecordModel.AttenDanceS> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AttendanceRecordModel.AttenDanceS item) {
        // Every field passes through StringUtils.isEmptyValue first, so the row shows that
        // helper's result rather than the raw getter value.
        holder.setText(R.id.tv_attendancecord_num, StringUtils.getInstance().isEmptyValue(item.getNum()));
        holder.setText(R.id.tv_attendancecord_timestamp, StringUtils.getInstance().isEmptyValue(item.getTimestamp()));
        holder.setText(R.id.tv_attendancecord_status, StringUtils.getInstance().isEmptyValue(item.getStatus()));
    }
}
