/*
 * Shows a paged two-column grid of report-area products, with an optional banner image as the list
 * header and a title bar whose background becomes more opaque as the list scrolls. initData builds
 * the list, adapter and grid, then starts two separate requests: one fills the product list page
 * by page using the shared page counter p, the other loads the first planting entry's image into
 * the header view. Refresh resets p to 1 and load-more increments it, while a failed page request
 * steps p back. Tapping an item or its buy button opens the product detail screen with that item's
 * goods id. Colour and title given to setBgColorAndTitle are applied to the views only when
 * initSubView runs.
 */
package com.valvitor.mall.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.adapter.BaseQuickHeaderGridLayoutSpaceItemDecoration;
import com.valvitor.mall.adapter.MembershipUpgradeAdapter;
import com.valvitor.mall.entity.MemberShipUpgradeModel;
import com.valvitor.mall.entity.PlantModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.ScaleGeometricRatioTransform;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MembershipUpgradeFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Shared instance handed out by newInstance and cleared again in onDestroy.
     */
    public static MembershipUpgradeFragment mFragment;
    private TextView tvTitle;

    private SuperRefreshRecyclerView superRefreshRecyclerView;
    /**
     * bgColor is also passed to the adapter in initData, so it must be set before initData for the
     * adapter to receive it.
     */
    private String bgColor, title;
    private List<MemberShipUpgradeModel> memberShipUpgradeModelList;
    private MembershipUpgradeAdapter adapter;
    /**
     * Current 1-based page number sent with each report-area request.
     */
    private int p = 1;
    private ImageView headerImageView;
    /**
     * Built in initData from the screen width and applied to the banner image in readPlanting.
     */
    ScaleGeometricRatioTransform scaleGeometricRatioTransform = null;

    /**
     * Returns one shared static instance, so later calls reuse the same fragment and any colour or
     * title set on it until that fragment is destroyed.
     */
    public static MembershipUpgradeFragment newInstance() {
        if (mFragment == null) {
            mFragment = new MembershipUpgradeFragment();
        }
        return mFragment;
    }

    public MembershipUpgradeFragment setBgColorAndTitle(String bgColor, String title) {
        // An empty colour falls back to light grey, so the white branch in showBgColorAndTitle is
        // reached only when this setter was never called.
        this.bgColor = StringUtils.getInstance().isEmpty(bgColor) ? "#F7F7F7" : bgColor;
        this.title = title;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_membershipupgrade, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_fragment_membershipupgrade_title);
        superRefreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recyclerview);
        // Created in code rather than inflated, and added to the adapter as a header only once
        // planting data arrives.
        headerImageView = new ImageView(mActivity);
        FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerImageView.setLayoutParams(fLayoutParams);

        superRefreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fraction of a 550 px scroll, clamped to 1; for example 275 px gives 0.5 and an
                // alpha of 127, and anything from 550 px on gives a fully opaque 255.
                float scrollFraction = getScollYDistance() / 550f;
                if (scrollFraction >= 1) {
                    scrollFraction = 1;
                }
                int alpha = (int) (255 * scrollFraction);
                // The background drawable exists only after showBgColorAndTitle has set a colour.
                if (tvTitle.getBackground() != null) {
                    tvTitle.getBackground().setAlpha(alpha);
                }
            }
        });
        showBgColorAndTitle();
    }

    /* 设置title和背景颜色 */

    private void showBgColorAndTitle() {
        // Skips everything until initSubView has found the views.
        if (superRefreshRecyclerView != null) {
            if (StringUtils.getInstance().isEmpty(bgColor)) {
                superRefreshRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
                tvTitle.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                superRefreshRecyclerView.setBackgroundColor(Color.parseColor(bgColor));
                tvTitle.setBackgroundColor(Color.parseColor(bgColor));
            }

            if (StringUtils.getInstance().isEmpty(title)) {
                tvTitle.setText("");
            } else {
                tvTitle.setText(title);
            }
        }
    }

    /**
     * Estimates the scroll offset by treating every item before the first visible one as the same
     * height as that item; for example, position 4 with height 300 and top -50 gives 4 * 300 + 50
     * = 1250. The position counts adapter items, not grid rows.
     */
    public int getScollYDistance() {
        GridLayoutManager layoutManager = (GridLayoutManager) superRefreshRecyclerView.getLayoutManager();
        // With no visible item this is NO_POSITION, findViewByPosition then returns null, and the
        // method returns 0.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        memberShipUpgradeModelList = new ArrayList<>();
        // The adapter holds this same list instance, so readReportArea changes it in place and
        // then calls notifyDataSetChanged.
        adapter = new MembershipUpgradeAdapter(R.layout.item_membershipupgrade, memberShipUpgradeModelList, this, bgColor);
        // Two columns; this fragment receives both the refresh and the load-more callbacks.
        superRefreshRecyclerView.init(new GridLayoutManager(getActivity(), 2), this, this);
        scaleGeometricRatioTransform = new ScaleGeometricRatioTransform(ScreentUtil.getInstance().getScreenWidth(mActivity), mActivity);
        // Item spacing of dp_10 across the two columns.
        BaseQuickHeaderGridLayoutSpaceItemDecoration decoration = new BaseQuickHeaderGridLayoutSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_10), 2);

        superRefreshRecyclerView.addItemDecoration(decoration);
        adapter.bindToRecyclerView(superRefreshRecyclerView.getRecyclerView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
                intent.putExtra("goodsID", String.valueOf(memberShipUpgradeModelList.get(position).getGoods_id()));
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the buy button is handled; clicks on other child views do nothing.
                    case R.id.item_membershipupgrade_framelayout_togobuy:
                        Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
                        intent.putExtra("goodsID", String.valueOf(memberShipUpgradeModelList.get(position).getGoods_id()));
                        startActivity(intent);
                        break;
                }
            }
        });
        // Both requests start at once and finish independently, in no fixed order.
        readReportArea();
        readPlanting();
    }

    private void readReportArea() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Report_area", "report_area");
        RequestParams params = new RequestParams();
        params.put("p", String.valueOf(p));
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                // Both indicators are stopped, since either a refresh or a load-more may have
                // started this request.
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);

                Gson gson = new Gson();
                // The response data is read as a JSON array through its toString form.
                List<MemberShipUpgradeModel> mList = gson.fromJson(data.toString(), new TypeToken<List<MemberShipUpgradeModel>>() {
                }.getType());

                // Page 1 replaces the whole list and later pages append; for example, a refresh
                // returning 10 items leaves exactly 10, and page 2 adds its items after them.
                if (p == 1) {
                    memberShipUpgradeModelList.clear();
                }
                if (mList != null) {
                    memberShipUpgradeModelList.addAll(mList);
                }
                adapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errCode) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; for example, a failed page 3 sets p back to 2, and the next
                // load-more requests page 3 again. p never drops below 1.
                if (p > 1) {
                    p--;
                }
            }
        });
    }

    private void readPlanting() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Report_area", "planting");
        // This request sends no parameters.
        RequestParams paras = new RequestParams();
        SPBaseRequest.postRequest(url, paras, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                Gson gson = new Gson();
                List<PlantModel> mList = gson.fromJson(data.toString(), new TypeToken<List<PlantModel>>() {
                }.getType());

                // Only the first planting entry is used; an empty or missing list leaves the grid
                // without a header.
                if (mList != null && mList.size() > 0) {
                    PlantModel plantModel = mList.get(0);
                    if (adapter != null) {
                        adapter.addHeaderView(headerImageView);
                    }
                    // Loads the ad image as a bitmap, bypassing the memory cache and keeping the
                    // source on disk, then scales it with the transform built from the screen
                    // width.
                    Glide.with(mActivity)
                            .load(SPUtils.returnHaveHttpoHttps(plantModel.getAd_code()))
                            .asBitmap()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(scaleGeometricRatioTransform)
                            .into(headerImageView);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errCode) {
                hideLoadingSmallToast();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure handler steps it back.
        p++;
        readReportArea();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear the list before adding the new results.
        p = 1;
        readReportArea();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only when it points to this instance, so destroying a
        // different instance does not drop the current one.
        if (mFragment == this) {
            mFragment = null;
        }
    }
}
