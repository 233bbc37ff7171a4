/*
 * Lists the coupons passed in the "coupons" extra beneath a leading no-coupon row, then returns
 * the tapped choice with result code RESULT_COUPON. initData builds the row labels from the coupon
 * list. The click handler maps a row back to that list by shifting the position down by one.
 */
package com.valvitor.mall.activity.person.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.model.shop.SPCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons an order may use ("coupons"); a tap gives the chosen one back as "selectCoupon",
 * the first row "不使用优惠券" gives none (result 104, the code its caller reads).
 */
public class SPGroupOrderCouponListActivity extends SPBaseActivity {

    /**
     * The result code the caller checks before reading "selectCoupon".
     */
    public static final int RESULT_COUPON = 104;

    private ListView listView;
    private List<SPCoupon> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "选择优惠券");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_order_coupon_list);
        init();
    }

    @Override
    public void initSubViews() {
        listView = findViewById(R.id.lv_group_order_coupon);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        // A missing extra becomes an empty list. Only the 不使用优惠券 row then shows, and no coupon
        // lookup can be out of range.
        coupons = (List<SPCoupon>) getIntent().getSerializableExtra("coupons");
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        List<String> rows = new ArrayList<>();
        // This fixed first row is why every coupon sits one position below its index in coupons.
        rows.add("不使用优惠券");
        for (SPCoupon coupon : coupons) {
            rows.add(coupon.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Row 0 returns a null "selectCoupon" extra. Row n returns coupons.get(n - 1);
                // tapping the third row, for example, returns the second coupon.
                data.putExtra("selectCoupon", position == 0 ? null : coupons.get(position - 1));
                setResult(RESULT_COUPON, data);
                finish();
            }
        });
    }
}
