/*
 * Binds a row of category chips and hands a tapped chip's model to the listener. The highlight
 * follows each model's isClick flag, but this adapter never changes that flag. To move the
 * highlight, the caller must update the flags and notify the adapter. Each bind tags the text view
 * with its model, which is how the one shared onClick tells the chips apart.
 */
package com.valvitor.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * The row of category chips: each chip shows its category's name, the chosen one (isClick) in the
 * selected style, and a tap hands the category to the listener.
 */
public class WJFragmentSmlTitleAdapter extends RecyclerView.Adapter<WJFragmentSmlTitleAdapter.ViewHolder> implements View.OnClickListener {

    private final List<GoodsThirdCategoryModel> list;
    private OnSmlTitleClickListener onSmlTitleClickListener;

    public WJFragmentSmlTitleAdapter(List<GoodsThirdCategoryModel> list, OnSmlTitleClickListener listener) {
        this.list = list;
        this.onSmlTitleClickListener = listener;
    }

    public void setOnSmlTitleClickListener(OnSmlTitleClickListener onSmlTitleClickListener) {
        this.onSmlTitleClickListener = onSmlTitleClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wj_fragmentone_smltitle, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsThirdCategoryModel model = list.get(position);
        holder.title.setText(StringUtils.getInstance().isEmptyValue(model.getMobile_name()));
        // Background and text colour both follow isClick and are reset on every bind, so a
        // recycled chip never keeps another chip's style.
        holder.title.setBackgroundResource(model.isClick() ? R.drawable.shape_rectangle_solid_fb4c7f_corner5 : R.drawable.shape_rectangle_solid_white_corner5);
        holder.title.setTextColor(holder.title.getResources().getColor(model.isClick() ? R.color.white : R.color.red_F79FB9));
        // The tag is reset on each bind so a recycled chip reports the model it now shows.
        holder.title.setTag(model);
        holder.title.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // The list is read directly and must not be null.
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener a tap does nothing, and because flags are never touched here, the
        // highlight stays where it was.
        if (onSmlTitleClickListener != null) {
            onSmlTitleClickListener.onSmlTitleClickListener((GoodsThirdCategoryModel) v.getTag());
        }
    }

    public interface OnSmlTitleClickListener {
        void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_wj_fragmentone_smltitle);
        }
    }
}
