/*
 * Lists group-buying goods on the home page in one of two layouts and opens the group product
 * detail screen from each row's button. The type passed to the constructor picks the layout once
 * for the whole adapter: type 1 uses the list layout and holder, and any other value uses the grid
 * ones. Binding fills the same fields either way (name, team price, single-buy price and team
 * size) and loads a 400 by 400 thumbnail. Both holders read the shared goods list at click time to
 * build the detail intent.
 */
package com.valvitor.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.valvitor.mall.activity.shop.SPGroupProductDetailActivity;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.model.shop.SPFightGroupsGood;

import java.util.List;

/**
 * 首页拼团
 */

public class HomeActivityProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SPFightGroupsGood> spFightGroupsGoods;

    private Context mContext;

    /**
     * Set only at construction. onCreateViewHolder and onBindViewHolder both test it, so its value
     * must match the holders already created.
     */
    private int type; //布局类型

    public HomeActivityProductAdapter(Context mContext, int type, List<SPFightGroupsGood> spFightGroupsGood) {
        this.mContext = mContext;
        this.type = type;
        this.spFightGroupsGoods = spFightGroupsGood;
    }

    //创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, and the layout comes from the type field alone.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        //根据类型不同加载不同的布局文件
        if (type == 1) {
            View v = layoutInflater.inflate(R.layout.home_fight_group_item2, parent, false);
            holder = new ListViewHolder(v);
        } else {
            View v = layoutInflater.inflate(R.layout.home_fight_group_item1, parent, false);
            holder = new GridViewHolder(v);
        }

        return holder;
    }


    //绑定数据
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //根据布局类型绑定对应的ViewHolder
        if (type == 1) {
            // The cast holds because the same type test chose the holder class in
            // onCreateViewHolder.
            ListViewHolder listViewHolder;
            listViewHolder = (ListViewHolder) holder;

            SPFightGroupsGood spFightGroupsGood = spFightGroupsGoods.get(position);

            listViewHolder.goodsName.setText(spFightGroupsGood.getActName());
            // Prices are the model's values with the yuan sign in front and no other formatting.
            // The team size gets a text suffix.
            listViewHolder.teamPrice.setText("¥" + spFightGroupsGood.getTeamPrice());
            listViewHolder.shopPrice.setText("单买:¥" + spFightGroupsGood.getShopPrice());
            listViewHolder.neederNum.setText(spFightGroupsGood.getNeeder() + "人团");

            // The URL template has slots for width, height and goods id, which
            // SPCommonUtils.getThumbnail fills with 400, 400 and the goods id.
            String url = SPCommonUtils.getThumbnail(SPMobileConstants.getServerUrl() + "//" +
                            "index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s",
                    400, 400, spFightGroupsGood.getGoodsId());
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk. The placeholder
            // shows until the bitmap arrives.
            Glide.with(mContext).load(url).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(listViewHolder.goodsImg);
        } else {
            // Binds the same way as the list branch, only through the grid holder's views.
            GridViewHolder gridViewHolder;
            gridViewHolder = (GridViewHolder) holder;

            SPFightGroupsGood spFightGroupsGood = spFightGroupsGoods.get(position);
            gridViewHolder.goodsName.setText(spFightGroupsGood.getActName());
            gridViewHolder.teamPrice.setText("¥" + spFightGroupsGood.getTeamPrice());
            gridViewHolder.shopPrice.setText("单买:¥" + spFightGroupsGood.getShopPrice());
            gridViewHolder.neederNum.setText(spFightGroupsGood.getNeeder() + "人团");
            String url = SPCommonUtils.getThumbnail(SPMobileConstants.getServerUrl() + "//" +
                            "index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s",
                    400, 400, spFightGroupsGood.getGoodsId());
            Glide.with(mContext).load(url).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(gridViewHolder.goodsImg);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (spFightGroupsGoods == null) {
            return 0;
        } else {
            return spFightGroupsGoods.size();
        }
    }


    //列表布局的ViewHolder
    private class ListViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holder for the type 1 list layout. The layout must contain all six view ids, because the
         * holder looks each one up and attaches a listener to the button.
         */
        ImageView goodsImg;
        TextView goodsName;
        TextView teamPrice;
        TextView shopPrice;
        Button fightBtn;
        TextView neederNum;

        ListViewHolder(View itemView) {
            super(itemView);
            goodsImg = (ImageView) itemView.findViewById(R.id.goods_img);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            teamPrice = (TextView) itemView.findViewById(R.id.team_price);
            shopPrice = (TextView) itemView.findViewById(R.id.shop_price);
            fightBtn = (Button) itemView.findViewById(R.id.fight_groups_btn);
            neederNum = (TextView) itemView.findViewById(R.id.needer_num);
            fightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the button is tapped, so a listener set once
                    // in the constructor follows whatever item the recycled holder now shows.
                    int position = getLayoutPosition();
                    // The detail screen receives the entry's team, goods and item ids under the
                    // keys team_id, goods_id and item_id.
                    Intent intent = new Intent(mContext,SPGroupProductDetailActivity.class);
                    intent.putExtra("team_id",spFightGroupsGoods.get(position).getTeamId());
                    intent.putExtra("goods_id",spFightGroupsGoods.get(position).getGoodsId());
                    intent.putExtra("item_id",spFightGroupsGoods.get(position).getItemId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    //网格布局的ViewHolder
    private class GridViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holder for the grid layout, built for any type other than 1. Its view lookups and button
         * handler match the list holder's.
         */
        ImageView goodsImg;
        TextView goodsName;
        TextView teamPrice;
        TextView shopPrice;
        Button fightBtn;
        TextView neederNum;

        GridViewHolder(View itemView) {
            super(itemView);
            goodsImg = (ImageView) itemView.findViewById(R.id.goods_img);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            teamPrice = (TextView) itemView.findViewById(R.id.team_price);
            shopPrice = (TextView) itemView.findViewById(R.id.shop_price);
            fightBtn = (Button) itemView.findViewById(R.id.fight_groups_btn);
            neederNum = (TextView) itemView.findViewById(R.id.needer_num);
            fightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    Intent intent = new Intent(mContext,SPGroupProductDetailActivity.class);
                    intent.putExtra("team_id",spFightGroupsGoods.get(position).getTeamId());
                    intent.putExtra("goods_id",spFightGroupsGoods.get(position).getGoodsId());
                    intent.putExtra("item_id",spFightGroupsGoods.get(position).getItemId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
