/*
 * Backs a list view of an order's products. getView fills the texts, then calls bind once for each
 * of the four action buttons; bind decides the button's visibility and sets its click. Visibility
 * depends on the order's pay status and on each product's return id and status code. A null
 * listener hides all four buttons, so a read-only list needs no listener.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.model.SPProduct;
import com.valvitor.mall.model.order.SPOrder;

import java.util.List;

/**
 * The goods of an order, one row each (name, spec, price, count) with the actions the order's state
 * allows: after-sale service once paid, its progress once asked for, a review while the order
 * waits for one, and buying again.
 */
public class SPOrderDetailAdaper extends BaseAdapter {

    /** The order state in which goods wait for a review. */
    public static final String WAIT_COMMENT = "WAITCCOMMENT";

    public interface OnProductClickListener {
        void applyReturn(SPProduct product);

        void checkReturn(SPProduct product);

        void commentProduct(SPProduct product);

        void buyAgain(SPProduct product);
    }

    private final Context context;
    /**
     * This may be null, in which case every row is treated as unpaid.
     */
    private final SPOrder order;
    private final List<SPProduct> products;
    private final OnProductClickListener listener;

    public SPOrderDetailAdaper(Context context, SPOrder order, List<SPProduct> products, OnProductClickListener listener) {
        this.context = context;
        this.order = order;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public SPProduct getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_product, parent, false);
        }
        // The texts are set on every call, so a recycled row never keeps an earlier product's
        // name, spec, price or count.
        final SPProduct product = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_order_product_name)).setText(product.getGoodsName());
        ((TextView) convertView.findViewById(R.id.tv_order_product_spec)).setText(product.getSpecKeyName());
        ((TextView) convertView.findViewById(R.id.tv_order_product_price)).setText("¥" + product.getMemberGoodsPrice());
        ((TextView) convertView.findViewById(R.id.order_product_count_txtv)).setText("x" + product.getGoodsNum());
        // Only a pay status of 1 counts as paid.
        boolean paid = order != null && order.getPayStatus() == 1;
        // Apply-return shows only when the order is paid and no return exists yet. For example,
        // paid with return id 0 shows this button, while return id 7 hides it and shows the check
        // button instead.
        bind(convertView, R.id.bt_order_product_apply_return, paid && product.getReturnId() <= 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.applyReturn(product);
            }
        });
        // Check-return depends only on the return id, not on payment.
        bind(convertView, R.id.bt_order_product_check_return, product.getReturnId() > 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.checkReturn(product);
            }
        });
        // The status code comes from the product, not the order, and must match the constant
        // exactly.
        bind(convertView, R.id.bt_order_product_comment, WAIT_COMMENT.equals(product.getOrderStatusCode()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.commentProduct(product);
            }
        });
        // Buy again is always wanted, but bind still hides it when there is no listener.
        bind(convertView, R.id.bt_order_product_buy_again, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.buyAgain(product);
            }
        });
        return convertView;
    }

    private void bind(View row, int buttonId, boolean shown, View.OnClickListener click) {
        Button button = row.findViewById(buttonId);
        // Visibility is set on every call, so a recycled row never keeps a button shown for an
        // earlier product.
        button.setVisibility(shown && listener != null ? View.VISIBLE : View.GONE);
        // The click is set even on hidden buttons, but it cannot fire while the button is gone.
        // The listener is non-null whenever a button is visible.
        button.setOnClickListener(click);
    }
}
