/*
 * Pages orders into a pull-to-refresh RecyclerView. onRefresh and onLoadMore both go through load,
 * which asks request for one page and merges the reply into the orders list the adapter shares.
 * page records the last page that returned rows, and load-more asks for the page after it. A
 * receiver registered in onCreate reloads from page 1 on the order-change broadcast. Subclasses
 * change the data source by overriding request and the row action by overriding onOrderClick.
 */
package com.valvitor.mall.activity.person.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.SPOrderListAdapter;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPPersonRequest;
import com.valvitor.mall.model.order.SPOrder;
import com.valvitor.mall.utils.SPOrderUtils;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: the user's orders of the status it is opened with ("orderStatus", an SPOrderUtils
 * value), newest first, page by page as the server pages them; a row opens the order's detail.
 * The list loads again when the detail changes an order.
 */
public class SPOrderListActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener,
        SPOrderListAdapter.OnOrderClickListener {

    private SuperRefreshRecyclerView listView;
    private SPOrderListAdapter adapter;
    /**
     * The adapter holds this same list, so load only mutates it and then calls
     * notifyDataSetChanged.
     */
    private final List<SPOrder> orders = new ArrayList<>();
    /** The last page shown. */
    private int page;
    /** An order the detail cancelled or received: the list loads again from page 1. */
    private final BroadcastReceiver orderChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setCustomerTitle(true, true, "我的订单");
        init();
        // This must stay paired with unregisterReceiver in onDestroy. Unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(orderChange, new IntentFilter("com.valvitor.malls.order_change"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(orderChange);
        super.onDestroy();
    }

    @Override
    public void initSubViews() {
        listView = findViewById(R.id.rv_order_list);
        listView.init(new LinearLayoutManager(this), this, this);
        adapter = new SPOrderListAdapter(this, orders, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, whatever page was reached before.
        load(1);
    }

    @Override
    public void onLoadMore() {
        // page advances only when a page returns rows. If page 3 comes back empty, page stays 2,
        // and the next load-more asks for page 3 again.
        load(page + 1);
    }

    /** Page p of the orders: page 1 starts the list again, a later one is added when not empty. */
    private void load(final int p) {
        request(p, new SPSuccessListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onRespone(String msg, Object data) {
                // Both indicators are stopped on success and on failure, whichever gesture started
                // the load.
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                // The success payload is cast to List<SPOrder>, and null is treated the same as an
                // empty page.
                List<SPOrder> list = (List<SPOrder>) data;
                // Clearing happens before the empty check, so a refresh that returns no orders
                // empties the list. A failed refresh keeps the old rows.
                if (p == 1) {
                    orders.clear();
                }
                if (list != null && !list.isEmpty()) {
                    orders.addAll(list);
                    page = p;
                }
                adapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                listView.setRefreshing(false);
                listView.setLoadingMore(false);
                showFailedToast(msg);
            }
        });
    }

    /**
     * Overridable source of one page: it must call exactly one of the two listeners so that load
     * can stop the indicators.
     */
    protected void request(int p, SPSuccessListener success, SPFailuredListener failure) {
        // Without an "orderStatus" extra, orders of every status are requested.
        SPPersonRequest.getOrderList(getIntent().getIntExtra("orderStatus", SPOrderUtils.OrderStatus.all.value()), p, success, failure);
    }

    @Override
    public void onOrderClick(SPOrder order) {
        Intent intent = new Intent(this, SPOrderDetailActivity.class);
        intent.putExtra("orderId", order.getOrderID());
        // The detail screen gets the order id plus the virtual flag taken from the row's order.
        intent.putExtra("isVirtual", order.isVirtual());
        startActivity(intent);
    }
}
