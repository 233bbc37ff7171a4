/*
 * Binds online-retail goods into a holder that caches its views once. A group-buy badge appears
 * when has_join is positive. The team price decides which pair of prices is shown and whether the
 * second one is struck through. A PV line appears only when ispv_diplay is 1, and the image loads
 * through Glide with the logo shown while loading and on error. Taps on the add-to-cart frame go
 * to the adapter's child-click listener.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageViewV2;

import java.util.List;

public class NormalRetailAdapter extends BaseQuickAdapter<OnlineRetailGoodsBean, NormalRetailAdapter.ViewHolder> {

    private Activity activity;
    private SysPubTextModel sysPubTextModel;

    public NormalRetailAdapter(int layoutResId, @Nullable List<OnlineRetailGoodsBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, OnlineRetailGoodsBean item) {


        // has_join is a numeric string parsed to a double, so "0" hides the badge and "2" shows
        // it. A non-numeric value makes parseDouble throw.
        if (Double.parseDouble(item.getHas_join())>0){
            helper.flIsjointtuan.setVisibility(View.VISIBLE);
        }else {
            helper.flIsjointtuan.setVisibility(View.GONE);
        }

        helper.tvName.setText(StringUtils.getInstance().isEmptyValue(item.getGoods_name()));

        // When team_price is positive, for example "39", the main price shows the team price and
        // the badge is visible. The second price then shows the shop price without a strike. At
        // "0", the main price shows the shop price and the second shows the market price, struck
        // through.
        if (Double.parseDouble(item.getTeam_price())>0){
            helper.tvShopTeamprice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(),PriceTextFormatUtil.subZeroAndDot(item.getTeam_price())));
            helper.flPinJia.setVisibility(View.VISIBLE);
            helper.tvShopMarkePrice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(),PriceTextFormatUtil.subZeroAndDot(item.getShop_price())));
            // Clearing the flags is needed because a recycled holder may still carry the strike
            // flag from the other branch. setFlags(0) clears every paint flag, not just the
            // strike.
            helper.tvShopMarkePrice.getPaint().setFlags(0);
        }else {
            helper.tvShopTeamprice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(),PriceTextFormatUtil.subZeroAndDot(item.getShop_price())));
            helper.tvShopMarkePrice.setText(String.format("%s%s",sysPubTextModel.getMoney_account(),PriceTextFormatUtil.subZeroAndDot(item.getMarket_price())));
            helper.flPinJia.setVisibility(View.GONE);
            helper.tvShopMarkePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Only the exact value 1 shows the line. The pv number is turned into a string, passed
        // through subZeroAndDot, and followed by the PV label from SysPubTextModel.
        if (item.getIspv_diplay()==1){
            helper.tvPb.setText(String.format("%s%s",PriceTextFormatUtil.subZeroAndDot(String.valueOf(item.getPv())),sysPubTextModel.getPv()));
            helper.tvPb.setVisibility(View.VISIBLE);
        }else {
            helper.tvPb.setVisibility(View.GONE);
        }

        // The image path is passed through returnHaveHttpoHttps before loading. error and
        // placeholder both use the logo, so a failed load looks the same as one still in progress.
        Glide.with(activity)
                .load(SPUtils.returnHaveHttpoHttps(item.getOriginal_img()))
                .asBitmap()
                .error(R.drawable.icon_logo)
                .placeholder(R.drawable.icon_logo)
                .into(helper.filletImageViewV2);

        helper.addOnClickListener(R.id.fl_item_online_retail_shopgoods_addcar);
    }
    /**
     * A static nested holder that finds each view by id once in its constructor. flASddcar uses
     * the same id that convert registers for child clicks.
     */
    static class ViewHolder extends BaseViewHolder{
        FrameLayout flIsjointtuan;
        FilletImageViewV2 filletImageViewV2;
        TextView tvName;
        FrameLayout flPinJia;
        TextView tvShopTeamprice;
        TextView tvShopMarkePrice;
        TextView  tvPb;
        FrameLayout flASddcar;
        public ViewHolder(View view) {
            super(view);
            flIsjointtuan = view.findViewById(R.id.fl_item_pinba_bottom_one_isjointtuan);
            filletImageViewV2 = view.findViewById(R.id.product_pic_imgv);
            tvName = view.findViewById(R.id.tv_product_recy_home_itemv3_name);
            flPinJia = view.findViewById(R.id.fl_item_pinba_bottom_one_pinjia);
            tvShopTeamprice = view.findViewById(R.id.tv_item_pinba_bottom_one_team_shop_price);
            tvShopMarkePrice = view.findViewById(R.id.tv_item_pinba_bottom_on_shop_marke_price);
            tvPb = view.findViewById(R.id.tv_item_pinba_bottom_on_shop_marke_pb);
            flASddcar = view.findViewById(R.id.fl_item_online_retail_shopgoods_addcar);
        }
    }
}
