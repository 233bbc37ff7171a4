/*
 * Binds grid beans into RecyclerView cells and reports a tap by the cell's label, so the host
 * tells cells apart by name. The icon is a drawable resource id taken from the bean, not a loaded
 * URL.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.model.PersonGridBean;

import java.util.List;

/**
 * A grid of icon-and-label cells; a tap hands the cell's label to the listener.
 */
public class PersonRecyclerGridAdapter extends RecyclerView.Adapter<PersonRecyclerGridAdapter.Holder> {

    public interface OnItemClickListener {
        void onGridItemClick(String string);
    }

    private final List<PersonGridBean> list;
    private final Context context;
    /**
     * This is set after construction; until then taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public PersonRecyclerGridAdapter(List<PersonGridBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_wj_person_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final PersonGridBean bean = list.get(position);
        // getPicUrl is used here as a resource id, so it must hold a drawable id.
        holder.icon.setImageResource(bean.getPicUrl());
        holder.name.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Only the label is reported, so two cells with the same label look the same
                    // to the listener.
                    onItemClickListener.onGridItemClick(bean.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs against it.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_item_wj_person_grid);
            name = (TextView) view.findViewById(R.id.tv_item_wj_person_grid);
        }
    }
}
