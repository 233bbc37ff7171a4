/*
 * Runs the shop's home screen as a fragment. It shows a pull-to-refresh, paged two-column list of
 * recommended goods beneath one large header view. The header holds a banner carousel, paged entry
 * tiles, category chips, a flash-sale block with slot tabs and per-slot child fragments, image
 * lists, activity floors and a hot-selling carousel. initSubView builds every view, list and
 * adapter. initData then sends twelve independent POST requests, and each callback fills its own
 * list in place and notifies the adapter built on it. Taps on entry tiles set clickGoodsItemModel,
 * call readPower, and reach selectEntrance only if the server grants access.
 */
package com.valvitor.mall.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.leochuan.ScaleLayoutManager;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPSearchCommonActivity;
import com.valvitor.mall.activity.person.user.SPMessageCenterActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.BulkCommoditiesActivity;
import com.valvitor.mall.activity.shop.DeclarationformActivity;
import com.valvitor.mall.activity.shop.GroupBuyingPageActivity;
import com.valvitor.mall.activity.shop.IntegralExchangeActivity;
import com.valvitor.mall.activity.shop.IrregularactivitiesActivity;
import com.valvitor.mall.activity.shop.NormalRetailActivityV2;
import com.valvitor.mall.activity.shop.OnlineRetailActivity;
import com.valvitor.mall.activity.shop.RushtoBuyActivity;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.activity.shop.SPProductListActivity;
import com.valvitor.mall.activity.shop.SecondaryConsumptionActivity;
import com.valvitor.mall.activity.shop.ShopActivity;
import com.valvitor.mall.adapter.FloorAdapter;
import com.valvitor.mall.adapter.HeaderGlidLayoutViewPagerAdatper;
import com.valvitor.mall.adapter.HomeFragmentOneHeaderLeftRightVerticatDecoration;
import com.valvitor.mall.adapter.HorizontalSpaceItemDecorationV2;
import com.valvitor.mall.adapter.HorizontalSpaceItemSmlTitleDecoration;
import com.valvitor.mall.adapter.HotSellingGoodsAdapter;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.WJFragmentMiaoShaTitleAdapter;
import com.valvitor.mall.adapter.WJFragmentOneAdapter;
import com.valvitor.mall.adapter.WJFragmentSmlTitleAdapter;
import com.valvitor.mall.adapter.WjMiaoShaViewPagerAdapter;
import com.valvitor.mall.entity.FlashSaleTitle;
import com.valvitor.mall.entity.GoodsItemModel;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.entity.HomeIndexModel;
import com.valvitor.mall.entity.HomeactiveGoodsModel;
import com.valvitor.mall.entity.HomeactiveModel;
import com.valvitor.mall.entity.PlantModel;
import com.valvitor.mall.entity.PowerModel;
import com.valvitor.mall.entity.PromoteModel;
import com.valvitor.mall.entity.SPCommonListModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.home.SPHomeRequest;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.model.RecommendModel;
import com.valvitor.mall.model.SPHomeBanners;
import com.valvitor.mall.utils.ArithUtil;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.utils.ViewPagerHelper;
import com.valvitor.mall.widget.CountdownView;
import com.valvitor.mall.widget.DummyPagerTitleView;
import com.valvitor.mall.widget.FilletImageViewV2;
import com.valvitor.mall.widget.GlideRoundTransform;
import com.valvitor.mall.widget.ScaleGeometricRatioTransform;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.valvitor.mall.zxing.MipcaActivityCapture;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class WJFragmentOne extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, WJFragmentSmlTitleAdapter.OnSmlTitleClickListener, WJFragmentMiaoShaTitleAdapter.OnWJFragmentMiaoShaTitleListener, FloorAdapter.OnFloorItemClickListener, HotSellingGoodsAdapter.OnHotSellingInterface, WJFragmentOneAdapter.OnForYouRecommendListener {

    /**
     * Backing field for newInstance. onDestroy sets it back to null only while it still points at
     * the instance being destroyed, so a newer instance is never dropped.
     */
    private static WJFragmentOne mFragment;
    private SuperRefreshRecyclerView superRefreshRecyclerView;
    private RelativeLayout rlFragmentoneSeachre;
    private ImageView ivLingdang, scannerImageView;
    private TextView tvFragmentoneMiaoshaflag, tvHeaderQuanbu, tvtitleSeach, tvTitleSeachNoticeNum;
    private RecyclerView headerHorSmlTitleRecyclerview, headerMiaoShaRecyclerView;
    private WJFragmentSmlTitleAdapter wjFragmentSmlTitleAdapter;
    private WJFragmentMiaoShaTitleAdapter wjFragmentMiaoShaTitleAdapter;
    private ConvenientBanner homeCBanner;
    private List<SPHomeBanners> banners;
    /**
     * Holds every entry tile from the goods_position response, not just one page. onClick searches
     * it by sign, and getGridItemModelList hands it out. initSubView replaces it with a fresh list
     * before any request can fill it.
     */
    private List<GoodsItemModel> gridItemModelList = new ArrayList<>();
    private List<GoodsThirdCategoryModel> smlTitleCategoryList;
    private List<FlashSaleTitle> misoShaTitleList;
    /**
     * Adapter over recommendModelList. initSubView wraps it in a SmartRecyclerAdapter so the
     * header view sits at position 0, ahead of the goods.
     */
    private WJFragmentOneAdapter goodsFragmentOneAdapte;

    /**
     * Taken from weakReference in onAttach. It is the context for inflating child layouts,
     * building adapters and starting most activities here, so those calls assume the fragment is
     * attached.
     */
    private SPMainActivity mActivity;
    private WeakReference<SPMainActivity> weakReference;
    /**
     * One-based page of the recommend request. onRefresh resets it to 1 and onLoadMore raises it
     * first. readRecommend lowers it again when a later page comes back empty or fails, so the
     * same page is asked for on the next load.
     */
    private int mPageIndex = 1;
    private FilletImageViewV2 ivMiaoSLeft, ivMiaoSRightTop, ivMiaoSRightBottom;
    /**
     * Null until readgetindexinfo succeeds. While it is null, taps on the two right-hand
     * flash-sale tiles do nothing.
     */
    private HomeIndexModel homeIndexModel;
    private ConstraintLayout cslFragmentoneMiaoshashop, cslFragmentoneMiaosha;
    private CountdownView countdownView;
    /**
     * One child fragment per flash-sale time slot, in the server's slot order. The first
     * flash_sale_time response creates them, and later responses reuse them by index.
     */
    private List<WJMiaoShaFragment> wjMiaoShaFragmentList;
    private ViewPager miaoShaFragmentViewPager;
    private WjMiaoShaViewPagerAdapter miaoShaFragmentPagerAdapter;
    private TextView tvSecondkillall;
    LinearLayout llHolderTitlebar, bigllLinLayout, floorActivityLinLayout, hotllRexiaohaohuo;
    private FrameLayout searchTitleFrameLayout;
    private HeaderGlidLayoutViewPagerAdatper headerGlidLayoutViewPagerAdatper;
    private ViewPager viewPager;
    /**
     * Pages of up to ten entry tiles each, shown by viewPager. readGoodsModelPostion clears and
     * rebuilds it.
     */
    private List<HeaderGlidLayoutFragment> headerGlidLayoutFragments = new ArrayList<>();
    private MagicIndicator magicIndicator;
    /**
     * Page count for the tile pager. The navigator adapter's getCount returns it, so it has to be
     * updated before the navigator is notified.
     */
    int headerCount = 0;

    RecyclerView hotRecyclerView;
    HotSellingGoodsAdapter hotSellingGoodsAdapter;
    /**
     * Both lists are handed to their adapters at construction. The callbacks therefore clear and
     * refill them in place rather than assigning new lists.
     */
    List<PromoteModel> promoteModelList;
    List<RecommendModel> recommendModelList;
    /**
     * Entry waiting on the permission check. It is set just before readPower is called and read in
     * readPower's success callback, so it must be assigned first. A "no power" answer sets it back
     * to null.
     */
    public GoodsItemModel clickGoodsItemModel = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        /*
         *  覆盖onAttach活动被绑定到 Fragment 上时调用的方法
         *  context 被绑定的活动本身
         * */
        weakReference = new WeakReference<>((SPMainActivity) context);
        mActivity = weakReference.get();
    }

    /**
     * Returns one shared instance held in a static field. The first call creates it and every
     * later call returns the same fragment until it is destroyed.
     */
    public static WJFragmentOne newInstance() {
        if (mFragment == null) {
            mFragment = new WJFragmentOne();
        }
        return mFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater lf, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = lf.inflate(R.layout.fragment_wj_one, viewGroup, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        // These lists are recreated before any adapter is built from them. initHeaderView and the
        // recommend adapter below take these new objects, and every later callback writes into
        // them.
        gridItemModelList = new ArrayList<>();
        smlTitleCategoryList = new ArrayList<>();
        misoShaTitleList = new ArrayList<>();
        promoteModelList = new ArrayList<>();
        recommendModelList = new ArrayList<>();

        rlFragmentoneSeachre = view.findViewById(R.id.rl_header_wj_fragmentone_seachre);
        ivLingdang = view.findViewById(R.id.iv_header_wj_fragmentone_lingdang);
        scannerImageView = view.findViewById(R.id.iv_header_wj_fragmentone_sacanner);
        rlFragmentoneSeachre.setOnClickListener(this);
        scannerImageView.setOnClickListener(this);
        ivLingdang.setOnClickListener(this);
        superRefreshRecyclerView = view.findViewById(R.id.fragment_wj_one_superrefreshrecyclerview);
        tvtitleSeach = view.findViewById(R.id.tv_rl_header_wj_fragmentone_searchre);
        tvTitleSeachNoticeNum = view.findViewById(R.id.tv_header_wj_fragmentone_number);
        searchTitleFrameLayout = view.findViewById(R.id.fl_wi_one_headerView);
        // The search box starts at 204 of 255 (80%) opacity and the bar behind it starts fully
        // transparent. The scroll listener below moves both toward 255.
        rlFragmentoneSeachre.getBackground().setAlpha(204);
        searchTitleFrameLayout.getBackground().setAlpha(0);

        // The header is built before the list adapter because it is installed as the
        // SmartRecyclerAdapter header at position 0. Grid items therefore start at position 1.
        final View headerView = initHeaderView();
        goodsFragmentOneAdapte = new WJFragmentOneAdapter(recommendModelList, mActivity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        superRefreshRecyclerView.initNoScrollListener(gridLayoutManager, this, this);
        HomeFragmentOneHeaderLeftRightVerticatDecoration homeFragmentOneHeaderLeftRightVerticatDecoration = new HomeFragmentOneHeaderLeftRightVerticatDecoration(12, 12);
        superRefreshRecyclerView.addItemDecoration(homeFragmentOneHeaderLeftRightVerticatDecoration);
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsFragmentOneAdapte);
        smartRecyclerAdapter.setHeaderView(headerView);
        superRefreshRecyclerView.setAdapter(smartRecyclerAdapter);
        goodsFragmentOneAdapte.setOnForYouRecommendListener(this);


        superRefreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fades the title bar in over the first 550 px of scroll. scrollFraction is the
                // scrolled fraction, clamped to 1, and titleAlpha is the matching 0–255 alpha: at
                // 275 px, scrollFraction = 0.5 and titleAlpha = 127.
                float scrollFraction = getScollYDistance() / 550f;
                if (scrollFraction >= 1.0f) {
                    scrollFraction = 1.0f;
                }
                int titleAlpha = (int) (255.0f * (scrollFraction));
                searchTitleFrameLayout.getBackground().setAlpha(titleAlpha);
                // Assumes the badge background is a shape drawable. The cast throws if the layout
                // gives it any other drawable type.
                GradientDrawable drawable = (GradientDrawable) tvTitleSeachNoticeNum.getBackground();
                // Per-channel distance from the badge pink (251, 76, 127) to white: 4, 179 and
                // 128.
                int redToWhite = 255 - 251;
                int greenToWhite = 255 - 76;
                int blueToWhite = 255 - 127;
                // scrollFraction is exactly 0 only at the very top and exactly 1.0 once clamped.
                // These two ends set the colours directly; the middle branch interpolates between
                // them.
                if (scrollFraction == 0) {
                    rlFragmentoneSeachre.getBackground().setAlpha(204);
                    drawable.setColor(Color.rgb(251, 76, 127));
                    tvTitleSeachNoticeNum.setTextColor(Color.rgb(255, 255, 255));
                } else if (scrollFraction == 1.0f) {
                    rlFragmentoneSeachre.getBackground().setAlpha(255);
                    drawable.setColor(Color.rgb(255, 255, 255));
                    tvTitleSeachNoticeNum.setTextColor(Color.rgb(251, 76, 127));
                } else {
                    // The search box starts at alpha 204 and reaches full opacity once titleAlpha
                    // passes 51, which is about 110 px of scroll (51 / 255 × 550).
                    int searchBoxAlpha = titleAlpha + 204;
                    if (searchBoxAlpha >= 255) {
                        searchBoxAlpha = 255;
                    }
                    rlFragmentoneSeachre.getBackground().setAlpha(searchBoxAlpha);
                    // The badge background moves from pink toward white and its text from white
                    // toward pink, by the same step. At scrollFraction = 0.5 the steps are 2, 89
                    // and 64, giving background (253, 165, 191) and text (253, 166, 191).
                    int redStep = (int) (redToWhite * scrollFraction);
                    int greenStep = (int) (greenToWhite * scrollFraction);
                    int blueStep = (int) (blueToWhite * scrollFraction);
                    drawable.setColor(Color.rgb(251 + redStep, 76 + greenStep, 127 + blueStep));
                    tvTitleSeachNoticeNum.setTextColor(Color.rgb(255 - redStep, 255 - greenStep, 255 - blueStep));
                }
            }
        });
    }

    /**
     * Estimates the vertical scroll offset as (first visible position × that view's height) − its
     * top. While the header is still the first visible item, position is 0 and the result is
     * simply minus its top: a top of −200 px gives 200. The scroll fade in initSubView is driven
     * from this value.
     */
    public int getScollYDistance() {
        GridLayoutManager layoutManager = (GridLayoutManager) superRefreshRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    /**
     * 加载HeaderView的布局
     */
    private View initHeaderView() {
        // Inflated with no parent, so no layout params come from the XML root. The next line sets
        // full width and wrapped height explicitly.
        View headerView = mActivity.getLayoutInflater().inflate(R.layout.header_recycler_wj_fragmentone, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        homeCBanner = headerView.findViewById(R.id.header_wj_fragmentone_cbanner);
        headerHorSmlTitleRecyclerview = headerView.findViewById(R.id.header_wj_fragmentone_hor_smltitle_recyclerview);
        // The two drawables the banner uses for its page dots.
        int[] dotId = {R.drawable.shape_item_index_white_alpha50, R.drawable.shape_item_index_white_width15};
        homeCBanner.setPageIndicator(dotId);
        homeCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);//设置指示器的方向
        // The banner turns every 4000 ms without user input.
        homeCBanner.startTurning(4000);
        homeCBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SPHomeBanners model = null;
                // banners is null until readBannerInfo succeeds. Its order matches the URL list
                // given to setLoopView, so page position i maps to banners.get(i).
                if (banners != null) {
                    model = banners.get(position);
                    SPUtils.adTopage(getActivity(), model);
                }
            }
        });//设置banner点击事件监听器
        viewPager = headerView.findViewById(R.id.view_header_fragment_pinba_body_viewpager);
        // Uses the child fragment manager because the tile pages are fragments nested inside this
        // one.
        headerGlidLayoutViewPagerAdatper = new HeaderGlidLayoutViewPagerAdatper(getChildFragmentManager(), headerGlidLayoutFragments);
        viewPager.setAdapter(headerGlidLayoutViewPagerAdatper);
        magicIndicator = headerView.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the indicator slots evenly across the navigator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // Reads the field at call time, so the navigator picks up a new page count when
                // readGoodsModelPostion notifies it.
                return headerCount;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each page gets a DummyPagerTitleView as its title. The rounded grey line from
                // getIndicator is what marks the current page.
                return new DummyPagerTitleView(context);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                int dp_5 = DensityUtil.getInstance().getDimensionPixelOffset(getActivity(), R.dimen.dp_5);
                int dp_20 = DensityUtil.getInstance().getDimensionPixelOffset(getActivity(), R.dimen.dp_20);
                indicator.setLineHeight(dp_5);
                indicator.setLineWidth(dp_20);
                indicator.setRoundRadius(50f);
                indicator.setColors(ContextCompat.getColor(WJFragmentOne.this.getContext(), R.color.gray_CCCCCC));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        cslFragmentoneMiaoshashop = headerView.findViewById(R.id.csl_header_recycler_wj_fragmentone_miaoshashop);
        cslFragmentoneMiaosha = headerView.findViewById(R.id.csl_header_recycler_wj_fragmentone_miaosha);
        ivMiaoSLeft = (FilletImageViewV2) headerView.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaoshaleft);
        ivMiaoSRightTop = (FilletImageViewV2) headerView.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaosharight_top);
        ivMiaoSRightBottom = (FilletImageViewV2) headerView.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaosharight_bottom);
        miaoShaFragmentViewPager = headerView.findViewById(R.id.fl_header_recycler_wj_fragmentone_viewpager);
        ivMiaoSRightTop.setOnClickListener(this);
        ivMiaoSRightBottom.setOnClickListener(this);
        headerMiaoShaRecyclerView = (RecyclerView) headerView.findViewById(R.id.miaosha_header_recycler_wj_recyclerview);
        countdownView = (CountdownView) headerView.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaoshaleft_countdownview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerMiaoShaRecyclerView.setLayoutManager(linearLayoutManager);
        headerMiaoShaRecyclerView.addItemDecoration(new HorizontalSpaceItemDecorationV2(10));
        tvFragmentoneMiaoshaflag = headerView.findViewById(R.id.tv_header_recycler_wj_fragmentone_miaoshaflag);
        wjFragmentMiaoShaTitleAdapter = new WJFragmentMiaoShaTitleAdapter(this, misoShaTitleList);
        headerMiaoShaRecyclerView.setAdapter(wjFragmentMiaoShaTitleAdapter);
        wjMiaoShaFragmentList = new ArrayList<>();
        miaoShaFragmentPagerAdapter = new WjMiaoShaViewPagerAdapter(getChildFragmentManager(), wjMiaoShaFragmentList);
        // Keeps up to five pages on each side of the current one retained, so switching between
        // slot tabs does not rebuild those pages.
        miaoShaFragmentViewPager.setOffscreenPageLimit(5);
        miaoShaFragmentViewPager.setAdapter(miaoShaFragmentPagerAdapter);
        tvSecondkillall = headerView.findViewById(R.id.tv_header_recycler_wj_fragmentone_right_checkall);
        tvSecondkillall.setOnClickListener(this);

        llHolderTitlebar = headerView.findViewById(R.id.ll_header_recycler_wj_fragmentone_holder_titlebar);
        wjFragmentSmlTitleAdapter = new WJFragmentSmlTitleAdapter(smlTitleCategoryList, this);
        tvHeaderQuanbu = headerView.findViewById(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu);
        HorizontalSpaceItemSmlTitleDecoration itemSmlTitleDecoration = new HorizontalSpaceItemSmlTitleDecoration(10);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerHorSmlTitleRecyclerview.setLayoutManager(linearLayoutManager2);
        headerHorSmlTitleRecyclerview.addItemDecoration(itemSmlTitleDecoration);
        headerHorSmlTitleRecyclerview.setAdapter(wjFragmentSmlTitleAdapter);
        tvHeaderQuanbu.setOnClickListener(this);

        bigllLinLayout = headerView.findViewById(R.id.ll_header_recycler_wj_fragmentone_bigpic);
        floorActivityLinLayout = headerView.findViewById(R.id.header_recycler_wj_fragmentone_floor_activity);
        hotllRexiaohaohuo = headerView.findViewById(R.id.ll_header_recycler_wj_fragmentone_rexiaohaohuo);
        hotRecyclerView = headerView.findViewById(R.id.header_recycler_wj_fragmentone_recyclerview_haohuo);
        // Carousel layout for the hot-selling list. readPromoteList scrolls it to its second item
        // once it has at least three.
        ScaleLayoutManager manager = new ScaleLayoutManager(mActivity, 0, 0);
        hotSellingGoodsAdapter = new HotSellingGoodsAdapter(promoteModelList, mActivity);
        hotRecyclerView.setAdapter(hotSellingGoodsAdapter);
        hotRecyclerView.setLayoutManager(manager);
        hotSellingGoodsAdapter.setOnHotSellingInterface(this);
        // Listeners are attached after both adapters exist. The tap callbacks land in
        // onSmlTitleClickListener and onWJMiaoShaTitle.
        wjFragmentSmlTitleAdapter.setOnSmlTitleClickListener(this);
        wjFragmentMiaoShaTitleAdapter.setOnWJFragmentMiaoShaTitleListener(this);
        return headerView;
    }

    public void setLoopView(final List<String> urlList) {
        // A null or empty URL list returns early, leaving whatever pages the banner already shows.
        if (urlList == null || urlList.size() < 1) {
            return;
        }
        // The banner builds a new NetworkImageHolderView for each page and feeds it one URL from
        // urlList.
        homeCBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, urlList);
    }

    @Override
    public void initData() {
        readOpenfunction();
        readBannerInfo();
        readGoodsModelPostion();
        readGoodsThirdCategoryList();
        readgetindexinfo();
        readflashSaleTime();
        readPromoteList();
        readRecommend();
        readMessageCount();
        readPlanting();
        readHomeactive();
        readGetSearchName();
    }

    /**
     * Reads four on/off flags. A flag equal to "0" hides its header section, and any other value
     * shows it. The seckill flag controls both flash-sale containers together. A failure leaves
     * visibility unchanged.
     */
    private void readOpenfunction() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "isOpenfunctional");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                if (object != null) {
                    OpenfunctionalModel openfunctionalModel = new Gson().fromJson(object.toString(), OpenfunctionalModel.class);
                    if (openfunctionalModel.getIs_index_classify().equals("0")) {
                        llHolderTitlebar.setVisibility(View.GONE);
                    } else {
                        llHolderTitlebar.setVisibility(View.VISIBLE);
                    }
                    if (openfunctionalModel.getIs_index_seckill().equals("0")) {
                        cslFragmentoneMiaoshashop.setVisibility(View.GONE);
                        cslFragmentoneMiaosha.setVisibility(View.GONE);
                    } else {
                        cslFragmentoneMiaoshashop.setVisibility(View.VISIBLE);
                        cslFragmentoneMiaosha.setVisibility(View.VISIBLE);
                    }
                    if (openfunctionalModel.getIs_index_activity().equals("0")) {
                        floorActivityLinLayout.setVisibility(View.GONE);
                    } else {
                        floorActivityLinLayout.setVisibility(View.VISIBLE);
                    }
                    if (openfunctionalModel.getIs_index_sellwell().equals("0")) {
                        hotllRexiaohaohuo.setVisibility(View.GONE);
                    } else {
                        hotllRexiaohaohuo.setVisibility(View.VISIBLE);
                    }
                }

            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errorCode) {
            }

        });
    }

    /**
     * Loads the flash-sale time slots. Each slot gets a title tab and a pager page at the same
     * index. The slot of type 2 is selected and drives the countdown, and the pager opens on it.
     */
    private void readflashSaleTime() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "activity", "flash_sale_time");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                // The tab list is emptied before the null check, so a null payload leaves no tabs
                // in the list.
                misoShaTitleList.clear();
                hideLoadingSmallToast();
                if (object != null) {
                    JSONObject jsonO = ((JSONObject) object);
                    long now_time = 0;
                    String timemsg = null;
                    JSONArray time = null;
                    try {
                        timemsg = jsonO.getString("timemsg");
                        now_time = jsonO.getLong("nowtime");
                        tvFragmentoneMiaoshaflag.setText(timemsg);
                        time = jsonO.getJSONArray("time");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final List<FlashSaleTitle> flashSaleTitleList = new Gson().fromJson(time.toString(), new TypeToken<List<FlashSaleTitle>>() {
                    }.getType());
                    int poisiton = 0;
                    // Fragments exist only after a first response. Later responses reuse them by
                    // slot index, give them the new times and make each reload its list. The first
                    // response instead creates one fragment per slot and notifies the pager
                    // adapter once.
                    if (wjMiaoShaFragmentList != null && wjMiaoShaFragmentList.size() > 0) {
                        for (int i = 0; i < flashSaleTitleList.size(); i++) {
                            FlashSaleTitle flashSaleTitle = flashSaleTitleList.get(i);
                            flashSaleTitle.setPosition(i);
                            if (flashSaleTitle.getType() == 2) {//当前正在抢购结束时间
                                flashSaleTitle.setClick(true);
                                poisiton = i;
                                // Times are in seconds and the countdown takes milliseconds. An
                                // end of 1000 and a server now of 400 leave 600 s, so the
                                // countdown starts at 600000 ms. If several slots have type 2, the
                                // last one sets both the countdown and the page.
                                long subTime = ArithUtil.getInstance().sub(flashSaleTitle.getEnd_time(), String.valueOf(now_time));
                                countdownView.start(subTime * 1000);
                            }
                            WJMiaoShaFragment wjMiaoShaFragment = wjMiaoShaFragmentList.get(i);
                            wjMiaoShaFragment.setStartTime(flashSaleTitle.getStart_time()).setEndTime(flashSaleTitle.getEnd_time());
                            // Reloads each existing slot fragment's goods after its start and end
                            // times are replaced.
                            wjMiaoShaFragment.readFlashSaleList();
                        }
                    } else {
                        for (int i = 0; i < flashSaleTitleList.size(); i++) {
                            FlashSaleTitle flashSaleTitle = flashSaleTitleList.get(i);
                            flashSaleTitle.setPosition(i);
                            if (flashSaleTitle.getType() == 2) {//当前正在抢购结束时间
                                flashSaleTitle.setClick(true);
                                poisiton = i;
                                // Counts down from the server's now time to the slot's end, as on
                                // a repeated response.
                                String start_time = flashSaleTitle.getStart_time();
                                String end_time = flashSaleTitle.getEnd_time();
                                long subTime = ArithUtil.getInstance().sub(end_time, String.valueOf(now_time));
                                countdownView.start(subTime * 1000);
                            }
                            WJMiaoShaFragment wjMiaoShaFragment = new WJMiaoShaFragment();
                            wjMiaoShaFragment.setStartTime(flashSaleTitle.getStart_time()).setEndTime(flashSaleTitle.getEnd_time());
                            wjMiaoShaFragmentList.add(wjMiaoShaFragment);
                        }
                        miaoShaFragmentPagerAdapter.notifyDataSetChanged();
                    }
                    misoShaTitleList.addAll(flashSaleTitleList);
                    miaoShaFragmentViewPager.setCurrentItem(poisiton);
                    // Posted so the RecyclerView has been laid out and getWidth is real. Each tab
                    // gets (width − (n + 1) × gap) / n, where gap is dip2px(10). With width 1080,
                    // a gap of 30 px and 4 slots, the width is (1080 − 150) / 4 = 232 px by
                    // integer division. The empty check avoids dividing by zero.
                    headerMiaoShaRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (flashSaleTitleList.size() == 0) {
                                return;
                            }
                            int dimen = (headerMiaoShaRecyclerView.getWidth() - (flashSaleTitleList.size() + 1) * DensityUtil.getInstance().dip2px(10)) / flashSaleTitleList.size();
                            wjFragmentMiaoShaTitleAdapter.setItemWidth(dimen);
                            wjFragmentMiaoShaTitleAdapter.notifyDataSetChanged();
                        }
                    });

                }

            }

        }, new SPFailuredListener() {

            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                if (errMsg != null) {
                    showFailedToast(errMsg);
                }
            }

        });
    }

    /**
     * Appends the third-level categories to the chip list without clearing it first. initData is
     * its only caller in this class, and onRefresh does not call it.
     */
    public void readGoodsThirdCategoryList() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThirdCategoryList");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    List<GoodsThirdCategoryModel> datasList = new Gson().fromJson(object.toString(), new TypeToken<List<GoodsThirdCategoryModel>>() {
                    }.getType());
                    smlTitleCategoryList.addAll(datasList);
                    wjFragmentSmlTitleAdapter.notifyDataSetChanged();
                }
            }

        }, new SPFailuredListener() {

            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                if (errMsg != null) {
                    showFailedToast(errMsg);
                }
            }

        });
    }


    /**
     * Calls the same getindexinfo endpoint as readgetindexinfo, but reads only index_keywords for
     * the search hint.
     */
    private void readGetSearchName() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "index", "getindexinfo");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                if (object != null) {
                    JSONObject jo = (JSONObject) object;
                    try {
                        tvtitleSeach.setText(StringUtils.getInstance().isEmptyValue(jo.getString("index_keywords")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new SPFailuredListener() {

            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(errMsg)) {
                    showFailedToast(errMsg);
                }
            }

        });
    }

    /**
     * 种草推荐
     */
    private void readPlanting() {
        // Rebuilds the column of promotion images under bigllLinLayout. The old views are removed
        // before the null check, so a refresh never stacks a second set, and a null payload leaves
        // the column empty.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Index", "planting");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                bigllLinLayout.removeAllViews();
                if (object == null) {
                    return;
                }
                final List<PlantModel> plantModelList = new Gson().fromJson(object.toString(), new TypeToken<List<PlantModel>>() {
                }.getType());
                if (plantModelList != null && plantModelList.size() > 0) {
                    bigllLinLayout.setVisibility(View.VISIBLE);
                } else {
                    bigllLinLayout.setVisibility(View.GONE);
                }
                // Posted so bigllLinLayout has a measured width. The width caps the GIF sizing
                // below and is passed to the bitmap transform.
                bigllLinLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        final int llwidth = bigllLinLayout.getWidth();
                        for (int i = 0; i < plantModelList.size(); i++) {
                            final PlantModel bigpicModel = plantModelList.get(i);
                            final ImageView imageView = new ImageView(mActivity);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.topMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity, R.dimen.dp_10);
                            imageView.setLayoutParams(params);
                            //比例缩放 圆角变换
                            ScaleGeometricRatioTransform transformation = new ScaleGeometricRatioTransform(bigllLinLayout.getWidth(), mActivity);
                            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mActivity, 5);
                            if (!StringUtils.getInstance().isEmpty(bigpicModel.getAd_code())) {
                                if (bigpicModel.getAd_code().endsWith(".gif")) {
                                    // GIFs skip the bitmap transforms. The listener resizes the
                                    // view from the drawable's intrinsic size instead. Below 1000
                                    // px wide an image only shrinks to fit the container. At 1000
                                    // px or more it is scaled to exactly the container width. With
                                    // a container of 1080 px, an 800 px GIF stays 800 and a 1000
                                    // px GIF grows to 1080. Returning false lets Glide still set
                                    // the image.
                                    Glide.with(WJFragmentOne.this).load(SPUtils.returnHaveHttpoHttps(bigpicModel.getAd_code()))
                                            .listener(new RequestListener<String, GlideDrawable>() {
                                                @Override
                                                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean b, boolean b1) {
                                                    int width = resource.getIntrinsicWidth();
                                                    int height = resource.getIntrinsicHeight();
                                                    float scale = 1.0F;
                                                    if (width < 1000) {
                                                        if (width < llwidth) {
                                                            scale = 1.0F;
                                                        } else {
                                                            scale = llwidth / (float) width;
                                                        }
                                                    } else {
                                                        scale = llwidth / (float) width;
                                                    }
                                                    int scaledWidth = (int) (width * scale);
                                                    int scaledHeight = (int) (height * scale);
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                                    layoutParams.width = scaledWidth;
                                                    layoutParams.height = scaledHeight;
                                                    imageView.setLayoutParams(layoutParams);
                                                    return false;
                                                }
                                            }).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                                } else {
                                    // Static images are scaled to the container and rounded before
                                    // delivery. The listener then sizes the view to the final
                                    // bitmap. Only the source goes to the disk cache and the
                                    // memory cache is skipped, so the transforms run again on
                                    // every load.
                                    Glide.with(WJFragmentOne.this).load(SPUtils.returnHaveHttpoHttps(bigpicModel.getAd_code()))
                                            .asBitmap()
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .transform(transformation, glideRoundTransform)
                                            .listener(new RequestListener<String, Bitmap>() {
                                                @Override
                                                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                                    layoutParams.width = bitmap.getWidth();
                                                    layoutParams.height = bitmap.getHeight();
                                                    imageView.setLayoutParams(layoutParams);
                                                    return false;
                                                }
                                            }).into(imageView);
                                }
                            } else {
                                // With an empty ad code the same load runs without the size
                                // listener, so the view keeps its wrap-content size.
                                Glide.with(WJFragmentOne.this).load(SPUtils.returnHaveHttpoHttps(bigpicModel.getAd_code()))
                                        .asBitmap()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .transform(transformation, glideRoundTransform).into(imageView);
                            }

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Repacks the image's fields as an SPHomeBanners so the tap
                                    // follows the same adTopage routing as a banner tap.
                                    SPHomeBanners model = new SPHomeBanners();
                                    model.setMediaType(bigpicModel.getMedia_type());
                                    model.setAdName(StringUtils.getInstance().isEmptyValue(bigpicModel.getAd_name()));//标题
                                    model.setAdLink(StringUtils.getInstance().isEmptyValue(bigpicModel.getAd_link()));//跳转链接
                                    model.setAdCode(StringUtils.getInstance().isEmptyValue(bigpicModel.getAd_code()));
                                    model.setPid(bigpicModel.getPid());
                                    model.setSign(StringUtils.getInstance().isEmptyValue(bigpicModel.getSign()));//模块标识
                                    model.setBgcolor(StringUtils.getInstance().isEmptyValue(bigpicModel.getBgcolor()));//背景颜色
                                    model.setTitleName(StringUtils.getInstance().isEmptyValue(bigpicModel.getTitleName()));//标题名
                                    SPUtils.adTopage(getActivity(), model);
                                }
                            });
                            bigllLinLayout.addView(imageView);
                        }
                    }
                });
            }
        }, new SPFailuredListener() {

            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(errMsg)) {
                    showFailedToast(errMsg);
                }
            }

        });
    }

    /**
     * Copies the banner list and builds its image URLs in the same order, so banner tap positions
     * line up with the models. A failure also stops the refresh spinner.
     */
    private void readBannerInfo() {
        SPHomeRequest.getHomePageData(new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                SPCommonListModel mHomeModel = (SPCommonListModel) object;
                if (mHomeModel != null && mHomeModel.banners != null) {
                    banners = mHomeModel.banners;
                    List<String> bannerUrls = new ArrayList<>();
                    for (SPHomeBanners urlBan : banners) {
                        bannerUrls.add(SPUtils.getImageUrl(urlBan.getAdCode()));
                    }
                    setLoopView(bannerUrls);
                }

            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
            }

        });
    }

    /**
     * Loads the entry tiles and splits them into pager pages of ten. Both lists are cleared before
     * the null check. Logos are normalised before the copy into gridItemModelList, so the pages
     * and the sign lookups share the same objects.
     */
    public void readGoodsModelPostion() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "index", "goods_position");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                if (gridItemModelList != null) {
                    gridItemModelList.clear();
                }
                if (headerGlidLayoutFragments != null) {
                    headerGlidLayoutFragments.clear();
                }
                if (object != null) {
                    List<GoodsItemModel> goodsItemModelList = new Gson().fromJson(object.toString(), new TypeToken<List<GoodsItemModel>>() {
                    }.getType());
                    // Ten entries or fewer fit on one page, so the page indicator is hidden.
                    if (goodsItemModelList.size() <= 10) {
                        magicIndicator.setVisibility(View.GONE);
                    }
                    for (GoodsItemModel goodsItemModel : goodsItemModelList) {
                        goodsItemModel.setLogo(SPUtils.returnHaveHttpoHttps(goodsItemModel.getLogo()));
                    }
                    gridItemModelList.addAll(goodsItemModelList);
                    // Page count for the header grid, at 10 entries per page. 25 entries give 25 /
                    // 10 = 2, plus 1 for the remainder of 5, so 3 pages of 10, 10 and 5. 20
                    // entries give exactly 2. For 0 entries the first line gives 1 and the
                    // remainder check adds nothing. For 1 to 9 entries it gives 1 + 1 = 2, while
                    // the loop below builds only one page, because the second pass finds the copy
                    // already empty.
                    headerCount = gridItemModelList.size() / 10 == 0 ? 1 : gridItemModelList.size() / 10;
                    headerCount = gridItemModelList.size() % 10 != 0 ? headerCount + 1 : headerCount;
                    List<GoodsItemModel> headerGridItemModelList = null;
                    // Each pass copies up to 10 entries from the head of goodsItemModelList, a copy
                    // of gridItemModelList, into a new page. removeAll then takes them out of the
                    // copy, so the next pass starts at the next unused entry, and gridItemModelList
                    // keeps every entry for the tiles that look an entry up by its sign.
                    for (int i = 1; i <= headerCount; i++) {
                        headerGridItemModelList = new ArrayList<>();
                        for (int j = 0; j < goodsItemModelList.size(); j++) {
                            headerGridItemModelList.add(goodsItemModelList.get(j));
                            if (j == 9 || j == goodsItemModelList.size() - 1) {
                                //移除每10个数据
                                goodsItemModelList.removeAll(headerGridItemModelList);
                                //新建 headerGlidLayoutFragments 填充
                                HeaderGlidLayoutFragment headerGlidLayoutFragment = new HeaderGlidLayoutFragment();
                                // Each page gets a reference back to this fragment so its tiles
                                // can reach it.
                                headerGlidLayoutFragment.setWjFragmentOne(WJFragmentOne.this);
                                headerGlidLayoutFragment.setGridItemModelList(headerGridItemModelList);
                                headerGlidLayoutFragments.add(headerGlidLayoutFragment);
                                break;
                            }
                        }


                    }
                    // Both are notified: the pager for the new pages, and the navigator so
                    // getCount re-reads headerCount.
                    headerGlidLayoutViewPagerAdatper.notifyDataSetChanged();
                    magicIndicator.getNavigator().notifyDataSetChanged();
                }

            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(errMsg)) {
                    showFailedToast(errMsg);
                }
            }

        });
    }

    /**
     * Loads the activity floors and hands them to addFloorActivit. No earlier floors are removed,
     * and onRefresh does not call this method.
     */
    private void readHomeactive() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "index", "homeactive");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    final List<HomeactiveModel> homeactiveModelList = new Gson().fromJson(object.toString(), new TypeToken<List<HomeactiveModel>>() {
                    }.getType());
                    addFloorActivit(homeactiveModelList);
                }
            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(errMsg)) {
                    showFailedToast(errMsg);
                }
            }

        });
    }

    /**
     * Fewer than three promotions hide the hot-selling section, and the list is left as it was.
     * Three or more replace the list in place and scroll the carousel to its second item.
     */
    private void readPromoteList() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "activity", "promote_list");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    //当个数小于等于两个  不显示
                    final List<PromoteModel> promoteModels = new Gson().fromJson(object.toString(), new TypeToken<List<PromoteModel>>() {
                    }.getType());
                    if (promoteModels != null) {
                        if (promoteModels.size() < 3) {
                            hotRecyclerView.setVisibility(View.GONE);
                            hotllRexiaohaohuo.setVisibility(View.GONE);
                        } else {
                            hotRecyclerView.setVisibility(View.VISIBLE);
                            hotllRexiaohaohuo.setVisibility(View.VISIBLE);
                            promoteModelList.clear();
                            promoteModelList.addAll(promoteModels);
                            hotSellingGoodsAdapter.notifyDataSetChanged();
                            hotRecyclerView.scrollToPosition(1);
                        }
                    }
                }

            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(errMsg)) {
                    showFailedToast(errMsg);
                }
            }
        });
    }

    /**
     * 添加楼层活动
     *
     * @param homeactiveModelList 楼层活动列表
     */
    private void addFloorActivit(final List<HomeactiveModel> homeactiveModelList) {
        // A null list adds nothing. The work is posted so floorActivityLinLayout has a measured
        // width for the image sizing.
        if (homeactiveModelList == null) {
            return;
        }
        floorActivityLinLayout.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < homeactiveModelList.size(); i++) {
                    final HomeactiveModel homeactiveModel = homeactiveModelList.get(i);
                    // Appends one extra entry to each floor's goods list that carries only the
                    // content media type and link. Tapping it goes through onFloorItem, which
                    // sends it to adTopage unless its goods id is above 0. The passed models are
                    // changed, so a second call on the same list would append another entry.
                    if ((homeactiveModelList.get(i).getList()) == null) {
                        homeactiveModelList.get(i).setList(new ArrayList<HomeactiveGoodsModel>());
                    }
                    HomeactiveGoodsModel mhomeactiveGoodsModel = new HomeactiveGoodsModel();
                    mhomeactiveGoodsModel.setConten_media_type(homeactiveModel.getConten_media_type());
                    mhomeactiveGoodsModel.setConten_ad_link(homeactiveModel.getConten_ad_link());
                    (homeactiveModelList.get(i).getList()).add(mhomeactiveGoodsModel);
                    FloorAdapter floorOfLeafGoodsAdapter = new FloorAdapter(homeactiveModelList.get(i).getList(), WJFragmentOne.this);
                    View view = mActivity.getLayoutInflater().inflate(R.layout.child_view_flooractivity, floorActivityLinLayout, false);
                    final ImageView iv = (ImageView) view.findViewById(R.id.iv_child_view_flooractivity);
                    final int llwidth = floorActivityLinLayout.getWidth();
                    //比例缩放 圆角变换
                    GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mActivity, 5);
                    ScaleGeometricRatioTransform transformation = new ScaleGeometricRatioTransform(llwidth, mActivity);

                    if (!StringUtils.getInstance().isEmpty(homeactiveModelList.get(i).getProm_img())) {
                        if (homeactiveModelList.get(i).getProm_img().endsWith(".gif")) {
                            // GIF floors use the same sizing rule as readPlanting. Below 1000 px
                            // an image only shrinks to the container width; at 1000 px or more it
                            // is scaled to exactly that width.
                            Glide.with(WJFragmentOne.this).load(SPUtils.returnHaveHttpoHttps(homeactiveModelList.get(i).getProm_img()))
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean b, boolean b1) {
                                            int width = resource.getIntrinsicWidth();
                                            int height = resource.getIntrinsicHeight();
                                            float scale = 1.0F;
                                            if (width < 1000) {
                                                if (width < llwidth) {
                                                    scale = 1.0F;
                                                } else {
                                                    scale = llwidth / (float) width;
                                                }
                                            } else {
                                                scale = llwidth / (float) width;
                                            }
                                            int scaledWidth = (int) (width * scale);
                                            int scaledHeight = (int) (height * scale);
                                            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                                            layoutParams.width = scaledWidth;
                                            layoutParams.height = scaledHeight;
                                            iv.setLayoutParams(layoutParams);
                                            return false;
                                        }
                                    }).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
                        } else {
                            Glide.with(WJFragmentOne.this).load(SPUtils.returnHaveHttpoHttps(homeactiveModelList.get(i).getProm_img()))
                                    .asBitmap()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .transform(transformation, glideRoundTransform)
                                    .listener(new RequestListener<String, Bitmap>() {
                                        @Override
                                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1) {
                                            // Unlike the GIF branch, this casts to
                                            // ConstraintLayout params, so the image's parent in
                                            // child_view_flooractivity must be a ConstraintLayout.
                                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                                            layoutParams.width = bitmap.getWidth();
                                            layoutParams.height = bitmap.getHeight();
                                            iv.setLayoutParams(layoutParams);
                                            return false;
                                        }
                                    })
                                    .placeholder(R.drawable.icon_logo)
                                    .error(R.drawable.icon_logo).into(iv);
                        }
                    } else {
                        Glide.with(WJFragmentOne.this).load(SPUtils.returnHaveHttpoHttps(homeactiveModelList.get(i).getProm_img()))
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(transformation, glideRoundTransform)
                                .placeholder(R.drawable.icon_logo)
                                .error(R.drawable.icon_logo).into(iv);
                    }


                    RecyclerView recyclerView = view.findViewById(R.id.iv_child_view_recyclerview);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.addItemDecoration(new HorizontalSpaceItemDecorationV2(10));
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(floorOfLeafGoodsAdapter);
                    // The floor banner opens the title link and media type. The content link
                    // belongs to the extra list entry added above.
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPHomeBanners model = new SPHomeBanners();
                            model.setMediaType(homeactiveModel.getTitle_media_type());
                            model.setAdLink(homeactiveModel.getTitle_ad_link());//跳转链接
                            SPUtils.adTopage(getActivity(), model);
                        }
                    });
                    floorOfLeafGoodsAdapter.setOnFloorItemClickListener(WJFragmentOne.this);
                    floorActivityLinLayout.addView(view);
                }
            }
        });
    }


    /**
     * Asks for ten recommendations on page mPageIndex. Page 1 replaces the list, and later pages
     * append to it.
     */
    public void readRecommend() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "index", "recommend");
        RequestParams params = new RequestParams();
        params.put("pageNum", "10");
        params.put("p", mPageIndex);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                hideLoadingSmallToast();
                // Clearing on page 1 happens before the null check, so a refresh never keeps stale
                // items under new ones.
                if (mPageIndex == 1) {
                    recommendModelList.clear();
                }
                if (object != null) {
                    List<RecommendModel> recommendLists = new Gson().fromJson(object.toString(), new TypeToken<List<RecommendModel>>() {
                    }.getType());
                    if (recommendLists.size() > 0) {
                        recommendModelList.addAll(recommendLists);
                    }
                    // The adapter is notified when items arrived, and also when page 1 came back
                    // empty so the cleared list is shown.
                    if ((mPageIndex == 1 && recommendLists.size() <= 0) || recommendLists.size() > 0) {
                        goodsFragmentOneAdapte.notifyDataSetChanged();
                    }
                    // An empty later page is undone. If page 3 comes back empty the index returns
                    // to 2, and the next onLoadMore asks for page 3 again.
                    if (mPageIndex > 1 && recommendLists.size() <= 0) {
                        mPageIndex--;
                    }
                }
            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // A failed later page is also undone, so the next load retries it. Page 1 is never
                // lowered.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                if (!StringUtils.getInstance().isEmpty(errMsg)) {
                    showFailedToast(errMsg);
                }
            }

        });
    }


    private void readMessageCount() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "message_count");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    JSONObject jo = (JSONObject) object;
                    try {
                        int messageCount = jo.getInt("message_count");
                        // The badge is hidden at zero or below and shows the exact count up to 99.
                        // Above that it shows the full count followed by "+", so 150 reads "150+".
                        if (messageCount <= 0) {
                            tvTitleSeachNoticeNum.setVisibility(View.GONE);
                        } else if (messageCount <= 99) {
                            tvTitleSeachNoticeNum.setVisibility(View.VISIBLE);
                            tvTitleSeachNoticeNum.setText(String.valueOf(messageCount));
                        } else {
                            tvTitleSeachNoticeNum.setVisibility(View.VISIBLE);
                            tvTitleSeachNoticeNum.setText(String.format("%s+", messageCount));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(errMsg)) {
                    showFailedToast(errMsg);
                }
            }

        });
    }

    public void readgetindexinfo() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "index", "getindexinfo");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    // Kept in homeIndexModel because onClick reads its link types, ids and names
                    // later. The three flash-sale tile images load through the application
                    // context, so those requests are not tied to this fragment's lifecycle.
                    homeIndexModel = new Gson().fromJson(object.toString(), HomeIndexModel.class);
                    tvtitleSeach.setText(StringUtils.getInstance().isEmptyValue(homeIndexModel.getIndex_keywords()));
                    Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(homeIndexModel.getLimited_kill_logo()))
                            .asBitmap()
                            .placeholder(R.drawable.icon_nopic)
                            .error(R.drawable.icon_nopic)
                            .into(ivMiaoSLeft);
                    Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(homeIndexModel.getTeam_activity_logo()))
                            .asBitmap()
                            .placeholder(R.drawable.icon_nopic)
                            .error(R.drawable.icon_nopic)
                            .into(ivMiaoSRightTop);
                    Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(homeIndexModel.getReduct_activity_logo()))
                            .asBitmap()
                            .placeholder(R.drawable.icon_nopic)
                            .error(R.drawable.icon_nopic)
                            .into(ivMiaoSRightBottom);
                }
            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                if (errMsg != null) {
                    showFailedToast(errMsg);
                }
            }

        });
    }

    /**
     * 校验入口权限，有权限时进入 clickGoodsItemModel 对应的入口
     *
     * @param signv 入口标识
     */
    public void readPower(String signv) {
        // Asks the server whether the entry with sign signv may be opened. The entry that opens is
        // whatever clickGoodsItemModel holds when the response arrives, not when the call was
        // made.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Goods", "power");
        RequestParams params = new RequestParams();
        params.put("signv", signv);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    PowerModel powerModel = new Gson().fromJson(object.toString(), PowerModel.class);
                    // The login check comes first: a login-required answer opens the login screen
                    // even when power would be granted. clickGoodsItemModel is left set in that
                    // case.
                    if (powerModel.getNeedlogin() == 1) {
                        Intent intent = new Intent(getActivity(), WJLoginRegisterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    } else if (powerModel.getPower() == 0) {
                        clickGoodsItemModel = null;
                        showFailedToast("没有权限");
                    } else {
                        selectEntrance(clickGoodsItemModel);
                    }
                }
            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int errorCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(errMsg)) {
                    showFailedToast(errMsg);
                }
            }

        });
    }

    /**
     * Opens the screen for an entry tile by its sign. A null model does nothing. Any sign
     * containing "normal" is matched before the exact names below and is the only one passed on as
     * an extra. Signs that match nothing do nothing.
     */
    public void selectEntrance(GoodsItemModel goodsItemModel) {
        if (goodsItemModel == null) {
            return;
        }
        String bgcolor = goodsItemModel.getBgcolor();
        String titleName = goodsItemModel.getName();
        if (goodsItemModel.getSign().contains("normal")) {
            Intent intent = new Intent(getActivity(), NormalRetailActivityV2.class);
            intent.putExtra("bgcolor", bgcolor);//颜色
            intent.putExtra("titleName", titleName);//标题
            intent.putExtra("sign", goodsItemModel.getSign());
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("report_area")) {
            Intent intent = new Intent(getActivity(), DeclarationformActivity.class);
            intent.putExtra("bgcolor", bgcolor);//颜色
            intent.putExtra("titleName", titleName);//标题
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("vip_area")) {
            Intent intent = new Intent(getActivity(), SecondaryConsumptionActivity.class);
            intent.putExtra("bgcolor", bgcolor);//颜色
            intent.putExtra("titleName", titleName);//标题
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("retail_area")) {
            Intent intent = new Intent(getActivity(), OnlineRetailActivity.class);
            intent.putExtra("bgcolor", bgcolor);//颜色
            intent.putExtra("titleName", titleName);//标题
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("shop_area")) {//商城区
            Intent intent = new Intent(getActivity(), ShopActivity.class);
            intent.putExtra("bgcolor", bgcolor);//颜色
            intent.putExtra("titleName", titleName);//标题
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("zero_area")) {//0元购区
            Intent intent = new Intent(getActivity(), RushtoBuyActivity.class);
            intent.putExtra("bgcolor", bgcolor);//颜色
            intent.putExtra("titleName", titleName);//标题
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("integral_area")) {//积分兑奖区
            // Points and bulk entries send logged-out users to the login screen instead. The bulk
            // screen gets no colour or title extras.
            if (SPMobileApplication.getInstance().isLogined()) {
                Intent intent = new Intent(getActivity(), IntegralExchangeActivity.class);
                intent.putExtra("bgcolor", bgcolor);//颜色
                intent.putExtra("titleName", titleName);//标题
                mActivity.startActivity(intent);
            } else {
                mActivity.startActivity(new Intent(mActivity, WJLoginRegisterActivity.class));
            }
        } else if (goodsItemModel.getSign().equals("virtual_area")) {//虚拟区
            // Two signs only show a toast and open nothing.
            showToast("正在开发中");
        } else if (goodsItemModel.getSign().equals("oversea_area")) {//海外购
            showToast("正在开发中");
        } else if (goodsItemModel.getSign().equals("assemble")) {//拼团活动
            Intent intent = new Intent(getActivity(), GroupBuyingPageActivity.class);
            intent.putExtra("bgcolor", bgcolor);//颜色
            intent.putExtra("titleName", titleName);//标题
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("fullreduction")) {//满减赠
            Intent intent = new Intent(getActivity(), IrregularactivitiesActivity.class);
            intent.putExtra("bgcolor", bgcolor);//颜色
            intent.putExtra("titleName", titleName);//标题
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("bulk_area")) {
            if (!SPMobileApplication.getInstance().isLogined()) {
                mActivity.startActivity(new Intent(mActivity, WJLoginRegisterActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), BulkCommoditiesActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_header_wj_fragmentone_seachre:
                Intent intent = new Intent(getActivity(), SPSearchCommonActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.iv_header_wj_fragmentone_lingdang:
                if (SPMobileApplication.getInstance().isLogined()) {
                    mActivity.startActivity(new Intent(mActivity, SPMessageCenterActivity.class));
                } else {
                    Intent intent1 = new Intent(getActivity(), WJLoginRegisterActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent1);
                }
                break;
            // From API 23 the camera permission is checked at run time. If it is missing, the
            // activity requests it with code 101 and the scanner is not opened on this tap. Below
            // 23 the scanner opens directly.
            case R.id.iv_header_wj_fragmentone_sacanner:
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
                    for (String str : mPermissionList) {
                        int permissionState = getActivity().checkSelfPermission(str);
                        if (permissionState != PackageManager.PERMISSION_GRANTED) {  // 检测权限
                            getActivity().requestPermissions(mPermissionList, 101);
                            return;
                        }
                    }
                }
                startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
                break;
            case R.id.iv_header_recycler_wj_fragmentone_miaosharight_top://拼团
                if (homeIndexModel != null) {
                    // Link type 2 means an internal entry named by sign. The entry opens only if
                    // its sign is the fixed group-buy sign or one of the loaded tiles. Otherwise
                    // the tap does nothing. A found sign becomes a pending entry and goes through
                    // readPower.
                    if (homeIndexModel.getTeam_link_type() == 2) {
                        clickGoodsItemModel = null;
                        boolean isHas = false;
                        if (!homeIndexModel.getTeam_link_id().equals("assemble")) {//团购,拼团
                            for (int i1 = 0; i1 < gridItemModelList.size(); i1++) {
                                if (homeIndexModel.getTeam_link_id().equals(gridItemModelList.get(i1).getSign())) {
                                    isHas = true;
                                    break;
                                }
                            }
                        } else {
                            isHas = true;
                        }

                        if (isHas) {
                            clickGoodsItemModel = new GoodsItemModel();
                            clickGoodsItemModel.setSign(homeIndexModel.getTeam_link_id());
                            clickGoodsItemModel.setBgcolor(homeIndexModel.getTeam_activity_bgcolor());
                            clickGoodsItemModel.setName(homeIndexModel.getTeam_link_name());
                            readPower(homeIndexModel.getTeam_link_id());
                        }
                    } else {
                        // This local shadows the banners field, so the banner list is left
                        // unchanged. Other link types go to adTopage, with the link id as the
                        // link.
                        SPHomeBanners banners = new SPHomeBanners();
                        banners.setMediaType(homeIndexModel.getTeam_link_type());
                        banners.setAdLink(homeIndexModel.getTeam_link_id());
                        banners.setAdName(StringUtils.getInstance().isEmptyValue(homeIndexModel.getTeam_link_name()));
                        SPUtils.adTopage(getActivity(), banners);
                    }
                }
                break;
            case R.id.iv_header_recycler_wj_fragmentone_miaosharight_bottom://满减赠
                if (homeIndexModel != null) {
                    // Mirrors the case above, using the reduction fields and the fixed
                    // "fullreduction" sign.
                    if (homeIndexModel.getReduct_link_type() == 2) {
                        clickGoodsItemModel = null;
                        boolean isHas = false;
                        if (!homeIndexModel.getReduct_link_id().equals("fullreduction")) {//满减赠
                            for (int j = 0; j < gridItemModelList.size(); j++) {
                                if (homeIndexModel.getReduct_link_id().equals(gridItemModelList.get(j).getSign())) {
                                    isHas = true;
                                    break;
                                }
                            }
                        } else {
                            isHas = true;
                        }
                        if (isHas) {
                            clickGoodsItemModel = new GoodsItemModel();
                            clickGoodsItemModel.setSign(homeIndexModel.getReduct_link_id());
                            clickGoodsItemModel.setBgcolor(homeIndexModel.getReduct_activity_bgcolor());
                            clickGoodsItemModel.setName(homeIndexModel.getReduct_link_name());
                            readPower(homeIndexModel.getReduct_link_id());
                        }
                    } else {
                        SPHomeBanners banners = new SPHomeBanners();
                        banners.setMediaType(homeIndexModel.getReduct_link_type());
                        banners.setAdLink(homeIndexModel.getReduct_link_id());
                        banners.setAdName(StringUtils.getInstance().isEmptyValue(homeIndexModel.getReduct_link_name()));
                        SPUtils.adTopage(getActivity(), banners);
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. readRecommend lowers it again if the page is
        // empty or fails.
        mPageIndex++;
        readRecommend();
    }

    @Override
    public void onRefresh() {
        // Re-reads only six of initData's twelve requests. Banners, tiles, categories, flash-sale
        // slots, floors and the search-name call are not reloaded. The readRecommend callbacks are
        // what stop the refresh spinner.
        mPageIndex = 1;
        readPlanting();
        readPromoteList();
        readRecommend();
        readMessageCount();
        readOpenfunction();
        readgetindexinfo();
    }

    @Override
    public void onFloorItem(HomeactiveGoodsModel homeactiveGoodsModel) {
        if (homeactiveGoodsModel == null) {
            return;
        }
        // Items with a positive goods id open product detail. The rest, including the extra entry
        // each floor gets in addFloorActivit, go to adTopage with their content link.
        if (homeactiveGoodsModel.getGoods_id() > 0) {
            Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
            intent.putExtra("goodsID", String.valueOf(homeactiveGoodsModel.getGoods_id()));
            startActivity(intent);
        } else {
            SPHomeBanners spHomeBanners = new SPHomeBanners();
            spHomeBanners.setMediaType(homeactiveGoodsModel.getConten_media_type());
            spHomeBanners.setAdLink(homeactiveGoodsModel.getConten_ad_link());
            SPUtils.adTopage(getActivity(), spHomeBanners);
        }
    }

    @Override
    public void onHotSellingItem(PromoteModel promoteModel) {
        if (promoteModel == null) {
            return;
        }
        // Opens product detail with the goods id as a string extra, using the main activity
        // instance as the context; onForYouRecommend does the same for recommendations.
        Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
        intent.putExtra("goodsID", String.valueOf(promoteModel.getGoods_id()));
        startActivity(intent);
    }

    @Override
    public void onForYouRecommend(RecommendModel recommendModel) {
        if (recommendModel == null) {
            return;
        }
        Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
        intent.putExtra("goodsID", String.valueOf(recommendModel.getGoods_id()));
        startActivity(intent);
    }

    /**
     * Returns the live list, not a copy: every entry readGoodsModelPostion loaded.
     */
    public List<GoodsItemModel> getGridItemModelList() {
        return gridItemModelList;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the flash-sale countdown that readflashSaleTime started.
        if (countdownView != null) {
            countdownView.stop();
        }
        if (mFragment == this) {
            mFragment = null;
        }
    }

    /**
     * Left empty; listeners are attached in initSubView and initHeaderView.
     */
    @Override
    public void initEvent() {

    }

    @Override
    public void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel) {

        // Clears the first selected chip and stops there, since at most one is marked. It then
        // marks the tapped chip, restyles the "all" label with the white drawable and pink text
        // colour, and opens the product list for the category id.
        for (GoodsThirdCategoryModel itemModel : smlTitleCategoryList) {
            if (itemModel.isClick()) {
                itemModel.setClick(false);
                break;
            }
        }
        goodsThirdCategoryModel.setClick(true);
        tvHeaderQuanbu.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_rectangle_solid_white_corner5));
        tvHeaderQuanbu.setTextColor(mActivity.getResources().getColor(R.color.red_F79FB9));
        wjFragmentSmlTitleAdapter.notifyDataSetChanged();
        //category_id 小标题id
        Intent intent = new Intent(mActivity, SPProductListActivity.class);
        intent.putExtra("category_id", goodsThirdCategoryModel.getId());
        mActivity.startActivity(intent);
    }

    @Override
    public void onWJMiaoShaTitle(FlashSaleTitle flashSaleTitle) {
        // Positions come from setPosition in readflashSaleTime and match the page indexes in
        // wjMiaoShaFragmentList, so tab i shows page i. Passing false jumps without a smooth
        // scroll.
        int position = flashSaleTitle.getPosition();
        miaoShaFragmentViewPager.setCurrentItem(position, false);

    }

    /**
     * Left empty; this fragment builds everything in initSubView and initData.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }
}
