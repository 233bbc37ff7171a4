/*
 * Binds pay-way models into RecyclerView rows. The listener is fixed at construction, and each
 * row's click captures its own model. A null list yields zero rows instead of failing.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.PayWayModel;

import java.util.List;

/**
 * The server's pay ways, one row each (its picture and name); a tap hands the way to the listener.
 */
public class PayListAdapter extends RecyclerView.Adapter<PayListAdapter.Holder> {

    public interface OnPayListListener {
        void onPayListItem(PayWayModel model);
    }

    /**
     * The list is held by reference, so the caller's later changes appear only after it notifies
     * the adapter.
     */
    private final List<PayWayModel> list;
    private final Context context;
    private final OnPayListListener listener;

    public PayListAdapter(List<PayWayModel> list, Context context, OnPayListListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_pay_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PayWayModel model = list.get(position);
        holder.name.setText(model.getPayway());
        // The picture address is loaded as given, and the no-picture drawable covers both loading
        // and failure.
        Glide.with(context).load(model.getPayimg()).placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(holder.image);
        // The model is captured at each bind. Rebinding a recycled row replaces this listener, so
        // a tap reports what the row shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes every row inert.
                if (listener != null) {
                    listener.onPayListItem(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counting a null list as empty also means onBindViewHolder is never called with a null
        // list.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_pay_list_img);
            name = itemView.findViewById(R.id.tv_item_pay_list_name);
        }
    }
}
