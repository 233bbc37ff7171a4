/*
 * Fills rows for BaseQuickAdapter, which calls convert once per item with a view helper. The
 * currency text comes from the application's shared text model, read once at construction. Cart
 * taps go through this adapter's own listener. Taps on the good's layout go through the base
 * adapter's item-child click handling, so the host must hook both.
 */
package com.valvitor.mall.adapter;

import android.graphics.Paint;
import android.view.View;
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

/**
 * Goods of the full-reduction list: picture, name, price and struck-out market price, monthly
 * sales; the cart button hands its good (as the view's tag) to the second-click listener, and a
 * tap on the good is an item-child click.
 */
public class IrregularGoodsAdapter extends BaseQuickAdapter<OnlineRetailGoodsBean, BaseViewHolder> {

    /**
     * This is held from construction. Its money text prefixes both prices, so it must be non-null
     * when convert runs.
     */
    private final SysPubTextModel sysPubTextModel;
    private SecondClickListener secondClickListener;

    public IrregularGoodsAdapter(int layoutResId, List<OnlineRetailGoodsBean> data) {
        super(layoutResId, data);
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    public void setSecondClickListener(SecondClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineRetailGoodsBean item) {
        helper.setText(R.id.tv_goodsname, StringUtils.getInstance().isEmptyValue(item.getGoods_name()));
        helper.setText(R.id.tv_presentprice, sysPubTextModel.getMoney_account() + PriceTextFormatUtil.subZeroAndDot(item.getShop_price()));
        TextView oldPrice = helper.getView(R.id.tv_oldprice);
        // The strike flag is added with OR, so flags already on the paint stay. Repeating this on
        // every bind changes nothing, because OR with the same flag has no further effect.
        oldPrice.getPaint().setFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldPrice.setText(sysPubTextModel.getMoney_account() + PriceTextFormatUtil.subZeroAndDot(item.getMarket_price()));
        // For example, a sales sum of 37 shows as 月销 37.
        helper.setText(R.id.tv_monthlysales, String.format("月销 %s", item.getSales_sum()));
        FilletImageViewV2 image = helper.getView(R.id.iv_goodspic);
        // The load goes through the application context, so the request is not tied to any
        // screen's lifecycle.
        Glide.with(SPMobileApplication.getInstance()).load(SPUtils.getImageUrl(item.getOriginal_img())).asBitmap()
                .placeholder(R.drawable.icon_nopic).into(image);
        View cart = helper.getView(R.id.rl_addshopcar);
        // The good rides on the cart view's tag, so the listener gets it back with view.getTag().
        // Re-tagging on every bind keeps recycled rows correct.
        cart.setTag(item);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondClickListener != null) {
                    secondClickListener.onItem(view);
                }
            }
        });
        // Registers this child id for the base adapter's item-child click callback, which is how a
        // tap on the good reaches the host.
        helper.addOnClickListener(R.id.ll_item_online_retail_shopgoods_item);
    }

    public interface SecondClickListener {
        void onItem(View view);
    }
}
