/*
 * Binds micro-mall goods beans to item views through BaseQuickAdapter, which calls convert once
 * per visible row. The list passed to the constructor is kept as the adapter's own data, so add,
 * refresh and clearAll change what the adapter shows. The currency text and the monthly-sales
 * switch are read once when the adapter is built, and convert uses them for every row. Taps on the
 * add-to-cart area go to the SecondClickListener, and taps on the whole item go through the base
 * adapter's child-click mechanism.
 */
package com.valvitor.mall.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageViewV2;

import java.util.List;

/**
 * Describe : 微商城的商品适配器
 */
public class OnlineRetailGoodsAdapter extends BaseQuickAdapter<OnlineRetailGoodsBean,BaseViewHolder> {
    /**
     * Same list object that is handed to super, so changes made through this field are changes to
     * the rows the adapter displays.
     */
    private List<OnlineRetailGoodsBean> list;
    public OnlineRetailGoodsAdapter(int layoutResId, @Nullable List<OnlineRetailGoodsBean> data) {
        super(layoutResId, data);
        list=data;
        sysPubTextModel=SPMobileApplication.getInstance().getSysPubTextModel();
        openfunctionalModel= SPSaveData.getOpenfunctionalModel();
    }

    /**
     * Appends the new beans after the current ones and redraws every row.
     */
    public void add(List<OnlineRetailGoodsBean> newdata){
        list.addAll(newdata);
        notifyDataSetChanged();
    }
    public void refresh(List<OnlineRetailGoodsBean>newdata){
        // Removing the list from itself empties it, so the old beans are fully replaced by
        // newdata.
        list.removeAll(list);
        list.addAll(newdata);
        notifyDataSetChanged();
    }
    /**
     * Drops each element equal to one in clear; unlike add and refresh, this does not call
     * notifyDataSetChanged.
     */
    public void clearAll(List<OnlineRetailGoodsBean>clear){
        list.removeAll(clear);
    }
    private SysPubTextModel sysPubTextModel;
    @Override
    protected void convert(BaseViewHolder helper, OnlineRetailGoodsBean item) {
        FilletImageViewV2 imageView=helper.getView(R.id.iv_goodspic);
        RelativeLayout relativeLayout=helper.getView(R.id.rl_addshopcar);
        helper.setText(R.id.tv_goodsname,StringUtils.getInstance().isEmptyValue(item.getGoods_name()));
        // Price text is the currency text followed by the formatted shop price, with nothing
        // between them.
        helper.setText(R.id.tv_presentprice,String.format("%s%s", sysPubTextModel.getMoney_account(),
                PriceTextFormatUtil.subZeroAndDot(item.getShop_price())));
        TextView oldprice=helper.getView(R.id.tv_oldprice);
        // The market price is drawn struck through so it reads as the price before discount.
        oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldprice.setText(String.format("%s%s", sysPubTextModel.getMoney_account(),
                PriceTextFormatUtil.subZeroAndDot(item.getMarket_price())));
        // Sales show only when the switch is non-empty and exactly "1", for example a sales_sum of
        // 12 gives "月销 12". Otherwise the text is set to empty so a recycled row keeps no old
        // value.
        if(!StringUtils.getInstance().isEmpty(openfunctionalModel.getIs_monthly_sales())&&openfunctionalModel.getIs_monthly_sales().equals("1")){
            helper.setText(R.id.tv_monthlysales,String.format("月销 %s",item.getSales_sum()+""));
        }else {
            helper.setText(R.id.tv_monthlysales,"");
        }
        Glide.with(SPMobileApplication.getInstance()).load(SPUtils.getImageUrl(item.getOriginal_img())).asBitmap().placeholder(R.drawable.icon_nopic).into(imageView);
        // The bean is stored on the view so the listener can get it back with view.getTag().
        relativeLayout.setTag(item);
        relativeLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so setSecondClickListener must be
                // called before this area can be tapped.
                secondClickListener.onItem(view);
            }
        });
        helper.addOnClickListener(R.id.ll_item_online_retail_shopgoods_item);
    }

    private SecondClickListener secondClickListener;
    private OpenfunctionalModel openfunctionalModel;
    public interface SecondClickListener {

        public void onItem(View view);
    }

    public void setSecondClickListener(SecondClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
    }
}
