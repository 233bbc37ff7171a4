/*
 * Builds a scrolling shop home page: a two-column recommendation grid whose single header view
 * holds a banner carousel, paged entrance icons, flash-sale, daily-special, must-buy,
 * activity-floor and promotion sections, plus four recommendation tabs. initData fires independent
 * POST requests with no ordering between them, and each success callback fills only its own part
 * of the header. The feature-switch response decides which optional sections are shown and
 * fetched. The shared fields p, type and isLoadTitle drive paging of the recommendation list
 * across refresh, load-more and tab clicks. Entrance clicks pass through readPower, which reads
 * clickGoodsItemModel and then routes it in selectEntrance, while a scroll listener fades the
 * title bar in as the list moves.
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
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPJsonUtil;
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
import com.valvitor.mall.activity.shop.SPGroupOrderDetailActivity;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.activity.shop.SecondaryConsumptionActivity;
import com.valvitor.mall.activity.shop.ShopActivity;
import com.valvitor.mall.adapter.FloorAdapter;
import com.valvitor.mall.adapter.HeaderGlidLayoutViewPagerAdatper;
import com.valvitor.mall.adapter.HomeFragmentOneHeaderLeftRightVerticatDecoration;
import com.valvitor.mall.adapter.HorizontalSpaceItemDecorationV2;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.PinBaFragmentOneAdapter;
import com.valvitor.mall.entity.GoodsItemModel;
import com.valvitor.mall.entity.GroupBuyingModel;
import com.valvitor.mall.entity.HomeactiveGoodsModel;
import com.valvitor.mall.entity.HomeactiveModel;
import com.valvitor.mall.entity.LimitTimeSpike;
import com.valvitor.mall.entity.PinBaTitleModel;
import com.valvitor.mall.entity.PlantModel;
import com.valvitor.mall.entity.PowerModel;
import com.valvitor.mall.entity.SPCommonListModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.home.SPHomeRequest;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.model.RecommendModel;
import com.valvitor.mall.model.SPHomeBanners;
import com.valvitor.mall.popuwin.GroupBuyingPagePoPuWindow;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.utils.ViewPagerHelper;
import com.valvitor.mall.widget.CountdownView;
import com.valvitor.mall.widget.DummyPagerTitleView;
import com.valvitor.mall.widget.GlideRoundTransform;
import com.valvitor.mall.widget.JoinDelegationDialog;
import com.valvitor.mall.widget.ScaleGeometricRatioTransform;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.valvitor.mall.zxing.MipcaActivityCapture;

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
 * 拼吧主页
 */
public class PinBaFragmentOne extends SPBaseFragment implements OnRefreshListener,OnLoadMoreListener,View.OnClickListener, PinBaFragmentOneAdapter.OnPinBaFragmentOneItemClickListener, GroupBuyingPagePoPuWindow.OnChoseWheelListener, JoinDelegationDialog.OnJoinDelegationClickListener, FloorAdapter.OnFloorItemClickListener{
    /**
     * A single shared instance: newInstance returns the same fragment on every call once it has
     * been created, and it is held in a static field until that fragment is destroyed.
     */
    public static PinBaFragmentOne mFragment;
    /**
     * Creates the instance on the first call only; later calls, including after the view has been
     * torn down and rebuilt, return the same object, so its lists, page number and selected tab
     * type carry over until onDestroy drops the static reference.
     */
    public static PinBaFragmentOne newInstance() {
        if (mFragment == null) {
            mFragment = new PinBaFragmentOne();
        }
        return mFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check clears the static reference only when the instance being destroyed is
        // the one held, so destroying a different instance of this class leaves the shared one in
        // place.
        if (mFragment == this) {
            mFragment = null;
        }
    }
    /**
     * The refreshable grid that hosts both the header view from createHeaderView and the
     * recommendation items; its layout manager is the two-column GridLayoutManager set in
     * initSubView, which getScollYDistance casts back.
     */
    private SuperRefreshRecyclerView superRefreshRecyclerView;
    /** banner数据集  */
    private List<SPHomeBanners> banners = new ArrayList<>();
    private FrameLayout searchTitleFrameLayout;
    private RelativeLayout rlFragmentoneSeachre;
    /**
     * The scanner icon opens the capture screen after a camera permission check, and the bell icon
     * opens the message centre or the login screen; both are handled in onClick.
     */
    private ImageView scannerImageView,ivLingdang;
    /**
     * Unread-message badge on the bell: hidden until readMessageCount reports a positive count,
     * and its background and text colours are swapped progressively by the scroll listener.
     */
    private TextView tvTitleSeachNoticeNum;
    private ConvenientBanner convenientBanner;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    /**
     * Pager adapter for the entrance-icon pages; it receives headerGlidLayoutFragments in
     * createHeaderView and is notified after readGoodsModelPostion rebuilds that list.
     */
    private HeaderGlidLayoutViewPagerAdatper headerGlidLayoutViewPagerAdatper;
    /**
     * Containers filled with views built at runtime by the network callbacks; each callback
     * removes the old children before adding new ones, so a repeated request replaces its section
     * instead of stacking another copy.
     */
    private LinearLayout llDaySpeces,llActivityFloor,floorActivityLinLayout,llMiaoshaParent,llLimitSpikeLayout,
            llTiantiantemaiParent,llMustbuyLayout;
    /**
     * Must-buy grid; readMustBuy adds fixed-size image tiles whose margins assume rows of three.
     */
    private FlexboxLayout mustBuyListLayout;
    /** 拼吧的适配器  */
    private PinBaFragmentOneAdapter pinBaFragmentOneAdapter;
    /** 升级等级弹窗  */
    private GroupBuyingPagePoPuWindow pagePoPuWindow;
    /**
     * Entrance item waiting for a permission check: readPower's success callback passes it to
     * selectEntrance when access is granted and resets it to null when power is 0. Nothing in this
     * class assigns it apart from that reset, so it has to be set before readPower is called, or
     * selectEntrance simply returns on null.
     */
    public GoodsItemModel clickGoodsItemModel = null;
    private TextView tvtitleSeach;
    /**倒计时*/
    private CountdownView countdownView;
    /**
     * Holds the two promotional logo images; readPtLogo shows it when the response has an object
     * and hides it when it is null.
     */
    private FrameLayout flPtLogoLayout;
    private ImageView ivDaogou,ivCanTuan;
    /**
     * Wrapper around the flash-sale and daily-special blocks; readOpenfunction hides it only when
     * the server explicitly switches both features off.
     */
    private ConstraintLayout cslManagMsTm;
    /** 当天特卖数据集  */
    private List<SPHomeBanners> daySpecesList = new ArrayList<>();
    /** 必买收集  */
    private List<SPHomeBanners> mustBuyList = new ArrayList<>();
    /** 推荐数据集  */
    private List<RecommendModel> recommendModelList = new ArrayList<>();
    /** 拼吧的title数据集  */
    private List<PinBaTitleModel> pinBaTitleModelList = new ArrayList<>();
    /** 当前页码  */
    int p = 1;
    /** 拼吧推荐标题的类型  */
    private String type = "";
    /** 拼吧推荐标题是否已经加载  */
    private boolean isLoadTitle = false;
    /**
     * Labels of the four recommendation tabs: their text comes once from the first page's
     * title_list, and onClick paints the selected one red and the others dark grey.
     */
    private TextView titleOne,titleTwo,titleThree,titleFoure;
    /**
     * Underline bars under the four tabs; each tab click leaves exactly one of them visible,
     * matching the red label.
     */
    private View bottomViewOne,bottomViewTwo,bottomViewThree,bottomViewFoure;
    /** 邀请团队等级数据可集  */
    private List<GroupBuyingModel> dengJiList = new ArrayList<>();
    /**
     * Created on the first join tap while logged in and reused afterwards; onDestroyView drops it
     * so the next tap builds a new one.
     */
    private JoinDelegationDialog joinDelegationDialog;
    /**
     * Filled from SPSaveData in initSubView; readOpenfunction parses its response into a local
     * variable of the same name, so that response never updates this field.
     */
    private OpenfunctionalModel openfunctionalModel;
    /** 限时抢购 */
    private LimitTimeSpike limitTimeSpike = null;
    /**
     * Pages of the entrance-icon pager. The list object is never reassigned, only cleared and
     * refilled by readGoodsModelPostion, so it stays the same list handed to the pager adapter in
     * createHeaderView.
     */
    private List<HeaderGlidLayoutFragment> headerGlidLayoutFragments = new ArrayList<>();
    /** 保存数据 */
    private List<GoodsItemModel> gridItemModelList = new ArrayList<>();
    /** 头部数量 */
    int headerCount = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_pinba_one, container, false);
        init(convertView);
        return convertView;
    }
    @Override
    public void initSubView(View convertView) {
        // The feature switches are read from saved data before any view lookup, so the cached
        // value is present while the network request for fresh switches is still pending.
        openfunctionalModel = SPSaveData.getOpenfunctionalModel();
        superRefreshRecyclerView = (SuperRefreshRecyclerView) convertView.findViewById(R.id.fragment_pinba_one_superrefreshrecyclerview);
        searchTitleFrameLayout = (FrameLayout) convertView.findViewById(R.id.fl_wi_one_headerView);
        rlFragmentoneSeachre = (RelativeLayout) convertView.findViewById(R.id.rl_header_wj_fragmentone_seachre);
        scannerImageView = (ImageView) convertView.findViewById(R.id.iv_header_wj_fragmentone_sacanner);
        ivLingdang = (ImageView) convertView.findViewById(R.id.iv_header_wj_fragmentone_lingdang);
        // The search box starts at 204 of 255 opacity and the title bar at 0, fully transparent;
        // the scroll listener raises both as the page moves, so these are the values for an
        // unscrolled list.
        rlFragmentoneSeachre.getBackground().setAlpha(204);
        searchTitleFrameLayout.getBackground().setAlpha(0);
        tvTitleSeachNoticeNum = (TextView) convertView.findViewById(R.id.tv_header_wj_fragmentone_number);
        tvTitleSeachNoticeNum.setVisibility(View.GONE);
        // The adapter receives the recommendModelList object; readPbRecommend clears and appends
        // to that same list and then calls notifyDataSetChanged, so the list must never be
        // reassigned.
        pinBaFragmentOneAdapter = new PinBaFragmentOneAdapter(this,recommendModelList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity,2);
        // The fragment, which implements both OnRefreshListener and OnLoadMoreListener, is passed
        // for both, so pull-to-refresh lands in onRefresh and reaching the bottom lands in
        // onLoadMore.
        superRefreshRecyclerView.initNoScrollListener(gridLayoutManager,this,this);
        HomeFragmentOneHeaderLeftRightVerticatDecoration headerLeftRightVerticatDecoration = new HomeFragmentOneHeaderLeftRightVerticatDecoration(8,16);
        superRefreshRecyclerView.addItemDecoration(headerLeftRightVerticatDecoration);
        // The recommendation adapter is wrapped so the large header built once by createHeaderView
        // scrolls as the first row of the grid above the recommendation items.
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(pinBaFragmentOneAdapter);
        smartRecyclerAdapter.setHeaderView(createHeaderView());
        superRefreshRecyclerView.setAdapter(smartRecyclerAdapter);
        pinBaFragmentOneAdapter.setOnPinBaFragmentOneItemClickListener(this);
        superRefreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Distance in pixels over which the title bar fades from transparent to opaque; at
                // 275 px the proportion is 0.5 and titleAlpha is (int)(0.5 × 255) = 127.
                float fadeDistance = 550;
                float distance = getScollYDistance();
                float proportion = distance/fadeDistance;
                // Clamped at 1, so titleAlpha never exceeds 255 however far the list has been
                // scrolled past the fade distance.
                if (proportion>=1){
                    proportion = 1;
                }
                int titleAlpha = (int) (proportion*255);
                searchTitleFrameLayout.getBackground().setAlpha(titleAlpha);
                /** 动态改变未读消息提示的背景 */
                GradientDrawable gradientDrawable = (GradientDrawable) tvTitleSeachNoticeNum.getBackground();
                int startcolor[] = {251,76,127};
                int endcolor[] = {255,255,255};
                // Per-channel distance between the two colours: 255−251 = 4, 255−76 = 179 and
                // 255−127 = 128, used for the linear blend in the else branch.
                int r = endcolor[0]- startcolor[0];
                int g = endcolor[1]- startcolor[1];
                int b = endcolor[2]- startcolor[2];
                // An exact float comparison, so this branch runs only when the measured distance
                // is exactly 0; the start state is then restored in full, with search box alpha
                // 204, badge background startcolor and badge text endcolor.
                if (proportion == 0){
                    rlFragmentoneSeachre.getBackground().setAlpha(204);
                    gradientDrawable.setColor(Color.rgb(startcolor[0], startcolor[1], startcolor[2]));
                    tvTitleSeachNoticeNum.setTextColor(Color.rgb(endcolor[0], endcolor[1], endcolor[2]));
                }else if (proportion == 1){
                    rlFragmentoneSeachre.getBackground().setAlpha(255);
                    gradientDrawable.setColor(Color.rgb(endcolor[0], endcolor[1], endcolor[2]));
                    tvTitleSeachNoticeNum.setTextColor(Color.rgb(startcolor[0], startcolor[1], startcolor[2]));
                }else {
                    // The search box adds titleAlpha to its base of 204 and is capped at 255, so
                    // it becomes opaque once titleAlpha reaches 51, while the title bar is still
                    // mostly see-through.
                    int searchBoxAlpha = (204+titleAlpha)>=255?255:(204+titleAlpha);
                    rlFragmentoneSeachre.getBackground().setAlpha(searchBoxAlpha);
                    // Linear blend between the colours: at proportion 0.5, dr = 2, dg = 89 and db
                    // = 64, giving a badge background of (253, 165, 191) and text of (253, 166,
                    // 191); background and text move in opposite directions and meet the swapped
                    // colours at 1.
                    int dr = (int)(r*proportion);
                    int dg = (int)(g*proportion);
                    int db = (int)(b*proportion);
                    gradientDrawable.setColor(Color.rgb(startcolor[0]+dr, startcolor[1]+dg, startcolor[2]+db));
                    tvTitleSeachNoticeNum.setTextColor(Color.rgb(endcolor[0]-dr, endcolor[1]-dg, endcolor[2]-db));
                }
            }
        });
        rlFragmentoneSeachre.setOnClickListener(this);
        scannerImageView.setOnClickListener(this);
        ivLingdang.setOnClickListener(this);
    }
    /** 获取滚动的高度  */
    public int getScollYDistance() {
        GridLayoutManager layoutManager = (GridLayoutManager) superRefreshRecyclerView.getLayoutManager();
        int position = layoutManager. findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }
    /**创建头部*/
    private View createHeaderView() {
        // Inflated with a null parent, which drops the root layout params from the XML, so the
        // next line sets match-parent width and wrap-content height explicitly.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_header_fragment_pinba_body_one, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.header_header_fragment_pinba_body_one_cbanner);
        viewPager = (ViewPager) view.findViewById(R.id.view_header_fragment_pinba_body_viewpager);
        // The child fragment manager is used because the pager pages are fragments nested inside
        // this fragment, so their lifecycle follows this one.
        headerGlidLayoutViewPagerAdatper = new HeaderGlidLayoutViewPagerAdatper(getChildFragmentManager(),headerGlidLayoutFragments);
        viewPager.setAdapter(headerGlidLayoutViewPagerAdatper);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the page slots evenly across the indicator's width instead of sizing
        // them to their titles.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reads the field live, so the indicator shows as many slots as
                // readGoodsModelPostion last computed once that method calls notifyDataSetChanged
                // on the navigator.
                return headerCount;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each slot gets a DummyPagerTitleView; the index argument is unused, so every
                // slot looks the same and only the line indicator tells pages apart.
                return new DummyPagerTitleView(context);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A single grey line, 20 dp wide and 5 dp tall with a round radius of 50 px, marks
                // the current page of the icon pager.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                int heidht = DensityUtil.getInstance().getDimensionPixelOffset(getActivity(), R.dimen.dp_5);
                int width = DensityUtil.getInstance().getDimensionPixelOffset(getActivity(), R.dimen.dp_20);
                indicator.setLineHeight(heidht);
                indicator.setLineWidth(width);
                indicator.setRoundRadius(50);
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.gray_CCCCCC));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swipes on the pager move the indicator line.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        llDaySpeces = (LinearLayout) view.findViewById(R.id.ll_view_header_fragment_pinba_body_one_dayspeaces);
        mustBuyListLayout = (FlexboxLayout) view.findViewById(R.id.view_header_fragment_pinba_body_one_must_buy_list);
        llActivityFloor = (LinearLayout) view.findViewById(R.id.ll_view_header_fragment_pinba_body_one_activity_floor);
        flPtLogoLayout = (FrameLayout) view.findViewById(R.id.acs_view_header_fragment_pinba_body_one_ptlogo);
        ivDaogou = (ImageView) view.findViewById(R.id.iv_csl_view_header_fragment_pinba_body_one_daogou);
        ivCanTuan = (ImageView) view.findViewById(R.id.iv_csl_view_header_fragment_pinba_body_one_cantuan);
        countdownView = (CountdownView) view.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaoshaleft_countdownview);
        llMiaoshaParent = (LinearLayout) view.findViewById(R.id.ll_view_header_fragment_pinba_body_one_miaosha);
        llLimitSpikeLayout = (LinearLayout) view.findViewById(R.id.ll_view_header_fragment_pinba_body_one_limit_spike);
        llTiantiantemaiParent = (LinearLayout) view.findViewById(R.id.ll_view_header_fragment_pinba_body_one_tiantiantemai);
        llMustbuyLayout = (LinearLayout) view.findViewById(R.id.ll_view_header_fragment_pinba_body_one_mustbuy_layout);
        cslManagMsTm = (ConstraintLayout) view.findViewById(R.id.csl_view_header_fragment_pinba_body_one_managermiaosha_tiantiantemai);
        floorActivityLinLayout = ((LinearLayout) view.findViewById(R.id.header_recycler_wj_fragmentone_floor_activity));
        FrameLayout flTabOne = (FrameLayout) view.findViewById(R.id.fl_tab_one);
        FrameLayout flTabTwo = (FrameLayout) view.findViewById(R.id.fl_tab_two);
        FrameLayout flTabThree = (FrameLayout) view.findViewById(R.id.fl_tab_three);
        FrameLayout flTabFoure = (FrameLayout) view.findViewById(R.id.fl_tab_foure);
        titleOne = (TextView) view.findViewById(R.id.tv_view_tab_pinba_one_title_one);
        titleTwo = (TextView) view.findViewById(R.id.tv_view_tab_pinba_one_title_two);
        titleThree = (TextView) view.findViewById(R.id.tv_view_tab_pinba_one_title_three);
        titleFoure = (TextView) view.findViewById(R.id.tv_view_tab_pinba_one_title_foure);
        bottomViewOne = view.findViewById(R.id.view_view_header_fragment_pinba_body_one_bottom_one);
        bottomViewTwo = view.findViewById(R.id.view_view_header_fragment_pinba_body_one_bottom_two);
        bottomViewThree = view.findViewById(R.id.view_view_header_fragment_pinba_body_one_bottom_three);
        bottomViewFoure = view.findViewById(R.id.view_view_header_fragment_pinba_body_one_bottom_foure);
        // Two drawables are given, one for the unselected dot and one for the selected dot of the
        // carousel.
        convenientBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white_alpha50, R.drawable.shape_item_index_white_width15});
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        //轮播自动切换时间4秒
        convenientBanner.startTurning(4000);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the banners list, which readBannerInfo replaces with the
                // same list it used to build the image URLs, so click positions line up with the
                // pages shown.
                if (banners != null) {
                    SPUtils.adTopage(getActivity(), banners.get(position));
                }
            }
        });
        // The four tabs and the two logo images all route to onClick, where the view id selects
        // the action.
        flTabOne.setOnClickListener(this);
        flTabTwo.setOnClickListener(this);
        flTabThree.setOnClickListener(this);
        flTabFoure.setOnClickListener(this);
        ivDaogou.setOnClickListener(this);
        ivCanTuan.setOnClickListener(this);
        return view;
    }



    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // Seven requests are started back to back, and readOpenfunction may start up to four more;
        // their callbacks arrive in any order, and each touches only its own section, apart from
        // the shared loading toast, which every callback hides.
        readOpenfunction();
        readBannerInfo();
        readGoodsModelPostion();
        readPlanting();
        readPbRecommend();
        readPtLogo();
        readMessageCount();
    }

    /** 获取后台开启了哪些功能 */
    private void readOpenfunction(){
        // Sends no parameters and parses the response into OpenfunctionalModel. For each of four
        // switches, the value "1" shows its section and starts that section's request; any other
        // value, including a missing one, hides it. For example, is_pbindex_seckill "1" with
        // is_pbindex_special "0" shows the flash sale, hides the daily special and keeps the
        // wrapper visible.
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "isOpenfunctional");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                if (object!=null){
                    OpenfunctionalModel openfunctionalModel = new Gson().fromJson(object.toString(),OpenfunctionalModel.class);
                    if (openfunctionalModel.getIs_index_activity()!=null &&openfunctionalModel.getIs_index_activity().equals("1")){
                        floorActivityLinLayout.setVisibility(View.VISIBLE);
                        readHomeactive();
                    }else {
                        floorActivityLinLayout.setVisibility(View.GONE);
                    }
                    if (openfunctionalModel.getIs_pbindex_mustbuy()!=null && openfunctionalModel.getIs_pbindex_mustbuy().equals("1")){
                        llMustbuyLayout.setVisibility(View.VISIBLE);
                        readMustBuy();
                    }else {
                        llMustbuyLayout.setVisibility(View.GONE);
                    }
                    if (openfunctionalModel.getIs_pbindex_seckill()!=null && openfunctionalModel.getIs_pbindex_seckill().equals("1")){
                        llMiaoshaParent.setVisibility(View.VISIBLE);
                        readLimitTimeSpike();
                    }else {
                        llMiaoshaParent.setVisibility(View.GONE);
                    }
                    if (openfunctionalModel.getIs_pbindex_special()!=null && openfunctionalModel.getIs_pbindex_special().equals("1")){
                        llTiantiantemaiParent.setVisibility(View.VISIBLE);
                        readDaySpecial();
                    }else {
                        llTiantiantemaiParent.setVisibility(View.GONE);
                    }
                    // The wrapper is hidden only when both switches are present and neither is
                    // "1". If either switch is null, the else branch keeps it visible even though
                    // both inner sections were just hidden; for example, seckill "0" with special
                    // null leaves the wrapper visible.
                    if (openfunctionalModel.getIs_pbindex_seckill()!=null && openfunctionalModel.getIs_pbindex_special()!=null
                            && !openfunctionalModel.getIs_pbindex_seckill().equals("1") && !openfunctionalModel.getIs_pbindex_special().equals("1")){
                        cslManagMsTm.setVisibility(View.GONE);
                    }else {
                        cslManagMsTm.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                // A failure hides the loading toast and shows the server message only when it is
                // non-empty; section visibility is left as it was.
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(string)) {
                    showFailedToast(string);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id of the clicked view: search, scanner and bell in the title
        // bar, the four recommendation tabs, and the two logo images in the header.
        switch (v.getId()){
            case R.id.rl_header_wj_fragmentone_seachre:
                Intent intent = new Intent(getActivity(), SPSearchCommonActivity.class);
                mActivity.startActivity(intent);
                break;
            case R.id.iv_header_wj_fragmentone_sacanner://扫一扫
                //检测当前的版本是否大于等于6.0
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
                    for (String str : mPermissionList) {
                        int currentCheckSelfPermission = getActivity().checkSelfPermission(str);
                        if (currentCheckSelfPermission != PackageManager.PERMISSION_GRANTED) {
                            getActivity().requestPermissions(mPermissionList, 101);
                            return;
                        }
                    }
                }
                startActivity(new Intent(getActivity(), MipcaActivityCapture.class));
                break;
            case R.id.iv_header_wj_fragmentone_lingdang://消息通知页
                // The message centre opens only for a logged-in user; otherwise the login screen
                // opens with NEW_TASK and CLEAR_TOP, which clears the activities above an existing
                // login screen in the task.
                if (SPMobileApplication.getInstance().isLogined()) {
                    mActivity.startActivity(new Intent(mActivity, SPMessageCenterActivity.class));
                }else {
                    Intent intent2 = new Intent(getActivity(), WJLoginRegisterActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mActivity.startActivity(intent2);
                }
                break;
            // Highlights tab one and reloads from page 1 with the first title's type. If
            // pinBaTitleModelList is empty, neither type nor p changes, so the request repeats
            // whatever type and page were current.
            case R.id.fl_tab_one:
                titleOne.setTextColor(ContextCompat.getColor(mActivity, R.color.red_ff292a));
                titleTwo.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                titleThree.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                titleFoure.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                bottomViewOne.setVisibility(View.VISIBLE);
                bottomViewTwo.setVisibility(View.GONE);
                bottomViewFoure.setVisibility(View.GONE);
                bottomViewThree.setVisibility(View.GONE);
                if (pinBaTitleModelList != null && pinBaTitleModelList.size() > 0) {
                    type = pinBaTitleModelList.get(0).getType();
                    p = 1;
                }
                // The loading toast is shown before the request; both callbacks of readPbRecommend
                // hide it.
                showLoadingSmallToast();
                readPbRecommend();
                break;
            // Same as tab one with index 1; it needs at least two titles, otherwise the previous
            // type and page are reused.
            case R.id.fl_tab_two:
                titleOne.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                titleTwo.setTextColor(ContextCompat.getColor(mActivity, R.color.red_ff292a));
                titleThree.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                titleFoure.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                bottomViewOne.setVisibility(View.GONE);
                bottomViewTwo.setVisibility(View.VISIBLE);
                bottomViewFoure.setVisibility(View.GONE);
                bottomViewThree.setVisibility(View.GONE);
                if (pinBaTitleModelList != null && pinBaTitleModelList.size() > 1) {
                    type = pinBaTitleModelList.get(1).getType();
                    p = 1;
                }
                showLoadingSmallToast();
                readPbRecommend();
                break;
            // Same pattern with index 2; it needs at least three titles before type and p change.
            case R.id.fl_tab_three:
                titleOne.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                titleTwo.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                titleThree.setTextColor(ContextCompat.getColor(mActivity, R.color.red_ff292a));
                titleFoure.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                bottomViewOne.setVisibility(View.GONE);
                bottomViewTwo.setVisibility(View.GONE);
                bottomViewFoure.setVisibility(View.GONE);
                bottomViewThree.setVisibility(View.VISIBLE);
                if (pinBaTitleModelList != null && pinBaTitleModelList.size() > 2) {
                    type = pinBaTitleModelList.get(2).getType();
                    p = 1;
                }
                showLoadingSmallToast();
                readPbRecommend();
                break;
            // Same pattern with index 3; with fewer than four titles the previous type and page
            // are sent again.
            case R.id.fl_tab_foure:
                titleOne.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                titleTwo.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                titleThree.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                titleFoure.setTextColor(ContextCompat.getColor(mActivity, R.color.red_ff292a));
                bottomViewOne.setVisibility(View.GONE);
                bottomViewTwo.setVisibility(View.GONE);
                bottomViewFoure.setVisibility(View.VISIBLE);
                bottomViewThree.setVisibility(View.GONE);
                if (pinBaTitleModelList != null && pinBaTitleModelList.size() > 3) {
                    type = pinBaTitleModelList.get(3).getType();
                    p = 1;
                }
                showLoadingSmallToast();
                readPbRecommend();
                break;
            case R.id.iv_csl_view_header_fragment_pinba_body_one_daogou:
                //团长和导购
                if (SPMobileApplication.getInstance().isLogined()) {
                    // A null level_id makes readupdateLevel send no level_id parameter, so the
                    // response only lists the levels and opens the popup, without a success toast.
                    readupdateLevel(null);
                }else {
                    Intent intentDao = new Intent(mActivity, WJLoginRegisterActivity.class);
                    startActivity(intentDao);
                }
                break;
            case R.id.iv_csl_view_header_fragment_pinba_body_one_cantuan:
                if (SPMobileApplication.getInstance().isLogined()) {
                    // The dialog is created once and reused; its confirm callback lands in
                    // onJoinDelegationClick, which checks the entered id on the server.
                    if (joinDelegationDialog == null) {
                        joinDelegationDialog = new JoinDelegationDialog(mActivity);
                        joinDelegationDialog.setOnJoinDelegationClickListener(this);
                    }
                    joinDelegationDialog.show();
                }else {
                    Intent intentDao = new Intent(mActivity, WJLoginRegisterActivity.class);
                    startActivity(intentDao);
                }
                break;
        }
    }


    /** 获取限时抢购的 */
    public void readLimitTimeSpike() {
        // Posts without parameters and parses a LimitTimeSpike. A remaining time of 0 or less
        // empties the image row without starting the countdown. Otherwise the time is multiplied
        // by 1000 for CountdownView.start, the row is cleared, and a 70 dp rounded image is added
        // for each sale item.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Index", "limit_time_spike");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    limitTimeSpike = new Gson().fromJson(object.toString(), LimitTimeSpike.class);
                    if (limitTimeSpike != null) {
                        if (limitTimeSpike.getTime() <= 0) {
                            //限时抢购直接移除这一块
                            llLimitSpikeLayout.removeAllViews();
                        } else {
                            countdownView.start(limitTimeSpike.getTime() * 1000);
                            llLimitSpikeLayout.removeAllViews();
                            if (limitTimeSpike.getSale() != null) {
                                for (int i = 0; i < limitTimeSpike.getSale().size(); i++) {
                                    final LimitTimeSpike.SaleBean saleBean = limitTimeSpike.getSale().get(i);
                                    int width = DensityUtil.getInstance().getDimensionPixelOffset(mActivity, R.dimen.dp_70);
                                    int height = DensityUtil.getInstance().getDimensionPixelOffset(mActivity, R.dimen.dp_70);
                                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(width, height);
                                    // Only the first two images get margins: 10 dp outside and 4
                                    // dp inside. Images at index 2 and beyond get none.
                                    if (i == 0) {
                                        linearLayoutParams.leftMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_10);
                                        linearLayoutParams.rightMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_4);
                                    } else if (i == 1) {
                                        linearLayoutParams.rightMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_10);
                                        linearLayoutParams.leftMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_4);
                                    }
                                    ImageView imageView = new ImageView(mActivity);
                                    imageView.setLayoutParams(linearLayoutParams);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    Glide.with(PinBaFragmentOne.this)
                                            .load(SPUtils.returnHaveHttpoHttps(saleBean.getOriginal_img()))
                                            .asBitmap()
                                            .transform(new GlideRoundTransform(mActivity, 5))
                                            .placeholder(R.drawable.icon_logo)
                                            .error(R.drawable.icon_logo)
                                            .into(imageView);
                                    // The bean is stored as the view tag and read back in the
                                    // click handler, which opens product detail with the goods id
                                    // as a string extra.
                                    imageView.setTag(saleBean);
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LimitTimeSpike.SaleBean saleBean1 = (LimitTimeSpike.SaleBean) v.getTag();
                                            // The intent is built on the main activity instance
                                            // returned by SPMainActivity.getmInstance(), but it is
                                            // started through this fragment's startActivity.
                                            Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
                                            intent.putExtra("goodsID", String.valueOf(saleBean1.getGoods_id()));
                                            startActivity(intent);
                                        }
                                    });
                                    llLimitSpikeLayout.addView(imageView);
                                }
                            }
                        }
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(string)) {
                    showFailedToast(string);
                }
            }
        });
    }


    /** 获取消息 */
    private void readMessageCount() {
        // Reads message_count and sets the bell badge: 0 or less hides it, 1 to 99 shows the
        // number, and larger values show the number followed by "+", so 150 appears as "150+".
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "message_count");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    // The success object is cast to JSONObject; a missing message_count throws
                    // JSONException, which is caught and printed, leaving the badge as it was.
                    JSONObject jsonObject = (JSONObject) object;
                    try {
                        int messageCount = jsonObject.getInt("message_count");
                        if (messageCount <= 0) {//数字为0或负数的时候不展示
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
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(string)) {
                    showFailedToast(string);
                }
            }
        });
    }

    /** 获取活动的 */
    private void readHomeactive() {
        // Parses the response as a list of HomeactiveModel and hands it to addFloorActivit, which
        // rebuilds the activity-floor block; a null object leaves the block untouched.
        String url = SPMobileHttptRequest.getRequestUrl("api", "index", "homeactive");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    List<HomeactiveModel> homeactiveModelList = new Gson().fromJson(object.toString(),new TypeToken<List<HomeactiveModel>>(){}.getType());
                    addFloorActivit(homeactiveModelList);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(string)) {
                    showFailedToast(string);
                }
            }
        });
    }

    /** 拼吧推荐 */
    private void readPbRecommend() {
        // Posts the current page p and tab type. Page 1 replaces the recommendations and title
        // list, and later pages append to them. Both the refresh and the load-more indicators are
        // stopped in each callback, because this request serves pull-to-refresh, load-more and tab
        // switches alike.
        String url = SPMobileHttptRequest.getRequestUrl("api", "index", "pb_recommend");
        RequestParams requestParams = new RequestParams();
        requestParams.put("p", String.valueOf(p));
        requestParams.put("type", StringUtils.getInstance().isEmptyValue(type));
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                if (object != null) {
                    JSONObject jsonObject = (JSONObject) object;
                    try {
                        // Both arrays must be present; if either is missing, getJSONArray throws,
                        // the catch prints it, and the list and adapter stay as they were.
                        JSONArray title_list = jsonObject.getJSONArray("title_list");
                        JSONArray goods = jsonObject.getJSONArray("goods");
                        List<RecommendModel> recommendModels = new Gson().fromJson(goods.toString(),new TypeToken<List<RecommendModel>>(){}.getType());
                        List<PinBaTitleModel> pinBaTitleModels = new Gson().fromJson(title_list.toString(),new TypeToken<List<PinBaTitleModel>>(){}.getType());
                        // On page 1 both lists are cleared, so a refresh or tab switch replaces
                        // the content. The title list is appended on every page, but the tab
                        // handlers read only indexes 0 to 3, which come first from the page-1
                        // response.
                        if (p==1){
                            recommendModelList.clear();
                            pinBaTitleModelList.clear();
                            // Tab labels are written once; isLoadTitle becomes true after the
                            // first non-null title list and is never reset here, so later
                            // responses do not rename the tabs. Every index from 3 upwards writes
                            // titleFoure, so with five titles the fifth name ends up on the fourth
                            // tab.
                            if (!isLoadTitle){
                                if (pinBaTitleModels!=null){
                                    for (int i = 0; i <pinBaTitleModels.size() ; i++) {
                                        PinBaTitleModel pinBaTitleModel = pinBaTitleModels.get(i);
                                        String title = StringUtils.getInstance().isEmptyValue(pinBaTitleModel.getName());
                                        if (i==0){
                                            titleOne.setText(title);
                                        }else if (i==1){
                                            titleTwo.setText(title);
                                        }else if (i==2){
                                            titleThree.setText(title);
                                        }else {
                                            titleFoure.setText(title);
                                        }
                                    }
                                    isLoadTitle = true;
                                }
                            }
                        }
                        if (recommendModels!=null){
                            recommendModelList.addAll(recommendModels);
                        }
                        if (pinBaTitleModels!=null){
                            pinBaTitleModelList.addAll(pinBaTitleModels);
                        }
                        pinBaFragmentOneAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // Rolls back a failed load-more so the next attempt asks for the same page; for
                // example, p = 3 fails, becomes 2, and the next onLoadMore requests 3 again. Page
                // 1 is never decremented.
                if (p > 1) {
                    p--;
                }
            }
        });
    }


    /**
     * 获取轮播图
     */
    private void readBannerInfo() {
        // Loads the home page data through SPHomeRequest and casts the result to
        // SPCommonListModel. Only its banners are used: the list is replaced wholesale, each ad
        // code is turned into an image URL in the same order, and the URLs are handed to
        // setLoopView.
        SPHomeRequest.getHomePageData(new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                SPCommonListModel commonListModel = (SPCommonListModel) object;
                if (commonListModel != null && commonListModel.banners != null){
                    banners = commonListModel.banners;
                    List<String> bannerStr = new ArrayList<>();
                    for (SPHomeBanners bannersItem : banners) {
                        bannerStr.add(SPUtils.getImageUrl(bannersItem.getAdCode()));
                    }
                    setLoopView(bannerStr);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                // Stops the refresh spinner without a toast; the carousel keeps its previous
                // pages.
                superRefreshRecyclerView.setRefreshing(false);
            }
        });
    }

    /** 设置轮播广告 */
    public void setLoopView(List<String> bannerList) {
        // A null or empty list leaves the carousel's existing pages in place instead of clearing
        // them.
        if (bannerList != null && bannerList.size()>=1) {
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, bannerList);
        }
    }

     /**
     * 获取当天特卖
     */
    public void readDaySpecial() {
        // Expects a JSON array of banners. Only a non-empty array replaces daySpecesList and the
        // image row; an empty array leaves the previous tiles in place. Each tile is a 70 dp
        // rounded image with the same margin rule as the flash sale.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Index", "day_special");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    // Any exception while casting or converting, not only JSONException, is caught
                    // and printed, so a malformed response leaves the section unchanged.
                    JSONArray jsonArray = (JSONArray) object;
                    try {
                        List<SPHomeBanners> daysEarrayList = SPJsonUtil.fromJsonArrayToList(jsonArray, SPHomeBanners.class);
                        if (jsonArray.length() > 0) {
                            daySpecesList.clear();
                            daySpecesList.addAll(daysEarrayList);
                            llDaySpeces.removeAllViews();
                            for (int i = 0; i < daySpecesList.size(); i++) {
                                final SPHomeBanners homeBanners = daySpecesList.get(i);
                                int width = DensityUtil.getInstance().getDimensionPixelOffset(mActivity, R.dimen.dp_70);
                                int height = DensityUtil.getInstance().getDimensionPixelOffset(mActivity, R.dimen.dp_70);
                                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(width, height);
                                if (i == 0) {
                                    linearLayoutParams.leftMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_10);
                                    linearLayoutParams.rightMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_4);
                                } else if (i == 1) {
                                    linearLayoutParams.rightMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_10);
                                    linearLayoutParams.leftMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_4);
                                }
                                final ImageView imageView = new ImageView(mActivity);
                                imageView.setLayoutParams(linearLayoutParams);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                llDaySpeces.addView(imageView);
                                Glide.with(PinBaFragmentOne.this)
                                        .load(SPUtils.returnHaveHttpoHttps(homeBanners.getAdCode()))
                                        .asBitmap()
                                        .transform(new GlideRoundTransform(mActivity, 5))
                                        .placeholder(R.drawable.icon_logo)
                                        .error(R.drawable.icon_logo)
                                        .into(imageView);
                                imageView.setTag(homeBanners);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tag is read from the captured imageView rather than
                                        // from v; both refer to the same view, so the banner
                                        // opened is the one attached to this tile.
                                        final SPHomeBanners homeBanner = (SPHomeBanners) imageView.getTag();
                                        SPUtils.adTopage(getActivity(),homeBanner);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(string)) {
                    showFailedToast(string);
                }
            }
        });
    }

    /**
     * 获取必买
     */
    public void readMustBuy() {
        // Expects a JSON array of banners and, when non-empty, rebuilds the must-buy grid with one
        // 103 dp rounded tile per item; an empty array keeps the old tiles.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Index", "must_buy");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    JSONArray jsonArray = (JSONArray) object;
                    try {
                        List<SPHomeBanners> guessArrayList = SPJsonUtil.fromJsonArrayToList(jsonArray, SPHomeBanners.class);
                        if (jsonArray.length() > 0) {
                            mustBuyList.clear();
                            mustBuyList.addAll(guessArrayList);
                            mustBuyListLayout.removeAllViews();
                            for (int i = 0; i < mustBuyList.size(); i++) {
                                final SPHomeBanners homeBanners = mustBuyList.get(i);
                                int width = DensityUtil.getInstance().getDimensionPixelOffset(mActivity, R.dimen.dp_103);
                                int height = DensityUtil.getInstance().getDimensionPixelOffset(mActivity, R.dimen.dp_103);
                                FlexboxLayout.LayoutParams linearLayoutParams = new FlexboxLayout.LayoutParams(width, height);
                                /** 设置margin值 */
                                if (i==3 || i==4 || i==5){
                                    linearLayoutParams.topMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_10);
                                }
                                if (i==1 || i==4){
                                    linearLayoutParams.leftMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_7);
                                    linearLayoutParams.rightMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_7);
                                }
                                ImageView imageView = new ImageView(mActivity);
                                imageView.setLayoutParams(linearLayoutParams);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                mustBuyListLayout.addView(imageView);
                                Glide.with(PinBaFragmentOne.this)
                                        .load(SPUtils.returnHaveHttpoHttps(homeBanners.getAdCode()))
                                        .asBitmap()
                                        .transform(new GlideRoundTransform(mActivity, 5))
                                        .placeholder(R.drawable.icon_logo)
                                        .error(R.drawable.icon_logo)
                                        .into(imageView);
                                imageView.setTag(homeBanners);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                         // The tapped banner comes from the view tag and goes to
                                         // SPUtils.adTopage, the same handler used by the carousel
                                         // and the daily specials.
                                         SPHomeBanners banners = (SPHomeBanners) v.getTag();
                                        SPUtils.adTopage(getActivity(),banners);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(string)) {
                    showFailedToast(string);
                }
            }
        });
    }


    /** 获取每个模块位置顶部需要显示的条目 */
    public void readGoodsModelPostion() {
        // Splits the entrance items into pager pages of at most ten. Both lists are cleared first,
        // even when the object is null, so a null response leaves the pager with no pages.
        String url = SPMobileHttptRequest.getRequestUrl("api", "index", "goods_position");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                if (gridItemModelList!=null) {
                    gridItemModelList.clear();
                }
                if (headerGlidLayoutFragments!=null){
                    headerGlidLayoutFragments.clear();
                }
                if (object != null) {
                    List<GoodsItemModel> goodsItemModels = new Gson().fromJson(object.toString(),new TypeToken<List<GoodsItemModel>>(){}.getType());
                    // With ten or fewer items there is only one page of content, so the dot
                    // indicator is hidden.
                    if (goodsItemModels.size()<=10){//不超过10个的时候不需要显示圆点指示器
                        magicIndicator.setVisibility(View.GONE);
                    }
                    for (GoodsItemModel goodsItemModel : goodsItemModels) {
                        // Each logo URL is passed through SPUtils.returnHaveHttpoHttps before
                        // paging, so the page fragments receive the rewritten URLs.
                        goodsItemModel.setLogo(SPUtils.returnHaveHttpoHttps(goodsItemModel.getLogo()));
                    }
                    gridItemModelList.addAll(goodsItemModels);
                    // headerCount is size / 10, raised to 1 when that is 0, plus 1 more when there
                    // is a remainder. Examples: 23 gives 2 + 1 = 3, 20 gives 2, and 5 gives 1 + 1
                    // = 2, although the loop below then builds only one page because the second
                    // pass finds the list empty.
                    headerCount = gridItemModelList.size()/10==0?1:gridItemModelList.size()/10;
                    if (gridItemModelList.size()%10!= 0){//余数不为0
                        headerCount = headerCount+1;
                    }
                    // Each pass copies items from the front until it holds ten (j == 9) or reaches
                    // the last one, removes them from gridItemModelList, and wraps them in a new
                    // page fragment. The next pass therefore starts at the first unused item, and
                    // the source list is empty when the loop ends; 23 items yield pages of 10, 10
                    // and 3.
                    for (int i = 1; i<=headerCount; i++) {
                        List<GoodsItemModel> tempList = new ArrayList<>();
                        for (int j = 0;j<gridItemModelList.size();j++){
                            tempList.add(gridItemModelList.get(j));
                            if (j==9 || j==gridItemModelList.size()-1){
                                gridItemModelList.removeAll(tempList);
                                HeaderGlidLayoutFragment headerGlidLayoutFragment = new HeaderGlidLayoutFragment();
                                // Each page gets a reference back to this fragment as well as its
                                // own slice.
                                headerGlidLayoutFragment.setPinBaFragmentOne(PinBaFragmentOne.this);
                                headerGlidLayoutFragment.setGridItemModelList(tempList);
                                headerGlidLayoutFragments.add(headerGlidLayoutFragment);
                                break;
                            }
                        }
                    }
                    // Both the pager and the indicator are notified, so the pager shows the new
                    // pages and getCount rereads headerCount.
                    headerGlidLayoutViewPagerAdatper.notifyDataSetChanged();
                    magicIndicator.getNavigator().notifyDataSetChanged();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(string)) {
                    showFailedToast(string);
                }
            }
        });
    }

    /**
     * 获取导购和参团的Logo
     */
    public void readPtLogo() {
        // A non-null object shows the logo block, and each of level_dg_logo and join_pt_logo is
        // loaded only if its key is present. DiskCacheStrategy.SOURCE caches the original
        // download, so a later load of the same URL can be served from disk.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Index", "pt_logo");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    flPtLogoLayout.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = (JSONObject) object;
                    if (jsonObject.has("level_dg_logo")) {
                        try {
                            String imageUrl = jsonObject.getString("level_dg_logo");
                            Glide.with(PinBaFragmentOne.this)
                                    .load(SPUtils.returnHaveHttpoHttps(imageUrl))
                                    .placeholder(R.drawable.icon_logo)
                                    .error(R.drawable.icon_logo)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(ivDaogou);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (jsonObject.has("join_pt_logo")) {
                        try {
                            String imageUrl = jsonObject.getString("join_pt_logo");
                            Glide.with(PinBaFragmentOne.this)
                                    .load(SPUtils.returnHaveHttpoHttps(imageUrl))
                                    .placeholder(R.drawable.icon_logo)
                                    .error(R.drawable.icon_logo)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(ivCanTuan);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    flPtLogoLayout.setVisibility(View.GONE);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(string)) {
                    showFailedToast(string);
                }
            }
        });
    }

    /**
     * 判断是否有权限访问
     */
    public void readPower(String signv) {
        // Sends signv and acts on the answer: needlogin 1 opens the login screen, power 0 clears
        // clickGoodsItemModel and shows "没有权限", and anything else routes clickGoodsItemModel
        // through selectEntrance. The login check comes first, so the power value is ignored when
        // login is required.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Goods", "power");
        RequestParams requestParams = new RequestParams();
        requestParams.put("signv", signv);
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    PowerModel powerModel = new Gson().fromJson(object.toString(),PowerModel.class);
                    if (powerModel.getNeedlogin() == 1) {
                        Intent intent = new Intent(getActivity(), WJLoginRegisterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(string)) {
                    showFailedToast(string);
                }
            }
        });
    }
    /**
     * 获取升级信息
     */
    public void readupdateLevel(final String level_id) {
        // level_id is sent only when non-empty, so a null call just fetches the level list. A
        // success toast is shown only when a level was submitted and the message is non-empty;
        // whenever the list has entries, the popup opens again with level_do as its title.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Team", "update_level");
        RequestParams requestParams = new RequestParams();
        if (!StringUtils.getInstance().isEmpty(level_id)) {
            requestParams.put("level_id", level_id);
        }
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    JSONObject dengJiObject = (JSONObject) object;
                    try {
                        // A missing list or level_do key throws JSONException, which is caught and
                        // printed, so the popup does not open.
                        JSONArray jsonArray = dengJiObject.getJSONArray("list");
                        List<GroupBuyingModel> groupBuyingGoodsModels = new Gson().fromJson(jsonArray.toString(),new TypeToken<List<GroupBuyingModel>>(){}.getType());
                        if (!StringUtils.getInstance().isEmpty(string)) {
                            if (!StringUtils.getInstance().isEmpty(level_id)) {
                                showSuccessToast(string);
                            }
                        }
                        if (groupBuyingGoodsModels != null && groupBuyingGoodsModels.size() > 0) {
                            String levelDo = dengJiObject.getString("level_do");
                            initPopuwindow(levelDo, groupBuyingGoodsModels);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                if (string != null) {
                    showFailedToast(string);
                }
            }
        });
    }
    /**
     * Copies the levels into dengJiList, the list onChoseIndex indexes into, so popup positions
     * match; the popup is created once, anchored to the activity's decor view, with this fragment
     * as its selection listener, and then refreshed and shown.
     */
    private void initPopuwindow(String titleText, List<GroupBuyingModel> groupBuyingGoodsModels) {
        if (dengJiList == null) {
            dengJiList = new ArrayList<>();
        }
        if (groupBuyingGoodsModels != null && groupBuyingGoodsModels.size() > 0) {
            dengJiList.clear();
            dengJiList.addAll(groupBuyingGoodsModels);
            if (pagePoPuWindow == null) {
                pagePoPuWindow = new GroupBuyingPagePoPuWindow(mActivity, mActivity.getWindow().getDecorView());
                pagePoPuWindow.setOnChoseWheelListener(this);
            }
            pagePoPuWindow.setGroupBuyingModelList(dengJiList);
            pagePoPuWindow.setTitleText(titleText);
            pagePoPuWindow.showPowuWindow();
        }
    }

    /**
     * 获取首页活动图片
     */
    private void readPlanting() {
        // Clears the activity images first, even when the object is null, so a null response
        // empties the section while its visibility stays as before. Otherwise visibility follows
        // whether the parsed list has entries, and the views are built in a posted runnable.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Index", "planting");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                llActivityFloor.removeAllViews();
                if (object == null) {
                    return;
                }
                final List<PlantModel> plantArrayList = new Gson().fromJson(object.toString(),new TypeToken<List<PlantModel>>(){}.getType());
                if (plantArrayList != null && plantArrayList.size() > 0) {
                    llActivityFloor.setVisibility(View.VISIBLE);
                } else {
                    llActivityFloor.setVisibility(View.GONE);
                }
                // Posting defers the work until after the container has been laid out, so getWidth
                // below returns its measured width instead of 0.
                llActivityFloor.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < plantArrayList.size(); i++) {
                            final PlantModel plantModel = plantArrayList.get(i);
                            final ImageView imageView = new ImageView(mActivity);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            imageViewParams.topMargin = DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_10);
                            imageView.setLayoutParams(imageViewParams);
                            /** 计算imageview的宽高 */
                            final int resultPraentWidht = llActivityFloor.getWidth() - ((DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_16))*2);
                            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mActivity, 5);
                            ScaleGeometricRatioTransform scaleGeometricRatioTransform = new ScaleGeometricRatioTransform(resultPraentWidht,mActivity);
                            if (!StringUtils.getInstance().isEmpty(plantModel.getAd_code())) {
                                // A GIF is loaded without transforms, and its listener sizes the
                                // view. If the image is narrower than 1000 px and narrower than
                                // the target, it keeps its own size; otherwise it is scaled to the
                                // target width. For example, 1200×600 with a 984 target gives
                                // scale 0.82 and 984×492, while 600×300 stays 600×300.
                                if (plantModel.getAd_code().endsWith(".gif")) {
                                    Glide.with(PinBaFragmentOne.this)
                                            .load(SPUtils.returnHaveHttpoHttps(plantModel.getAd_code()))
                                            .listener(new RequestListener<String, GlideDrawable>() {
                                                @Override
                                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                    return false;
                                                }
                                                @Override
                                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    int width = resource.getIntrinsicWidth();
                                                    int height = resource.getIntrinsicHeight();
                                                    float dValue = resultPraentWidht;
                                                    float sValue = width;
                                                    float pec = dValue / sValue;
                                                    /** 如果很小时不处理 */
                                                    if (width<1000 && width<resultPraentWidht){
                                                        pec = 1;
                                                    }
                                                    /** 按照父布局宽度比例进行缩放 */
                                                    int finalWidth = (int) (width * pec);
                                                    int finalHeight = (int) (height * pec);
                                                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                                    linearLayoutParams.width = finalWidth;
                                                    linearLayoutParams.height = finalHeight;
                                                    imageView.setLayoutParams(linearLayoutParams);
                                                    // Returning false lets Glide go on to set the
                                                    // resource into the view after the layout params
                                                    // have been updated.
                                                    return false;
                                                }
                                            })
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .into(imageView);
                                } else {
                                    // A still image is decoded as a bitmap and transformed by
                                    // ScaleGeometricRatioTransform, built from the target width,
                                    // and then by GlideRoundTransform; the listener copies the
                                    // transformed bitmap's pixel size into the layout params so
                                    // the view matches it.
                                    Glide.with(PinBaFragmentOne.this)
                                            .load(SPUtils.returnHaveHttpoHttps(plantModel.getAd_code()))
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .transform(scaleGeometricRatioTransform,glideRoundTransform)
                                            .listener(new RequestListener<String, Bitmap>() {
                                                @Override
                                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                    return false;
                                                }
                                                @Override
                                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                                    linearLayoutParams.width = resource.getWidth();
                                                    linearLayoutParams.height = resource.getHeight();
                                                    imageView.setLayoutParams(linearLayoutParams);
                                                    return false;
                                                }
                                            })
                                            .placeholder(R.drawable.icon_logo)
                                            .error(R.drawable.icon_logo)
                                            .into(imageView);
                                }
                            } else {
                                // An empty ad code still goes through Glide, without a listener,
                                // so the placeholder or error image is shown and the layout params
                                // stay wrap-content.
                                Glide.with(PinBaFragmentOne.this)
                                        .load(SPUtils.returnHaveHttpoHttps(plantModel.getAd_code()))
                                        .asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .transform(scaleGeometricRatioTransform,glideRoundTransform)
                                        .placeholder(R.drawable.icon_logo)
                                        .error(R.drawable.icon_logo)
                                        .into(imageView);
                            }
                            // The click converts the plant entry into an SPHomeBanners, with
                            // empty-string handling on the text fields, so adTopage treats it like
                            // a carousel banner.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPHomeBanners homeBanners = new SPHomeBanners();
                                    homeBanners.setMediaType(plantModel.getMedia_type());
                                    homeBanners.setAdName(StringUtils.getInstance().isEmptyValue(plantModel.getAd_name()));
                                    homeBanners.setAdLink(StringUtils.getInstance().isEmptyValue(plantModel.getAd_link()));
                                    homeBanners.setAdCode(StringUtils.getInstance().isEmptyValue(plantModel.getAd_code()));
                                    homeBanners.setPid(plantModel.getPid());
                                    homeBanners.setSign(StringUtils.getInstance().isEmptyValue(plantModel.getSign()));
                                    homeBanners.setBgcolor(StringUtils.getInstance().isEmptyValue(plantModel.getBgcolor()));
                                    homeBanners.setTitleName(StringUtils.getInstance().isEmptyValue(plantModel.getTitleName()));
                                    SPUtils.adTopage(getActivity(),homeBanners);
                                }
                            });
                            llActivityFloor.addView(imageView);
                        }
                    }
                });
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(string)) {
                    showFailedToast(string);
                }
            }
        });
    }

    /** 根据标签跳转 */
    public void selectEntrance(GoodsItemModel goodsItemModel) {
        // Routes an entrance item to a screen by its sign. The "normal" check uses contains and
        // comes first, so any sign containing that text goes to the normal retail screen and
        // carries its sign along; every other sign must match exactly, and an unknown sign does
        // nothing. A null item returns at once.
        if (goodsItemModel == null) {
            return;
        }
        final String bgcolor = goodsItemModel.getBgcolor();
        final String titleName = goodsItemModel.getName();
        if (goodsItemModel.getSign().contains("normal")) {   //一般商品
            Intent intent = new Intent(getActivity(), NormalRetailActivityV2.class);
            intent.putExtra("bgcolor",bgcolor);
            intent.putExtra("titleName",titleName);
            intent.putExtra("sign",goodsItemModel.getSign());
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("report_area")) {  //我要报单
            Intent intent = new Intent(getActivity(), DeclarationformActivity.class);
            intent.putExtra("bgcolor",bgcolor);
            intent.putExtra("titleName",titleName);
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("vip_area")) {  //加盟专区
            Intent intent = new Intent(getActivity(), SecondaryConsumptionActivity.class);
            intent.putExtra("bgcolor",bgcolor);
            intent.putExtra("titleName",titleName);
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("retail_area")) {  //线上零售
            Intent intent = new Intent(getActivity(), OnlineRetailActivity.class);
            intent.putExtra("bgcolor",bgcolor);
            intent.putExtra("titleName",titleName);
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("shop_area")) {  //门店专区
            Intent intent = new Intent(getActivity(), ShopActivity.class);
            intent.putExtra("bgcolor",bgcolor);
            intent.putExtra("titleName",titleName);
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("zero_area")) {  //抢购
            Intent intent = new Intent(getActivity(), RushtoBuyActivity.class);
            intent.putExtra("bgcolor",bgcolor);
            intent.putExtra("titleName",titleName);
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("integral_area")) {  //积分专区
            // The points area requires login; a logged-out user is sent to the login screen
            // without the colour and title extras.
            if (SPMobileApplication.getInstance().isLogined()) {
                Intent intent = new Intent(getActivity(), IntegralExchangeActivity.class);
                intent.putExtra("bgcolor",bgcolor);
                intent.putExtra("titleName",titleName);
                mActivity.startActivity(intent);
            } else {
                mActivity.startActivity(new Intent(mActivity, WJLoginRegisterActivity.class));
            }
        } else if (goodsItemModel.getSign().equals("virtual_area")) {  //虚拟专区
            // The virtual and overseas areas only show a "正在开发中" toast and open no screen.
            showToast("正在开发中");
        } else if (goodsItemModel.getSign().equals("oversea_area")) {  //海外专区
            showToast("正在开发中");
        } else if (goodsItemModel.getSign().equals("assemble")) {  //拼团
            Intent intent = new Intent(getActivity(), GroupBuyingPageActivity.class);
            intent.putExtra("bgcolor",bgcolor);
            intent.putExtra("titleName",titleName);
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("fullreduction")) {  //满减活动
            Intent intent = new Intent(getActivity(), IrregularactivitiesActivity.class);
            intent.putExtra("bgcolor",bgcolor);
            intent.putExtra("titleName",titleName);
            mActivity.startActivity(intent);
        } else if (goodsItemModel.getSign().equals("bulk_area")) { //批发专区
            // The bulk area opens through this fragment's startActivity without the bgcolor and
            // titleName extras that the other screens receive.
            startActivity(new Intent(getActivity() , BulkCommoditiesActivity.class));
        }
    }

    /**
     * 检查推荐Id的正确性
     */
    private void readCheckRecommend(String recommend_id) {
        // Sends the recommend id and, on success, opens the group order detail with found_id as a
        // string extra. A null object returns after hiding the loading toast, and a missing
        // found_id is caught and printed.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Team", "check_recommend");
        RequestParams requestParams = new RequestParams();
        requestParams.put("recommend_id", recommend_id);
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String string, Object object) {
                hideLoadingSmallToast();
                JSONObject jsonObject = (JSONObject) object;
                if (jsonObject == null) {
                    return;
                }
                try {
                    int found_id = jsonObject.getInt("found_id");
                    Intent intent = new Intent(mActivity, SPGroupOrderDetailActivity.class);
                    intent.putExtra("found_id", String.valueOf(found_id));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String string, int failuredCode) {
                hideLoadingSmallToast();
                // Unlike the other failure handlers, this always shows a toast, using isEmptyValue
                // for a null or empty message.
                showFailedToast(StringUtils.getInstance().isEmptyValue(string));
            }
        });
    }

    @Override
    public void lazyInit(View convertView, Bundle savedInstanceState) {

    }
    @Override
    public void onRefresh() {
        // A refresh goes back to page 1 but keeps the selected tab type, then refetches the
        // feature switches, which also refetch their enabled sections, and the recommendations;
        // the banner, entrance icons, activity images, logos and message count are not requested
        // again.
        p = 1;
        showLoadingSmallToast();
        readOpenfunction();
        readPbRecommend();
    }

    @Override
    public void onLoadMore() {
        // p is raised before the request so readPbRecommend asks for the next page; its failure
        // callback lowers it again.
        p++;
        showLoadingSmallToast();
        readPbRecommend();
    }

    @Override
    public void onPinBaItemClick(RecommendModel recommendModel) {
        // Opens product detail with the goods id as a string extra; a null model is ignored.
        if (recommendModel!=null){
            Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
            intent.putExtra("goodsID", String.valueOf(recommendModel.getGoods_id()));
            startActivity(intent);
        }
    }

    @Override
    public void onChoseIndex(int position) {
        // position indexes dengJiList, the list copied into the popup by initPopuwindow; the
        // chosen level id is submitted, and the response reopens the popup with the updated list.
        if (dengJiList!=null && dengJiList.size()>0){
            GroupBuyingModel groupBuyingModelItem = dengJiList.get(position);
            readupdateLevel(String.valueOf(groupBuyingModelItem.getLevel_id()));
        }
    }

    @Override
    public void onJoinDelegationClick(String recommendId) {
        // An empty id is ignored; otherwise the loading toast is shown and both callbacks of
        // readCheckRecommend hide it.
        if (!StringUtils.getInstance().isEmpty(recommendId)) {
            showLoadingSmallToast();
            readCheckRecommend(recommendId);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown is stopped with the view, and the dialog reference is dropped, so the next
        // join tap after the view is rebuilt creates a fresh dialog.
        if (countdownView!=null){
            countdownView.stop();
        }
        if (joinDelegationDialog!=null){
            joinDelegationDialog = null;
        }
    }

    @Override
    public void onFloorItem(HomeactiveGoodsModel homeactiveGoodsModel) {
        if (homeactiveGoodsModel!=null){
            // An id of 0 or below marks the extra item appended to each floor by addFloorActivit,
            // which carries only the floor's content media type and link, so it opens that link
            // through adTopage.
            if (homeactiveGoodsModel.getGoods_id()<=0){//如果是没有商品的,相当于用户点击最后一个
                SPHomeBanners banners = new SPHomeBanners();
                banners.setMediaType(homeactiveGoodsModel.getConten_media_type());
                banners.setAdLink(homeactiveGoodsModel.getConten_ad_link());
                SPUtils.adTopage(getActivity(),banners);
            }else {
                Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
                intent.putExtra("goodsID", String.valueOf(homeactiveGoodsModel.getGoods_id()));
                startActivity(intent);
            }
        }
    }

    /**
     * Rebuilds the activity-floor block from the given floors. A null list is ignored; otherwise
     * the old views are removed and the new ones are built in a posted runnable, so the container
     * width is known for sizing the header images. Each floor gets a header image and a horizontal
     * goods row.
     */
    private void addFloorActivit(final List<HomeactiveModel> homeActive) {
        if (homeActive == null) {
            return;
        }
        floorActivityLinLayout.removeAllViews();
        floorActivityLinLayout.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < homeActive.size(); i++) {
                    final HomeactiveModel homeactiveModel = homeActive.get(i);
                    // A floor without goods gets an empty list, so the extra item below can still
                    // be appended and the row shows at least that entry.
                    if (homeActive.get(i).getList() == null) {
                        homeActive.get(i).setList(new ArrayList<HomeactiveGoodsModel>());
                    }
                    /** 添加一个查看更多 */
                    HomeactiveGoodsModel homeactiveGoodsModel = new HomeactiveGoodsModel();
                    homeactiveGoodsModel.setConten_media_type(homeactiveModel.getConten_media_type());
                    homeactiveGoodsModel.setConten_ad_link(homeactiveModel.getConten_ad_link());
                    homeActive.get(i).getList().add(homeactiveGoodsModel);
                    /** 创建适配器 */
                    final FloorAdapter floorAdapter = new FloorAdapter(homeActive.get(i).getList(),PinBaFragmentOne.this);
                    View view =mActivity. getLayoutInflater().inflate(R.layout.child_view_flooractivity, floorActivityLinLayout, false);
                    final ImageView imageView = (ImageView) view.findViewById(R.id.iv_child_view_flooractivity);
                    /** 计算imageview的宽高 */
                    final int resultPraentWidht = floorActivityLinLayout.getWidth() - ((DensityUtil.getInstance().getDimensionPixelOffset(mActivity,R.dimen.dp_16))*2);
                    GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mActivity, 5);
                    ScaleGeometricRatioTransform scaleGeometricRatioTransform = new ScaleGeometricRatioTransform(resultPraentWidht,mActivity);
                    if (!StringUtils.getInstance().isEmpty(homeActive.get(i).getProm_img())) {
                        if (homeActive.get(i).getProm_img().endsWith(".gif")) {
                            Glide.with(PinBaFragmentOne.this)
                                    .load(SPUtils.returnHaveHttpoHttps(homeActive.get(i).getProm_img()))
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            return false;
                                        }
                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            // Same GIF sizing as in readPlanting: kept at natural
                                            // size when narrower than both 1000 px and the target,
                                            // otherwise scaled to the target width with the height
                                            // scaled by the same factor.
                                            int width = resource.getIntrinsicWidth();
                                            int height = resource.getIntrinsicHeight();
                                            float dValue = resultPraentWidht;
                                            float sValue = width;
                                            float pec = dValue / sValue;
                                            /** 如果很小时不处理 */
                                            if (width<1000 && width<resultPraentWidht){
                                                pec = 1;
                                            }
                                            /** 按照父布局宽度比例进行缩放 */
                                            int finalWidth = (int) (width * pec);
                                            int finalHeight = (int) (height * pec);
                                            ViewGroup.LayoutParams linearLayoutParams = imageView.getLayoutParams();
                                            linearLayoutParams.width = finalWidth;
                                            linearLayoutParams.height = finalHeight;
                                            imageView.setLayoutParams(linearLayoutParams);
                                            return false;
                                        }
                                    })
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imageView);
                        } else {
                            Glide.with(PinBaFragmentOne.this)
                                    .load(SPUtils.returnHaveHttpoHttps(homeActive.get(i).getProm_img()))
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .transform(scaleGeometricRatioTransform,glideRoundTransform)
                                    .listener(new RequestListener<String, Bitmap>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                            return false;
                                        }
                                        @Override
                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            // The cast requires the image's parent in the inflated
                                            // child layout to be a ConstraintLayout; the
                                            // transformed bitmap's size is copied into the view's
                                            // params.
                                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                                            layoutParams.width = resource.getWidth();
                                            layoutParams.height = resource.getHeight();
                                            imageView.setLayoutParams(layoutParams);
                                            return false;
                                        }
                                    })
                                    .placeholder(R.drawable.icon_logo)
                                    .error(R.drawable.icon_logo)
                                    .into(imageView);
                        }
                    } else {
                        Glide.with(PinBaFragmentOne.this)
                                .load(SPUtils.returnHaveHttpoHttps(homeActive.get(i).getProm_img()))
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .transform(scaleGeometricRatioTransform,glideRoundTransform)
                                .placeholder(R.drawable.icon_logo)
                                .error(R.drawable.icon_logo)
                                .into(imageView);
                    }
                    // Each floor gets its own horizontal list with a spacing decoration of 10
                    // between items, showing the floor's goods followed by the appended extra
                    // item.
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.iv_child_view_recyclerview);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.addItemDecoration(new HorizontalSpaceItemDecorationV2(10));
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(floorAdapter);
                    // Tapping the floor's header image opens the floor's title link, while the
                    // extra item in the row opens the content link.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPHomeBanners homeBanners = new SPHomeBanners();
                            homeBanners.setMediaType(homeactiveModel.getTitle_media_type());
                            homeBanners.setAdLink(homeactiveModel.getTitle_ad_link());
                            SPUtils.adTopage(getActivity(),homeBanners);
                        }
                    });
                    /** 点击的监听 */
                    floorAdapter.setOnFloorItemClickListener(PinBaFragmentOne.this);
                    floorActivityLinLayout.addView(view);
                }
            }
        });
    }
}
