/*
 * Binds promoted goods into RecyclerView rows, and the adapter itself is the one click listener
 * for all rows. Each bind stores the row's model as the row view's tag, and onClick reads it back.
 * The listener therefore gets whatever good the row shows at the moment of the tap, even after
 * recycling. The activity serves both for inflating rows and as the Glide context.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.PromoteModel;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

import java.util.List;

/**
 * The hot-selling carousel: picture, name and price of each promoted good; a tap hands the good to
 * the listener.
 */
public class HotSellingGoodsAdapter extends RecyclerView.Adapter<HotSellingGoodsAdapter.ViewHolder> implements View.OnClickListener {

    private final List<PromoteModel> list;
    private final Activity activity;
    private OnHotSellingInterface onHotSellingInterface;

    public HotSellingGoodsAdapter(List<PromoteModel> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void setOnHotSellingInterface(OnHotSellingInterface onHotSellingInterface) {
        this.onHotSellingInterface = onHotSellingInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_hot_selling_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PromoteModel model = list.get(position);
        holder.name.setText(StringUtils.getInstance().isEmptyValue(model.getGoods_name()));
        // The price goes through subZeroAndDot, and no currency sign is added here.
        holder.price.setText(PriceTextFormatUtil.subZeroAndDot(model.getShop_price()));
        // asBitmap makes Glide load a single still bitmap. The same no-picture drawable shows
        // while loading and on failure.
        Glide.with(activity).load(SPUtils.returnHaveHttpoHttps(model.getOriginal_img())).asBitmap()
                .placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(holder.image);
        // The tag is overwritten on each bind, which keeps it matched to the row after recycling.
        holder.itemView.setTag(model);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is set are dropped.
        if (onHotSellingInterface != null) {
            // The cast holds because only row views bound above carry this click listener and this
            // tag.
            onHotSellingInterface.onHotSellingItem((PromoteModel) v.getTag());
        }
    }

    public interface OnHotSellingInterface {
        void onHotSellingItem(PromoteModel promoteModel);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_hot_selling);
            name = itemView.findViewById(R.id.tv_item_hot_selling_name);
            price = itemView.findViewById(R.id.tv_item_hot_selling_price);
        }
    }
}
