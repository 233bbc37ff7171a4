/*
 * Shows a list of products in a RecyclerView, either as list rows (type 1) or as grid cells (any
 * other type). Rows stay empty until updateData supplies a list. Each bind fills in the name, a
 * price string whose leading currency sign is drawn smaller, and a 400x400 thumbnail loaded
 * through Glide. The holders wire up the clicks. Tapping the picture opens the product detail
 * screen with the goods id, and the similar button opens the product list for the item's
 * third-level category.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.activity.shop.SPProductListActivity;
import com.valvitor.mall.model.SPProduct;

import java.util.List;

public class HomeAutoProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until updateData is first called. getItemCount guards against that, and the click
     * listeners index into this same list by layout position.
     */
    private List<SPProduct> products;
    private Context mContext;
    /**
     * Fixed at construction. onCreateViewHolder and onBindViewHolder both branch on it, and
     * onBindViewHolder casts the holder based on the same test, so the two must always agree.
     */
    private int type;

    public HomeAutoProductAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    /**
     * Stores the given list reference as is and redraws every row, because notifyDataSetChanged
     * carries no per-item change information.
     */
    public void updateData(List<SPProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored, so every row uses the one layout that type selects.
        if (type == 1) {
            View view = inflater.inflate(R.layout.product_recy_home_item2, parent, false);
            return new ListViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.product_recy_home_item, parent, false);
            return new GridViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (type == 1) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            SPProduct itemProduct = products.get(position);
            listViewHolder.nameTxtv.setText(itemProduct.getGoodsName());
            // With a shop price of 12.5 the text becomes "¥12.5", and only index 0..1, the "¥",
            // gets the smaller size.
            String price = "¥"+itemProduct.getShopPrice();
            SpannableString sp = new SpannableString(price);
            //设置第0个字符开始到第1个字符的字体大小
            float size = mContext.getResources().getDimension(R.dimen.textSizeSmall);
            // getDimension returns pixels as a float, and the cast truncates it because
            // AbsoluteSizeSpan takes whole pixels. EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // either edge outside the span.
            sp.setSpan(new AbsoluteSizeSpan((int) size), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            listViewHolder.priceTxtv.setText(sp);

            // The template has width, height and goods-id placeholders, and 400, 400 and the
            // item's goods id are passed alongside it.
            String picUrlStr = SPCommonUtils.getThumbnail("http://mall.example//index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s", 400, 400, itemProduct.getGoodsID());
            // The placeholder shows until the bitmap arrives. DiskCacheStrategy.SOURCE caches the
            // downloaded source data rather than the resized result.
            Glide.with(mContext).load(picUrlStr).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(listViewHolder.picImgv);
        }else {
            // Mirrors the list branch line for line, so a change to one branch has to be copied
            // into the other.
            GridViewHolder gridViewHolder=(GridViewHolder)holder;
            SPProduct itemProduct = products.get(position);
            gridViewHolder.nameTxtv.setText(itemProduct.getGoodsName());
            String price = "¥"+itemProduct.getShopPrice();
            SpannableString sp = new SpannableString(price);
            //设置第0个字符开始到第1个字符的字体大小
            float size = mContext.getResources().getDimension(R.dimen.textSizeSmall);
            sp.setSpan(new AbsoluteSizeSpan((int) size), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            gridViewHolder.priceTxtv.setText(sp);

            String picUrlStr = SPCommonUtils.getThumbnail("http://mall.example//index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s", 400, 400, itemProduct.getGoodsID());
            Glide.with(mContext).load(picUrlStr).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(gridViewHolder.picImgv);
        }
    }

    @Override
    public int getItemCount() {
        // A null list means updateData has not run yet, so zero rows are reported and nothing is
        // bound.
        if (products == null) {
            return 0;
        }
        return products.size();
    }

    /**
     * Declared as an inner class so its listeners can reach mContext and products. Views are
     * looked up once per holder, not on every bind.
     */
    private class ListViewHolder extends RecyclerView.ViewHolder {
        TextView nameTxtv;
        TextView priceTxtv;
        ImageView picImgv;
        Button similarBtn;

        ListViewHolder(View itemView) {
            super(itemView);

            nameTxtv = (TextView) itemView.findViewById(R.id.product_name_txtv);
            priceTxtv = (TextView) itemView.findViewById(R.id.product_price_txtv);
            picImgv = (ImageView) itemView.findViewById(R.id.product_pic_imgv);
            similarBtn = (Button) itemView.findViewById(R.id.similar_btn);

            picImgv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so it reflects the row's current
                    // place in the latest layout rather than where the holder was first bound.
                    int position = getLayoutPosition();

                    Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                    intent.putExtra("goodsID", products.get(position).getGoodsID());
                    mContext.startActivity(intent);
                }
            });

            similarBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    // The third-level category id is sent under the "category_id" extra.
                    int category_id = products.get(position).getCat_id3();
                    Intent intent = new Intent(mContext, SPProductListActivity.class);
                    intent.putExtra("category_id", category_id);
                    mContext.startActivity(intent);
                }
            });
        }
    }
    /**
     * Same view ids and click behaviour as ListViewHolder. It differs only in being paired with
     * the grid layout inflated for non-1 types.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        TextView nameTxtv;
        TextView priceTxtv;
        ImageView picImgv;
        Button similarBtn;

        GridViewHolder(View itemView) {
            super(itemView);

            nameTxtv = (TextView) itemView.findViewById(R.id.product_name_txtv);
            priceTxtv = (TextView) itemView.findViewById(R.id.product_price_txtv);
            picImgv = (ImageView) itemView.findViewById(R.id.product_pic_imgv);
            similarBtn = (Button) itemView.findViewById(R.id.similar_btn);

            picImgv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();

                    Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                    intent.putExtra("goodsID", products.get(position).getGoodsID());
                    mContext.startActivity(intent);
                }
            });

            similarBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    int category_id = products.get(position).getCat_id3();
                    Intent intent = new Intent(mContext, SPProductListActivity.class);
                    intent.putExtra("category_id", category_id);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
