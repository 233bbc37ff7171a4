/*
 * Shows a themed product list for an activity. A header holds an auto-turning banner, a horizontal
 * category strip and four sort buttons, above a two-column paged grid of goods. initSubViews
 * builds the grid and header, and must run before initEvent, which attaches listeners to header
 * views created there. initData then sends three independent POST requests: banners, categories
 * and the first page of goods. The fields p, cat_id1, type and orderBy hold the current goods
 * query; each category, sort, refresh and load-more action edits them and calls getOnlineGoods,
 * which replaces the list when p is 1 and appends to it otherwise.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.HomeFragmentOneHeaderLeftRightVerticatDecoration;
import com.valvitor.mall.adapter.HorizontalSpaceItemSmlTitleDecoration;
import com.valvitor.mall.adapter.IrregularGoodsAdapter;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.WJFragmentSmlTitleAdapter;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.entity.OnlineRetailBannerBean;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.model.SPHomeBanners;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 异形活动列表页
 */
public class IrregularactivitiesActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, WJFragmentSmlTitleAdapter.OnSmlTitleClickListener, View.OnClickListener {
    //广告集合
    List<OnlineRetailBannerBean> beans;
    /**
     * Wraps the goods RecyclerView and its pull-to-refresh and load-more handling, which call back
     * into onRefresh and onLoadMore.
     */
    private SuperRefreshRecyclerView superRefreshRecyclerView;
    //商品集合
    List<OnlineRetailGoodsBean> goodslist;
    //平台数据
    List<GoodsThirdCategoryModel> goodsThirdCategoryModelList;
    private WJFragmentSmlTitleAdapter actionSmlTitleAdapter;
    RecyclerView headerHorSmlTitleRecyclerview;
    private TextView tvHeaderQuanbu;
    ConvenientBanner homeCBanner;//无限轮播

    //定义头部筛选区
    private TextView tvOne, tvTwo, tvThree, tvFoure;
    //商品适配器
    private IrregularGoodsAdapter goodsAdapter;
    /**
     * Each tag holds 0 or 1 and records which sort direction the next tap on that button will
     * pick.
     */
    private FrameLayout flThreeLayout, flFoureLayout;
    private ImageView ivThree, ivFoure;
    /**
     * Category filter sent as cat_id1; empty means the "all" state and is set to a category id
     * when one is tapped.
     */
    private String cat_id1 = "";
    /**
     * Current page number, starting at 1; 1 also tells the goods success handler to discard the
     * old items.
     */
    private int p = 1;
    /**
     * 商品筛选类型   1=默认,2=按销量,3=按好评,4=按价格
     */
    private int type = 1;
    /**
     * 排序方式,默认和按销量时为空,按好评或按价格时为desc或asc
     */
    private String orderBy = "";
    private RelativeLayout rlTop;
    private RelativeLayout rlcar;//购物车
    LinearLayout llParentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irregularactivities);
        //设置状态栏沉浸
        setTranslucentStatus(this);
        // Sizing this top view to the status bar height keeps the header below the translucent
        // status bar set just above.
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        layoutParams.height = getStatusBarHeight(IrregularactivitiesActivity.this);
        rlTop.setLayoutParams(layoutParams);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        //初始化数据集合
        goodsThirdCategoryModelList = new ArrayList();
        goodslist = new ArrayList<>();
        beans = new ArrayList<>();
        llParentLayout = (LinearLayout) findViewById(R.id.ll_irregularactivites_parent);
        rlcar = (RelativeLayout) findViewById(R.id.rl_online_retail_car);
        rlcar.setOnClickListener(this);
        //获取背景色
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("bgcolor"))) {
            llParentLayout.setBackgroundColor(getResources().getColor(R.color.gray_F7F7F7));
        } else {
            llParentLayout.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgcolor")));
        }
        //设置标题
        setTitle(StringUtils.getInstance().isEmptyValue(getIntent().getStringExtra("titleName")));
        superRefreshRecyclerView = findViewById(R.id.fragment_childfind_superrecyclerview);
        //设置布局管理器
        View headerView = initHeaderView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        HomeFragmentOneHeaderLeftRightVerticatDecoration verticatDecoration = new HomeFragmentOneHeaderLeftRightVerticatDecoration(12
                ,
                12);
        superRefreshRecyclerView.addItemDecoration(verticatDecoration);
        // Passing this activity as both listeners makes pull-down call onRefresh and scrolling to
        // the end call onLoadMore.
        superRefreshRecyclerView.init(gridLayoutManager, this, this);
        goodsAdapter = new IrregularGoodsAdapter(
                R.layout.item_online_retail_shopgoods
                , goodslist);
        // The header is added before the adapter is bound, so the banner, category strip and sort
        // bar scroll with the goods grid.
        goodsAdapter.addHeaderView(headerView);
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
                // position is used directly as an index into goodslist, and the goods id is sent
                // to the detail screen as a String extra "goodsID".
                intent.putExtra("goodsID", String.valueOf(goodslist.get(position).getGoods_id()));
                startActivity(intent);
            }
        });
        goodsAdapter.setSecondClickListener(new IrregularGoodsAdapter.SecondClickListener() {
            @Override
            public void onItem(View view) {
                OnlineRetailDialog dialog = new OnlineRetailDialog(IrregularactivitiesActivity.this);
                // The bean comes from the clicked view's tag; without a tag the dialog is built
                // but never shown.
                OnlineRetailGoodsBean bean = (OnlineRetailGoodsBean) view.getTag();
                if (bean == null) return;
                dialog.setData(bean);
                dialog.show();

            }
        });
        //绑定适配器
        goodsAdapter.bindToRecyclerView(superRefreshRecyclerView.getRecyclerView());
    }

    private View initHeaderView() {
        // Inflating with a null parent gives no layout params, so they are set by hand: -1 is
        // MATCH_PARENT width and -2 is WRAP_CONTENT height.
        View headerView = this.getLayoutInflater().inflate(R.layout.header_recycler_online_retail, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        homeCBanner = headerView.findViewById(R.id.header_wj_fragmentone_cbanner);
        headerHorSmlTitleRecyclerview = headerView.findViewById(R.id.header_wj_fragmentone_hor_smltitle_recyclerview);

        tvOne = headerView.findViewById(R.id.tv_recycler_online_retail_one);
        tvTwo = headerView.findViewById(R.id.tv_recycler_online_retail_two);
        tvThree = headerView.findViewById(R.id.tv_recycler_online_retail_foure_text);
        tvFoure = headerView.findViewById(R.id.tv_recycler_online_retail_foure_price_text);
        flThreeLayout = headerView.findViewById(R.id.fl_recycler_online_retail_foure_frlayout);
        flFoureLayout = headerView.findViewById(R.id.fl_recycler_online_retail_foure_price_frlayout);
        ivThree = headerView.findViewById(R.id.iv_recycler_online_retail_three);
        ivFoure = headerView.findViewById(R.id.iv_recycler_online_retail_price_foure);
        // Both sort toggles start at 0, so the first tap on either one sorts descending.
        flThreeLayout.setTag(0);
        flFoureLayout.setTag(0);
        //轮播图
        homeCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages turn automatically every 5000 ms.
        homeCBanner.startTurning(5000);
        homeCBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (beans != null) {
                    // The banner position indexes beans, which getOnlineBanner fills in the same
                    // order as the image URLs it hands to setLoopView. The ad's media type, link
                    // and name are copied into an SPHomeBanners so SPUtils.adTopage can open its
                    // target.
                    OnlineRetailBannerBean bean = beans.get(position);
                    SPHomeBanners spHomeBanners = new SPHomeBanners();
                    spHomeBanners.setMediaType(bean.getMedia_type());
                    spHomeBanners.setAdLink(bean.getAd_link());
                    spHomeBanners.setAdName(bean.getAd_name());
                    SPUtils.adTopage(IrregularactivitiesActivity.this, spHomeBanners);
                }
            }
        });
        // The strip adapter holds the same list that readGoodsThirdCategoryList fills, so adding
        // to it and notifying is enough to show the categories.
        actionSmlTitleAdapter = new WJFragmentSmlTitleAdapter(goodsThirdCategoryModelList, this);
        tvHeaderQuanbu = (TextView) headerView.findViewById(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu);
        HorizontalSpaceItemSmlTitleDecoration smlTitleDecoration = new HorizontalSpaceItemSmlTitleDecoration(10);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerHorSmlTitleRecyclerview.setLayoutManager(manager);
        headerHorSmlTitleRecyclerview.addItemDecoration(smlTitleDecoration);
        headerHorSmlTitleRecyclerview.setAdapter(actionSmlTitleAdapter);
        tvHeaderQuanbu.setOnClickListener(this);
        actionSmlTitleAdapter.setOnSmlTitleClickListener(this);
        return headerView;
    }


    @Override
    public void initData() {
        // One loading indicator covers all three requests. A goods response, success or failure,
        // hides it, as do banner and category failures; banner and category successes do not.
        showLoadingSmallToast();
        //第一步先获取广告
        getOnlineBanner();
        //获取平台数据
        readGoodsThirdCategoryList();
        //获取最后展示的商品数据
        getOnlineGoods(p, type);
    }

    @Override
    public void initEvent() {
        // These views exist only after initHeaderView has run from initSubViews.
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        flThreeLayout.setOnClickListener(this);
        flFoureLayout.setOnClickListener(this);
    }

    @Override
    public void onLoadMore() {
        // p is stepped back when the request fails, so the next load-more asks for the same page
        // again.
        p++;
        getOnlineGoods(p, type);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the success handler clear the list before adding the fresh
        // first page.
        p = 1;
        getOnlineGoods(p, type);
    }


    /**
     * 获取商品数据
     *
     * @param position 页码
     * @param typex    筛选类型
     */
    public void getOnlineGoods(final int position, int typex) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Activities_goods", "activities_goods");
        RequestParams params = new RequestParams();
        // The page goes as a string, and goods_type is 1 to 4 as in the type field. orderby is
        // added only when set, which happens only after a rating or price tap.
        params.put("p", position + "");
        params.put("cat_id1", cat_id1);
        params.put("goods_type", typex);
        if (!StringUtils.getInstance().isEmpty(orderBy)) {
            params.put("orderby", orderBy);
        }
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String message, Object data) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // The field p, not the requested page, decides whether to clear. After a refresh,
                // category change or sort tap, p is 1, so the old items are dropped before the new
                // first page is added.
                if (p == 1) {
                    goodslist.clear();
                }
                Gson gson = new Gson();
                // data is parsed as a JSON array of goods. An empty array adds nothing, so on page
                // 1 the grid ends up empty.
                List<OnlineRetailGoodsBean> returnList = gson.fromJson(data.toString(), new
                        TypeToken<List<OnlineRetailGoodsBean>>() {
                        }.getType());
                if (returnList.size() > 0) {
                    goodslist.addAll(returnList);
                }
                goodsAdapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int stateCode) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // Only a failed later page that is still the current page is stepped back.
                // Example: load-more sets p to 3 and page 3 fails, so p becomes 2. If a refresh
                // has meanwhile set p to 1, position 3 no longer equals p and p is left alone.
                // Page 1 failures never change p.
                if (position > 1 && position == p) {
                    p--;
                }
            }
        });
    }


    /**
     * 获取广告数据
     */
    public void getOnlineBanner() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Activities_goods", "planting");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String message, Object data) {
                Gson gson = new Gson();
                // beans is replaced by the new list rather than added to, keeping its indices
                // aligned with the banner pages.
                beans = gson.fromJson(data.toString(), new TypeToken<List<OnlineRetailBannerBean>>() {
                }.getType());
                //设置下方的轮播图数据
                List<String> stringList = new ArrayList<String>();
                for (int i = 0; i < beans.size(); i++) {
                    // Each ad_code is passed through SPUtils.returnHaveHttpoHttps before it is
                    // used as a banner image address.
                    stringList.add(SPUtils.returnHaveHttpoHttps(beans.get(i).getAd_code()));
                }
                setLoopView(stringList);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int stateCode) {
                // A banner failure also ends the loading indicator and any refresh or load-more
                // animation, so a failed request cannot leave them running.
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
            }
        });
    }

    /**
     * 获取分类数据
     */
    public void readGoodsThirdCategoryList() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThirdCategoryList");
        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String message, Object data) {
                // With null data nothing changes. Otherwise the parsed categories are appended to
                // the list shared with the strip adapter.
                if (data != null) {
                    Gson gson = new Gson();
                    List<GoodsThirdCategoryModel> list = gson.fromJson(data.toString(), new
                            TypeToken<List<GoodsThirdCategoryModel>>() {
                            }.getType());
                    goodsThirdCategoryModelList.addAll(list);
                    actionSmlTitleAdapter.notifyDataSetChanged();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int stateCode) {
                hideLoadingSmallToast();
                // A failure shows a toast only when the server sent a message.
                if (msg != null) {
                    showFailedToast(msg);
                }
            }
        });
    }


    /**
     * 轮播图赋值
     *
     * @param list 图片地址集合
     */
    public void setLoopView(List<String> list) {
        // A null or empty URL list leaves the banner's current pages as they are.
        if (list != null && list.size() >= 1) {
            // 自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
            homeCBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, list);
        } else {
            return;
        }
    }

    @Override
    public void onSmlTitleClickListener(GoodsThirdCategoryModel model) {
        // The previous highlight is cleared before the tapped category is marked. The loop stops
        // at the first marked one because this handler marks only one at a time.
        for (GoodsThirdCategoryModel cat :
                goodsThirdCategoryModelList) {
            if (cat.isClick()) {
                cat.setClick(false);
                break;
            }
        }
        model.setClick(true);
        // The "all" button is styled as unselected once a specific category is chosen.
        tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_white_corner5));
        tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.red_F79FB9));
        actionSmlTitleAdapter.notifyDataSetChanged();
        p = 1;
        // type and orderBy are kept, so the current sort still applies within the newly chosen
        // category, starting from page 1.
        cat_id1 = String.valueOf(model.getId());
        getOnlineGoods(p, type);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_online_retail_car://购物车
                // Opens the main screen on its shopping cart tab and closes this list.
                Intent intent = new Intent(this, SPMainActivity.class);
                intent.putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_SHOPCART);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_header_recycler_wj_fragmentone_consta_quanbu://全部分类
                // Choosing "all" clears the category highlight, styles the button as selected, and
                // reloads page 1 with an empty cat_id1 while keeping the current sort.
                for (GoodsThirdCategoryModel cat :
                        goodsThirdCategoryModelList) {
                    if (cat.isClick()) {
                        cat.setClick(false);
                        break;
                    }
                }
                tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_fb4c7f_corner5));
                tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.white));
                actionSmlTitleAdapter.notifyDataSetChanged();
                p = 1;
                cat_id1 = "";
                getOnlineGoods(p, type);
                break;
            case R.id.tv_recycler_online_retail_one: //默认
                // Default and sales sorts send no orderby and hide both arrows. The toggle tags
                // are not reset, so a later rating or price tap continues from its last direction.
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                ivThree.setVisibility(View.GONE);
                ivFoure.setVisibility(View.GONE);
                p = 1;
                type = 1;
                orderBy = "";
                getOnlineGoods(p, type);
                break;
            case R.id.tv_recycler_online_retail_two: //销量
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                ivThree.setVisibility(View.GONE);
                ivFoure.setVisibility(View.GONE);
                p = 1;
                type = 2;
                orderBy = "";
                getOnlineGoods(p, type);
                break;
            case R.id.fl_recycler_online_retail_foure_frlayout://好评
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                // Worked example: with tag 0, a tap shows the up arrow, sends orderby "desc" and
                // sets the tag to 1. The next tap shows the down arrow, sends "asc" and resets the
                // tag to 0.
                if ((int) flThreeLayout.getTag() == 0) {
                    ivThree.setImageResource(R.drawable.icon_red_jiantou_up);
                    orderBy = "desc";
                    flThreeLayout.setTag(1);
                } else {
                    ivThree.setImageResource(R.drawable.icon_red_jiantou_down);
                    orderBy = "asc";
                    flThreeLayout.setTag(0);
                }
                ivThree.setVisibility(View.VISIBLE);
                ivFoure.setVisibility(View.GONE);

                p = 1;
                type = 3;
                getOnlineGoods(p, type);
                break;
            case R.id.fl_recycler_online_retail_foure_price_frlayout://价格
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                // The price toggle keeps its own tag, but orderBy is shared with the rating sort.
                // Whichever of the two was tapped last sets the direction sent with goods_type 4
                // or 3.
                if ((int) flFoureLayout.getTag() == 0) {
                    ivFoure.setImageResource(R.drawable.icon_red_jiantou_up);
                    orderBy = "desc";
                    flFoureLayout.setTag(1);
                } else {
                    ivFoure.setImageResource(R.drawable.icon_red_jiantou_down);
                    orderBy = "asc";
                    flFoureLayout.setTag(0);
                }
                ivThree.setVisibility(View.GONE);
                ivFoure.setVisibility(View.VISIBLE);

                p = 1;
                type = 4;
                getOnlineGoods(p, type);
                break;
            default:
                break;
        }
    }
}
