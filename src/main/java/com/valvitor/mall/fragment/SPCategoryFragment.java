/*
 * Shows a category tab with a turning banner on top and a three-column grid of category names
 * below, each filled by its own server call. onCreateView inflates the layout and hands it to
 * init, so initSubView finds the banner and builds the grid adapter before initData calls
 * readBanner, and readBanner's guard passes the first time. readBanner can be called again from
 * outside to reload both parts, and each call replaces the banner pages and the grid data rather
 * than adding to them.
 */
package com.valvitor.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.entity.PlantModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.SPUtils;

/**
 * The category tab: the server's banners of the tab on top, the goods categories below. readBanner
 * (run each time the tab is picked) loads both again.
 */
public class SPCategoryFragment extends SPBaseFragment {

    /**
     * Set in initSubView and null until then; readBanner uses that null to tell that the view does
     * not exist yet.
     */
    private ConvenientBanner<PlantModel> banner;
    private BaseQuickAdapter<GoodsThirdCategoryModel, BaseViewHolder> categoryAdapter;

    /**
     * Takes no arguments, so every instance starts the same and nothing is read from a Bundle.
     */
    public static SPCategoryFragment newInstance() {
        return new SPCategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        banner = view.findViewById(R.id.cb_category_banner);
        RecyclerView recyclerView = view.findViewById(R.id.rv_category);
        // Three items per row: seven categories, for example, lay out as rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        categoryAdapter = new BaseQuickAdapter<GoodsThirdCategoryModel, BaseViewHolder>(R.layout.item_category) {
            @Override
            protected void convert(BaseViewHolder holder, GoodsThirdCategoryModel item) {
                // Only the category's mobile_name is written into the row.
                holder.setText(R.id.tv_item_category_name, item.getMobile_name());
            }
        };
        recyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public void initData() {
        readBanner();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    /** Loads the tab's banners and categories from the server and shows them. */
    public void readBanner() {
        if (banner == null) {
            // the view is not made yet: initData loads them then
            return;
        }
        // Posts with empty parameters; the banner and category requests run independently, so
        // either may answer first, and one can fail while the other still fills its part.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Category", "planting"), new RequestParams(),
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object obj) {
                        // setPages replaces the pages an earlier call put in, building one
                        // BannerHolder per page from the parsed PlantModel list.
                        banner.setPages(new CBViewHolderCreator<BannerHolder>() {
                            @Override
                            public BannerHolder createHolder() {
                                return new BannerHolder();
                            }
                        }, GsonUtil.jsonToList(String.valueOf(obj), PlantModel.class));
                        // Turns to the next page every 3000 ms, started again on each reload after
                        // the new pages are set.
                        banner.startTurning(3000);
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int errCode) {
                        // A failure only shows the server's message; the banner keeps any pages it
                        // already had.
                        showFailedToast(msg);
                    }
                });
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Category", "category_list"), new RequestParams(),
                new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object obj) {
                        // setNewData swaps the whole grid list, so a reload never doubles the
                        // categories.
                        categoryAdapter.setNewData(GsonUtil.jsonToList(String.valueOf(obj), GoodsThirdCategoryModel.class));
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int errCode) {
                        showFailedToast(msg);
                    }
                });
    }

    /** One banner page: its picture. */
    static class BannerHolder implements Holder<PlantModel> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // The library calls createView before UpdateUI for a holder, so imageView is set by
            // the time UpdateUI loads into it.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, PlantModel data) {
            // The ad_code goes through returnHaveHttpoHttps before Glide loads it; icon_nopic
            // shows while loading and when the load fails.
            Glide.with(context).load(SPUtils.returnHaveHttpoHttps(data.getAd_code()))
                    .placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(imageView);
        }
    }
}
