/*
 * Binds orders into RecyclerView rows. Each bind joins the order's product names into one text
 * block and prefixes the amount with the application's currency text. A tap hands the row's order
 * to the listener fixed at construction.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.SPProduct;
import com.valvitor.mall.model.order.SPOrder;

import java.util.List;

/**
 * Rows of an order list: number, store, goods, amount and state, as the order's detail heads
 * them; a tap hands the order to the listener.
 */
public class SPOrderListAdapter extends RecyclerView.Adapter<SPOrderListAdapter.Holder> {

    public interface OnOrderClickListener {
        void onOrderClick(SPOrder order);
    }

    private final Context context;
    private final List<SPOrder> list;
    private final OnOrderClickListener listener;

    public SPOrderListAdapter(Context context, List<SPOrder> list, OnOrderClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SPOrder order = list.get(position);
        // Builds the goods text one name per line. Products A, B and C give "A\nB\nC", with no
        // leading or trailing break.
        StringBuilder goods = new StringBuilder();
        // Null products leave the goods text empty.
        if (order.getProducts() != null) {
            for (SPProduct product : order.getProducts()) {
                // A line break goes in only once the builder already holds text, so the first name
                // has none before it.
                goods.append(goods.length() > 0 ? "\n" : "").append(product.getGoodsName());
            }
        }
        holder.sn.setText(order.getOrderSN());
        // A missing store shows blank instead of failing.
        holder.store.setText(order.getStore() == null ? "" : order.getStore().getStoreName());
        holder.goods.setText(goods);
        // The currency text is read from the application on every bind, and the amount is appended
        // as given.
        holder.amount.setText(SPMobileApplication.getInstance().getSysPubTextModel().getMoney_account() + order.getOrderAmount());
        holder.state.setText(order.getOrderStatusDesc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so one must be supplied at
                // construction.
                listener.onOrderClick(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, since no null check is made.
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView sn;
        final TextView store;
        final TextView goods;
        final TextView amount;
        final TextView state;

        Holder(View view) {
            super(view);
            sn = view.findViewById(R.id.tv_item_order_list_sn);
            store = view.findViewById(R.id.tv_item_order_list_store);
            goods = view.findViewById(R.id.tv_item_order_list_goods);
            amount = view.findViewById(R.id.tv_item_order_list_amount);
            state = view.findViewById(R.id.tv_item_order_list_state);
        }
    }
}
