package com.valvitor.mall.activity.person.order;

import android.content.Intent;
import android.os.Bundle;

import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPPersonRequest;
import com.valvitor.mall.model.order.SPOrder;

/**
 * 我的拼团: the user's group-buy orders of the stage it is opened with ("status": "00" or none
 * all, "10" to "50" the stages), listed as the order list lists; a row opens the group order's
 * detail.
 */
public class SPGroupOrderActivity extends SPOrderListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的拼团");
    }

    @Override
    protected void request(int p, SPSuccessListener success, SPFailuredListener failure) {
        SPPersonRequest.getGroupOrderList(getIntent().getStringExtra("status"), p, success, failure);
    }

    @Override
    public void onOrderClick(SPOrder order) {
        Intent intent = new Intent(this, SPOrderDetailActivity.class);
        intent.putExtra("orderId", order.getOrderID());
        intent.putExtra("isGroup", true);
        startActivity(intent);
    }
}
