/*
 * Supplies the banner pages of a ViewPager. Each page is an ImageView built in code, padded at the
 * sides, and loaded from the URL list through Glide with rounded corners. Every page takes 80% of
 * the pager width, so part of the next page shows beside it. Taps are passed to an optional
 * listener with the page position. imageViewList follows the live pages, gaining one in
 * instantiateItem and losing it in destroyItem.
 */
package com.valvitor.mall.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class NormalRetailBannerAdatper extends PagerAdapter {


    private Activity mActivity;

    private OnNormalBannerClickItemListener onNormalBannerClickItemListener;
    private List<String> imgList;
    /**
     * Holds only the pages the ViewPager currently has instantiated, not one entry per URL. Its
     * order follows creation order, not position.
     */
    private List<ImageView> imageViewList =  new ArrayList<>();
    public NormalRetailBannerAdatper(List<String> imgList, Activity mActivity) {

        this.imgList = imgList;
        this.mActivity = mActivity;
    }
    public void setOnNormalBannerClickItemListener(OnNormalBannerClickItemListener onNormalBannerClickItemListener) {
        this.onNormalBannerClickItemListener = onNormalBannerClickItemListener;
    }

    @Override
    public float getPageWidth(int position) {
        // The same 0.8 for every position means each page fills 80% of the width, leaving 20% for
        // the next page.
        return  0.8f;
    }

    public interface  OnNormalBannerClickItemListener{
        void  onBannerClick(int position);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so reference equality is
        // enough here.
        return view==object;
    }

    @Override
    public ImageView instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        // dp_5 of padding on each side puts the combined gap of two paddings between adjacent
        // pages.
        imageView.setPadding( DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_5),0,DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_5),0);
        container.addView(imageView);
        Glide.with(mActivity)
                .load(imgList.get(position))
                .transform(new GlideRoundTransform(mActivity,5))
                .error(R.drawable.icon_logo)
                .error(R.drawable.icon_logo)
                .into(imageView);
        // position is captured when the page is created. The listener is checked at click time, so
        // one set after pages exist still receives taps.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onNormalBannerClickItemListener!=null){
                    onNormalBannerClickItemListener.onBannerClick(position);
                }
            }
        });
        imageViewList.add(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        // One page per URL, and an empty list gives a pager with no pages.
        return imgList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's view and drops the ImageView from imageViewList.
        container.removeView((View) object);
        imageViewList.remove(object);
    }

    public List<String> getImgList() {
        return imgList;
    }

    public List<ImageView> getImageViewList() {
        return imageViewList;
    }
}
