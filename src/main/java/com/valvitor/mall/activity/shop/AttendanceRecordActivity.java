/*
 * Lists the user's check-in records. The views are set up with an adapter holding no data. A
 * single post to api/user/attendance_record then returns a JSON array, which is parsed into
 * records and handed to that adapter. An empty-state text appears when the parse yields null or
 * nothing. A failure only hides the loading toast and shows the server's message.
 */
package com.valvitor.mall.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.AttendanceRecordAdapter;
import com.valvitor.mall.entity.AttendanceRecordModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.GsonUtil;

import java.util.List;

/**
 * The user's check-in records (amount, time, state), from the check-in bonus popup.
 */
public class AttendanceRecordActivity extends SPBaseActivity {

    private AttendanceRecordAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Here setCustomerTitle runs before super.onCreate and setContentView, the reverse of the
        // order on the password screens.
        setCustomerTitle(true, true, "签到记录");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_record);
        init();
    }

    @Override
    public void initSubViews() {
        RecyclerView recyclerView = findViewById(R.id.rv_attendance_record);
        tvEmpty = findViewById(R.id.tv_attendance_record_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data; the records arrive later through setNewData.
        adapter = new AttendanceRecordAdapter(R.layout.item_attendance_record, null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "attendance_record"), new RequestParams(),
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object obj) {
                        hideLoadingSmallToast();
                        // String.valueOf turns a null response into the text "null" before
                        // parsing.
                        List<AttendanceRecordModel.AttenDanceS> records = GsonUtil.jsonToList(String.valueOf(obj), AttendanceRecordModel.AttenDanceS.class);
                        adapter.setNewData(records);
                        // Null and empty results are treated alike: a parse giving no records
                        // shows the empty text, and one record hides it.
                        tvEmpty.setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int errCode) {
                        // On failure the adapter keeps its empty start, and the empty text keeps
                        // the visibility it has in the layout.
                        hideLoadingSmallToast();
                        showFailedToast(msg);
                    }
                });
    }

    @Override
    public void initEvent() {
    }
}
