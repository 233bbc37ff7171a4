/*
 * Shows publish tiles in a RecyclerView, built from a list the caller keeps and changes. Each bind
 * decides between the add tile and a goods tile from the entry's id, then wires both clicks to
 * listeners the host sets separately. The listeners are read when a tap happens, not when the row
 * is bound, so setting them after binding still takes effect. A delete only reports the entry:
 * this adapter never removes it or notifies, so the listener must do both.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.GoodChoiceModel;

import java.util.List;

/**
 * The goods (好物) chosen for an article, each with a delete mark; an entry whose goods_id is not
 * above 0 is the "add goods" tile.
 */
public class HaoWuAdapter extends RecyclerView.Adapter<HaoWuAdapter.Holder> {

    public interface OnDeleteHaoWuListener {
        void onDeleteHaoWu(GoodChoiceModel goodChoiceModel);
    }

    public interface OnHaoWuAddClickListener {
        void onHaoWuAddClick();
    }

    private final Context context;
    private final List<GoodChoiceModel> list;
    /**
     * This may stay null; delete taps then do nothing.
     */
    private OnDeleteHaoWuListener onDeleteHaoWuListener;
    private OnHaoWuAddClickListener onHaoWuAddClickListener;

    public HaoWuAdapter(Context context, List<GoodChoiceModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnDeleteHaoWuListener(OnDeleteHaoWuListener onDeleteHaoWuListener) {
        this.onDeleteHaoWuListener = onDeleteHaoWuListener;
    }

    public void setOnHaoWuAddClickListener(OnHaoWuAddClickListener onHaoWuAddClickListener) {
        this.onHaoWuAddClickListener = onHaoWuAddClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_publish_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GoodChoiceModel good = list.get(position);
        // An id of 0 or below marks the add tile. A goods entry with id 12 shows "商品 12" instead.
        final boolean addTile = good.getGoods_id() <= 0;
        // Visibility is set on every bind because holders are reused between rows.
        holder.name.setVisibility(View.VISIBLE);
        holder.name.setText(addTile ? "+ 添加好物" : "商品 " + good.getGoods_id());
        // The delete mark is hidden on the add tile, so only real goods can be deleted.
        holder.delete.setVisibility(addTile ? View.GONE : View.VISIBLE);
        // The listener is attached for every row, including the add tile. There the mark is gone,
        // so it cannot be tapped.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteHaoWuListener != null) {
                    onDeleteHaoWuListener.onDeleteHaoWu(good);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a goods tile does nothing; only the add tile reaches the add listener.
                if (addTile && onHaoWuAddClickListener != null) {
                    onHaoWuAddClickListener.onHaoWuAddClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_item_publish_tile);
            delete = itemView.findViewById(R.id.iv_item_publish_tile_delete);
        }
    }
}
