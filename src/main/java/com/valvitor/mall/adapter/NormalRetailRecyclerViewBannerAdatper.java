package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.OnlineRetailBannerBean;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.widget.GlideRoundTransform;

import java.util.List;

/**
 * Shows banner entries as rounded images in a RecyclerView. Each bind sets dp_5 left and right
 * margins on the image and loads the entry's ad_code as an image address through Glide, with a
 * 5-unit rounded transform and the logo on error.
 */
public class NormalRetailRecyclerViewBannerAdatper extends BaseQuickAdapter<OnlineRetailBannerBean, BaseViewHolder> {

    private Activity mActivity;

    public NormalRetailRecyclerViewBannerAdatper(int layoutResId, @Nullable List<OnlineRetailBannerBean> data, Activity activity) {
        super(layoutResId, data);
        this.mActivity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OnlineRetailBannerBean item) {

        ImageView ivBanner = helper.getView(R.id.item_iv_normal_retail_recyclerview_banner);
        // The cast needs the image view to be the item's root, since only direct RecyclerView
        // children carry RecyclerView.LayoutParams. The margins are reapplied on every bind.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ivBanner.getLayoutParams();
        layoutParams.leftMargin =  DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_5);
        layoutParams.rightMargin =  DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_5);
        ivBanner.setLayoutParams(layoutParams);

        // ad_code passes through returnHaveHttpoHttps before Glide loads it.
        Glide.with(mActivity)
                .load(SPUtils.returnHaveHttpoHttps(item.getAd_code()))
                .transform(new GlideRoundTransform(mActivity,5))
                .error(R.drawable.icon_logo)
                .error(R.drawable.icon_logo)
                .into(ivBanner);
    }
}
