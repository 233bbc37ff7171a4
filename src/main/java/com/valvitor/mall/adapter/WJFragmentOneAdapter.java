/*
 * Binds a list of recommended products into RecyclerView rows and passes a tapped row's model to a
 * registered listener. Each holder inflates one row layout. Each bind fills the name, the remark,
 * optional PV text, the image, a join badge and one of two price layouts from the RecommendModel
 * at that position. Currency and PV labels come from a SysPubTextModel fetched from the
 * application in the constructor. Each bound row carries its model as a tag and this adapter as
 * its click listener, so onClick reads the tag back and hands it to the OnForYouRecommendListener
 * when one is set.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.RecommendModel;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageViewV2;

import java.util.List;

public class WJFragmentOneAdapter extends RecyclerView.Adapter<WJFragmentOneAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference and read at bind time and by getItemCount. The caller owns the list and
     * must notify the adapter after changing it.
     */
    List<RecommendModel> recommendModelList;
    private Activity mActivity;
    private SysPubTextModel sysPubTextModel;
    private OnForYouRecommendListener onForYouRecommendListener;

    /**
     * May be replaced or set to null at any time. While no listener is set, taps are dropped.
     */
    public void setOnForYouRecommendListener(OnForYouRecommendListener onForYouRecommendListener) {
        this.onForYouRecommendListener = onForYouRecommendListener;
    }

    @Override
    public void onClick(View v) {
        // Only the row container is registered with this listener, so any other id is ignored.
        int viewId = v.getId();
        if (viewId == R.id.product_item_layout) {
            // The tag holds the model of the position last bound into this holder, set at the end
            // of onBindViewHolder.
            RecommendModel recommendModel = (RecommendModel) v.getTag();
            if (onForYouRecommendListener != null) {
                onForYouRecommendListener.onForYouRecommend(recommendModel);
            }
        }
    }

    public interface OnForYouRecommendListener {
        void onForYouRecommend(RecommendModel recommendModel);
    }


    public WJFragmentOneAdapter(List<RecommendModel> recommendModelList, Activity mActivity) {
        this.recommendModelList = recommendModelList;
        this.mActivity = mActivity;
        // Fetched once here, so every bind uses the currency and PV labels of this object.
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    @Override
    public WJFragmentOneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflate = mActivity.getLayoutInflater().inflate(R.layout.product_recy_home_itemv3, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(WJFragmentOneAdapter.ViewHolder holder, int position) {
        RecommendModel recommendModel = recommendModelList.get(position);
        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the state of an earlier row.
        if (StringUtils.getInstance().isEmpty(recommendModel.getGoods_remark())) {
            holder.tvRemark.setVisibility(View.GONE);
        } else {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(StringUtils.getInstance().isEmptyValue(recommendModel.getGoods_remark()));
        }
        holder.tvGoodsName.setText(StringUtils.getInstance().isEmptyValue(recommendModel.getGoods_name()));

        // A positive flag shows PV as the value and the label joined by one space, after the value
        // string has passed through subZeroAndDot.
        if (recommendModel.getIspv_diplay() > 0) {
            holder.tvPv.setVisibility(View.VISIBLE);
            holder.tvPv.setText(String.format("%s %s", PriceTextFormatUtil.subZeroAndDot(String.valueOf(recommendModel.getPv())), sysPubTextModel.getPv()));
        } else {
            holder.tvPv.setVisibility(View.GONE);
        }
        // Loading through the application context does not tie the request to the activity
        // lifecycle. DiskCacheStrategy.SOURCE keeps only the downloaded source data on disk, and
        // icon_nopic covers both loading and failure.
        Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(recommendModel.getOriginal_img())).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.icon_nopic)
                .error(R.drawable.icon_nopic)
                .listener(new RequestListener<String, Bitmap>() {
                    // Returning false lets Glide handle the failure itself by showing the error
                    // drawable.
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    // Returning false lets Glide set the bitmap into the target itself.
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.filletImageView);
        // Only the exact string "1" shows the join badge. equals is called on the model value, so
        // that value must not be null.
        if (recommendModel.getHas_join().equals("1")) {
            holder.flIscanjointtuan.setVisibility(View.VISIBLE);
        } else {
            holder.flIscanjointtuan.setVisibility(View.GONE);
        }

        // A team price such as "12.5" parses above zero and selects the team layout with shop and
        // team prices. "0" or "0.00" selects the regular layout with shop and struck-through
        // market prices. A null value throws NullPointerException from parseDouble, and
        // non-numeric text throws NumberFormatException.
        if (Double.parseDouble(recommendModel.getTeam_price()) > 0) {
            holder.llPinjiaLayout.setVisibility(View.VISIBLE);
            holder.llItemv3Yuan.setVisibility(View.GONE);
            holder.tvShopPriceV.setText(sysPubTextModel.getMoney_account() + PriceTextFormatUtil.subZeroAndDot(recommendModel.getShop_price()));
            holder.tvPinJia.setText(sysPubTextModel.getMoney_account() + PriceTextFormatUtil.subZeroAndDot(recommendModel.getTeam_price()));
        } else {
            holder.llItemv3Yuan.setVisibility(View.VISIBLE);
            holder.llPinjiaLayout.setVisibility(View.GONE);
            holder.tvShopPrice.setText(sysPubTextModel.getMoney_account() + PriceTextFormatUtil.subZeroAndDot(recommendModel.getShop_price()));
            holder.tvMarkPirce.setText(sysPubTextModel.getMoney_account() + PriceTextFormatUtil.subZeroAndDot(recommendModel.getMarket_price()));
        }
        // The listener and the tag go on the same view whose id onClick checks, so a tap delivers
        // this row's model.
        holder.linearLayout.setOnClickListener(this);
        holder.linearLayout.setTag(recommendModel);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null.
        return recommendModelList.size();
    }

    /**
     * Caches the row's child views once per inflated layout, so binding does no repeated
     * findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        FrameLayout flIscanjointtuan;
        FilletImageViewV2 filletImageView;
        TextView tvRemark;
        TextView tvGoodsName;
        TextView tvPv;
        TextView tvMarkPirce;
        TextView tvShopPrice;
        TextView tvShopPriceV;
        LinearLayout llItemv3Yuan;
        LinearLayout llPinjiaLayout;
        TextView tvPinJia;
        Button btTeamPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            flIscanjointtuan = (FrameLayout) itemView.findViewById(R.id.fl_recy_home_itemv3_iscanjointtuan);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.product_item_layout);
            filletImageView = (FilletImageViewV2) itemView.findViewById(R.id.product_pic_imgv);
            tvRemark = (TextView) itemView.findViewById(R.id.tv_product_recy_home_itemv3_remark);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_product_recy_home_itemv3_name);
            tvShopPrice = (TextView) itemView.findViewById(R.id.tv_product_recy_home_itemv3_shop_price);
            llItemv3Yuan = (LinearLayout) itemView.findViewById(R.id.ll_product_recy_home_itemv3_yuan);
            tvMarkPirce = (TextView) itemView.findViewById(R.id.tv_product_recy_home_itemv3_mark_price);
            tvPv = (TextView) itemView.findViewById(R.id.tv_product_recy_home_itemv3_pv);
            tvShopPriceV = (TextView) itemView.findViewById(R.id.tv_product_recy_home_itemv3_shop_pricev);
            llPinjiaLayout = (LinearLayout) itemView.findViewById(R.id.ll_recy_home_itemv3_shop_pinjia);
            tvPinJia = (TextView) itemView.findViewById(R.id.tv_product_recy_home_itemv3_shop_pinjia);
            btTeamPrice = (Button) itemView.findViewById(R.id.bt_product_recy_home_itemv3);
            // Set once per holder rather than on each bind because this view only ever shows the
            // market price, and the holder keeps its paint across rebinds.
            tvMarkPirce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
