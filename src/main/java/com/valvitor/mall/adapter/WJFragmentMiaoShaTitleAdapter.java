/*
 * Draws the flash-sale slot list and keeps the single chosen slot in the items' click flags. Each
 * bind tags the row with its item so that the one shared onClick can find it. A tap marks that
 * item alone, clears the rest, redraws every row and then tells the listener. A width given
 * through setItemWidth reaches rows as they are next bound.
 */
package com.valvitor.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.FlashSaleTitle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The flash-sale time slots: each shows its start time and whether it is over (type 1), on sale
 * now (type 2) or still to come; the chosen slot is highlighted and a tap hands it on.
 */
public class WJFragmentMiaoShaTitleAdapter extends RecyclerView.Adapter<WJFragmentMiaoShaTitleAdapter.ViewHolder> implements View.OnClickListener {

    private final List<FlashSaleTitle> list;
    private OnWJFragmentMiaoShaTitleListener listener;
    /**
     * Stays 0 until it is set, and only a positive value resizes rows.
     */
    private int itemWidth;

    public WJFragmentMiaoShaTitleAdapter(OnWJFragmentMiaoShaTitleListener listener, List<FlashSaleTitle> list) {
        this.listener = listener;
        this.list = list;
    }

    public void setOnWJFragmentMiaoShaTitleListener(OnWJFragmentMiaoShaTitleListener listener) {
        this.listener = listener;
    }

    /** Width of each slot in pixels (0 keeps the layout's width). */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wj_fragmentone_miaosha_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FlashSaleTitle title = list.get(position);
        // Applied on every bind rather than at creation, so a width set after the rows exist still
        // reaches them when they rebind.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = itemWidth;
            holder.itemView.setLayoutParams(params);
        }
        holder.time.setText(clock(title.getStart_time()));
        // Types 1 and 2 have their own labels. Every other value, 0 and unknown types included,
        // gets the third label.
        holder.state.setText(title.getType() == 1 ? "已结束" : title.getType() == 2 ? "抢购中" : "即将开始");
        // Both texts share one colour, picked from the item's click flag, so recycled rows are
        // reset on every bind.
        int color = holder.itemView.getResources().getColor(title.isClick() ? R.color.red_fb4f7f : R.color.black_333333);
        holder.time.setTextColor(color);
        holder.state.setTextColor(color);
        // The tag carries the item to onClick, which serves all rows through this adapter.
        holder.itemView.setTag(title);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        FlashSaleTitle chosen = (FlashSaleTitle) v.getTag();
        for (FlashSaleTitle title : list) {
            // The comparison is by identity, so only the tapped object is marked, even if another
            // item holds equal data.
            title.setClick(title == chosen);
        }
        // Every row is redrawn because the previously chosen slot must also lose its highlight.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onWJMiaoShaTitle(chosen);
        }
    }

    /** Start time in seconds as hours:minutes. */
    private static String clock(String seconds) {
        try {
            // Seconds are turned into milliseconds and formatted in the device's default time
            // zone. For example, 3600 gives 01:00 on a device set to UTC.
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public interface OnWJFragmentMiaoShaTitleListener {
        void onWJMiaoShaTitle(FlashSaleTitle flashSaleTitle);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView state;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_item_miaosha_title_time);
            state = itemView.findViewById(R.id.tv_item_miaosha_title_state);
        }
    }
}
