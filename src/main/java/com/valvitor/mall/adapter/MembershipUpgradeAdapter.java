/*
 * Fills each membership-upgrade row with the goods title, an image loaded via Glide and tied to
 * the fragment's lifecycle, and a trimmed price. Currency and point labels come from the
 * application-wide SysPubTextModel. It shows the points part only for items that cost points, and
 * tints the buy button's background with the configured colour. Clicks on the buy button are
 * registered so they reach the adapter's child-click listener.
 */
package com.valvitor.mall.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.MemberShipUpgradeModel;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.FilletImageViewV2;

import java.util.List;

public class MembershipUpgradeAdapter extends BaseQuickAdapter<MemberShipUpgradeModel, BaseViewHolder> {

    private Fragment fragment;
    /**
     * Read once in the constructor from the application instance. Every convert call uses it for
     * the currency label and the points label.
     */
    private SysPubTextModel sysPubTextModel;
    /**
     * An empty value gives a white buy button. Otherwise it goes through Color.parseColor, so it
     * must be a colour string that method accepts, for example "#FF6600".
     */
    private String bgColor;

    public MembershipUpgradeAdapter(int layoutResId, @Nullable List<MemberShipUpgradeModel> data,Fragment fragment, String bgColor) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.bgColor=bgColor;
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberShipUpgradeModel item) {
        FilletImageViewV2 filletImageViewV2 = helper.getView(R.id.item_membershippupgrade_filletimageview);
        helper.setText(R.id.tv_item_membershippupgrade_title, StringUtils.getInstance().isEmptyValue(item.getGoods_name()));
        Glide.with(fragment)
                .load(SPUtils.getImageUrl(item.getOriginal_img()))
                .asBitmap()
                .placeholder(R.drawable.icon_nopic)
                .into(filletImageViewV2);
        helper.setText(R.id.tv_item_membershipupgrade_money, PriceTextFormatUtil.subZeroAndDot(item.getShop_price()));
        helper.setText(R.id.tv_item_membershipupgrade_qianflag,sysPubTextModel.getMoney_account());

        // In BaseViewHolder, setGone(id, true) makes the view visible and false makes it GONE. An
        // item with exchange_integral 0 therefore shows only the money price, while 50 shows the
        // price plus "+ 50" and the points label.
        if (item.getExchange_integral()>0){
            helper.setGone(R.id.tv_item_membershipupgrade_jiaflag, true);
            helper.setGone(R.id.tv_item_membershipupgrade_jifen, true);
            helper.setGone(R.id.tv_item_membershipupgrade_jifenflag,true);
        }else {
            helper.setGone(R.id.tv_item_membershipupgrade_jiaflag, false);
            helper.setGone(R.id.tv_item_membershipupgrade_jifen, false);
            helper.setGone(R.id.tv_item_membershipupgrade_jifenflag,false);
        }

        // Both texts are set even when hidden, so a recycled row never shows a previous item's
        // points once it becomes visible again.
        helper.setText(R.id.tv_item_membershipupgrade_jifenflag,StringUtils.getInstance().isEmptyValue(sysPubTextModel.getPoint()));
        helper.setText(R.id.tv_item_membershipupgrade_jifen,String.valueOf(item.getExchange_integral()));

        // Sends taps on this frame to the adapter's OnItemChildClickListener instead of handling
        // them here.
        helper.addOnClickListener(R.id.item_membershipupgrade_framelayout_togobuy);

        FrameLayout framelayout_togobuy = helper.getView(R.id.item_membershipupgrade_framelayout_togobuy);
        // The cast requires the frame's background to be a GradientDrawable, which is a shape
        // drawable, and setColor recolours that drawable in place.
        GradientDrawable myGrad = (GradientDrawable)framelayout_togobuy.getBackground();
        if (StringUtils.getInstance().isEmpty(bgColor)){
            myGrad.setColor(fragment.getResources().getColor(R.color.white));
        }else {
            myGrad.setColor(Color.parseColor(bgColor));
        }
    }
}
