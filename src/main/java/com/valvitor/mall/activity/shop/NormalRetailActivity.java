/*
 * Shows a shop area screen: a header with an auto-turning banner, a horizontal category strip and
 * four sort tabs, above a two-column grid of goods loaded page by page from the Normal_area API.
 * Startup sends up to four independent requests (banner, cart count, categories, first goods
 * page), and their callbacks fill shared lists that the adapters hold by reference and then
 * notify. Each tab, category, "all" or search action writes the shared filter fields (p, type,
 * cat_id1, orderBy, search text) and calls readOnlineGoods with page 1. Load-more reuses those
 * fields with the next page. The intent extras bgcolor, titleName and sign set the background, the
 * title and the signv parameter.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.HomeFragmentOneHeaderLeftRightVerticatDecoration;
import com.valvitor.mall.adapter.HorizontalSpaceItemSmlTitleDecoration;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.OnlineRetailGoodsAdapter;
import com.valvitor.mall.adapter.WJFragmentSmlTitleAdapter;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.entity.OnlineRetailBannerBean;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.model.SPHomeBanners;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.KeyBordUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the load-more, category-title and click callbacks itself, so one onClick switch
 * handles the cart button, the "all" button and the four sort tabs by view id.
 */
@Deprecated
public class NormalRetailActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, WJFragmentSmlTitleAdapter.OnSmlTitleClickListener, View.OnClickListener {

    private RelativeLayout rlcar;
    private TextView tvCarNumber;
    LinearLayout llRetailsParent;
    private OnlineRetailGoodsAdapter goodsAdapter;
    /**
     * Current page for goods requests, starting at 1. onLoadMore raises it, and every filter or
     * search change resets it to 1 before reloading.
     */
    private int p = 1;
    private EditText etSeachtext;
    /**
     * Value sent as goods_type to the normal_area endpoint. The four tabs set it to 1, 2, 3 or 4,
     * and search requests do not send it.
     */
    private int type = 1;
    private FrameLayout flThreeLayout, flFoureLayout;
    private ImageView ivThree, ivFoure;
    private TextView tvThree, tvFoure, tvOne, tvTwo;
    /**
     * Category filter for normal_area. Empty means no category; otherwise it holds the id of the
     * category picked in the strip.
     */
    private String cat_id1 = "";
    private SuperRefreshRecyclerView superRefreshRecyclerView;
    /**
     * Banner data from the last successful planting response. It is null until then, and banner
     * clicks read it by page position.
     */
    List<OnlineRetailBannerBean> beans;
    ConvenientBanner homeCBanner;
    List<GoodsThirdCategoryModel> goodsThirdCategoryModelList;
    RecyclerView headerHorSmlTitleRecyclerview;
    private WJFragmentSmlTitleAdapter wjFragmentSmlTitleAdapter;
    HorizontalSpaceItemSmlTitleDecoration horizontalSpaceItemDecoration;
    private TextView tvHeaderQuanbu;
    /**
     * Backing list shared with goodsAdapter. It is mutated in place and never replaced, so the
     * adapter shows changes after notifyDataSetChanged.
     */
    List<OnlineRetailGoodsBean> goodslist;
    private TextView tvTitlename;
    /**
     * Sort direction sent as orderby, and only when non-empty. Tabs one and two clear it, and tabs
     * three and four set it to desc or asc.
     */
    private String orderBy = "";
    /**
     * Value sent as signv with every goods request, taken from the sign extra.
     */
    String sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_retail);
        // The status bar is made translucent first, and the rl_top spacer below then takes its
        // height so the header is not drawn under it.
        setTranslucentStatus(this);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        int statusBarHeight = this.getStatusBarHeight(this);
        //给rl_top 设置如状态栏一样的高度，
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        layoutParams.height = statusBarHeight;
        rlTop.setLayoutParams(layoutParams);
        setBaseHeader();
    }
    private RelativeLayout rlTop;

    @Override
    public void initSubViews() {
        // Both lists are created before initHeaderView and the adapters. The adapters keep these
        // exact instances, and later callbacks only add to them or clear them.
        goodsThirdCategoryModelList = new ArrayList<>();
        goodslist = new ArrayList<>();
        etSeachtext = (EditText) findViewById(R.id.et_normal_retail_seachtext);
        llRetailsParent = (LinearLayout) findViewById(R.id.ll_activity_online_retails_parent);
        rlcar = (RelativeLayout) findViewById(R.id.rl_online_retail_car);
        tvCarNumber = (TextView) findViewById(R.id.tv_activity_online_retail_number);
        tvTitlename =(TextView)findViewById(R.id.tv_titleName);
        rlcar.setOnClickListener(this);
        superRefreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.fragment_childfind_superrecyclerview);
        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more drives paging.
        superRefreshRecyclerView.setRefreshEnabled(false);
        etSeachtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search resets to page 1 and sends the typed text. With empty text,
                // readOnlineGoods falls back to the normal_area list under the current filters.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)   //判断是否是“搜索”键
                {
                    showLoadingSmallToast();
                    p = 1;
                    readOnlineGoods(p, type, etSeachtext.getText().toString());
                    KeyBordUtils.getInstance().hideSoftKeyboard(etSeachtext);
                    return true;
                }
                return false;
            }
        });

        // bgcolor must be a string Color.parseColor accepts, such as "#RRGGBB"; an unparseable
        // value throws IllegalArgumentException here.
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("bgcolor"))){
            llRetailsParent.setBackgroundColor(getResources().getColor(R.color.gray_F7F7F7));
        }else {
            llRetailsParent.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgcolor")));
        }

        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("titleName"))){
            tvTitlename.setText("");
        }else {
            tvTitlename.setText(getIntent().getStringExtra("titleName"));
        }

        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("sign"))){
            // Without a non-empty "sign" extra, sign stays null and goods requests carry no signv.
            sign = null;
        }else {
            sign = getIntent().getStringExtra("sign");
        }
        // The header must be built before goodsAdapter. It creates the banner, category strip and
        // tab views that initEvent and the click callbacks use later.
        View view = initHeaderView();
        // Two-column grid. This activity is passed as both the refresh listener and the load-more
        // listener.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        superRefreshRecyclerView.init(gridLayoutManager, this, this);
        HomeFragmentOneHeaderLeftRightVerticatDecoration homeFragmentOneHeaderLeftRightVerticatDecoration = new HomeFragmentOneHeaderLeftRightVerticatDecoration(12, 12);
        superRefreshRecyclerView.addItemDecoration(homeFragmentOneHeaderLeftRightVerticatDecoration);
        goodsAdapter = new OnlineRetailGoodsAdapter(R.layout.item_online_retail_shopgoods, goodslist);
        goodsAdapter.setHeaderView(view);
        goodsAdapter.bindToRecyclerView(superRefreshRecyclerView.getRecyclerView());

        //跳去详情
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens product detail for the tapped row, passing its goods_id as a string extra
                // under "goodsID".
                Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
                intent.putExtra("goodsID", String.valueOf(goodslist.get(position).getGoods_id()));
                startActivity(intent);
            }
        });

        goodsAdapter.setSecondClickListener(new OnlineRetailGoodsAdapter.SecondClickListener() {
            @Override
            public void onItem(View view) {
                OnlineRetailDialog onlineRetailDialog = new OnlineRetailDialog(NormalRetailActivity.this);

                // The bean is read from the clicked view's tag, and a null tag returns without
                // showing the dialog.
                OnlineRetailGoodsBean onlineRetailGoodsBean = (OnlineRetailGoodsBean) view.getTag();

                if (onlineRetailGoodsBean == null) return;
                onlineRetailDialog.setData(onlineRetailGoodsBean);
                onlineRetailDialog.show();
            }
        });
    }

    private View initHeaderView() {
        // Inflated with no parent, so layout params are set explicitly to full width and content
        // height.
        View headerview = getLayoutInflater().inflate(R.layout.header_recycler_online_retail, null);
        headerview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        homeCBanner = (ConvenientBanner) headerview.findViewById(R.id.header_wj_fragmentone_cbanner);
        headerHorSmlTitleRecyclerview = (RecyclerView) headerview.findViewById(R.id.header_wj_fragmentone_hor_smltitle_recyclerview);
        tvOne = (TextView) headerview.findViewById(R.id.tv_recycler_online_retail_one);
        tvTwo = (TextView) headerview.findViewById(R.id.tv_recycler_online_retail_two);
        tvThree = (TextView) headerview.findViewById(R.id.tv_recycler_online_retail_foure_text);
        tvFoure = (TextView) headerview.findViewById(R.id.tv_recycler_online_retail_foure_price_text);
        flThreeLayout = (FrameLayout) headerview.findViewById(R.id.fl_recycler_online_retail_foure_frlayout);
        flFoureLayout = (FrameLayout) headerview.findViewById(R.id.fl_recycler_online_retail_foure_price_frlayout);
        ivThree = (ImageView) headerview.findViewById(R.id.iv_recycler_online_retail_three);
        ivFoure = (ImageView) headerview.findViewById(R.id.iv_recycler_online_retail_price_foure);
        // Tag 0 or 1 on each sort frame holds its direction toggle. It must be an Integer before
        // onClick unboxes it with (int) getTag().
        flThreeLayout.setTag(0);
        flFoureLayout.setTag(0);

        homeCBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_805ac0});
        homeCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages advance every 4000 ms; the images themselves arrive later through setLoopView.
        homeCBanner.startTurning(4000);
        homeCBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // beans is null until the banner request succeeds, so taps before then do nothing.
                // The tapped bean's media type, link and name are copied into an SPHomeBanners for
                // SPUtils.adTopage.
                if (beans == null) return;
                OnlineRetailBannerBean bean = beans.get(position);
                SPHomeBanners spHomeBanners = new SPHomeBanners();
                spHomeBanners.setMediaType(bean.getMedia_type());
                spHomeBanners.setAdLink(bean.getAd_link());
                spHomeBanners.setAdName(bean.getAd_name());
                SPUtils.adTopage(NormalRetailActivity.this, spHomeBanners);
            }
        });

        // Takes the shared category list, which starts empty and is filled by
        // readGoodsThirdCategoryList.
        wjFragmentSmlTitleAdapter = new WJFragmentSmlTitleAdapter(goodsThirdCategoryModelList, this);
        tvHeaderQuanbu = (TextView) headerview.findViewById(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu);
        horizontalSpaceItemDecoration = new HorizontalSpaceItemSmlTitleDecoration(10);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerHorSmlTitleRecyclerview.setLayoutManager(linearLayoutManager);
        headerHorSmlTitleRecyclerview.addItemDecoration(horizontalSpaceItemDecoration);
        headerHorSmlTitleRecyclerview.setAdapter(wjFragmentSmlTitleAdapter);

        tvHeaderQuanbu.setOnClickListener(this);
        wjFragmentSmlTitleAdapter.setOnSmlTitleClickListener(this);
        return headerview;
    }

    @Override
    public void initData() {
        // The four requests have no ordering between their callbacks, and each updates its own
        // part of the screen. Goods start at page 1 with type 1, no category, no sort and no
        // search key.
        getOnlineBanner();
        readcartNum();
        readGoodsThirdCategoryList();
        readOnlineGoods(p, type, "");
    }

    /**
     * Left empty because refresh is disabled in initSubViews.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void initEvent() {
        // These views come from the header, so initHeaderView must already have run.
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        flThreeLayout.setOnClickListener(this);
        flFoureLayout.setOnClickListener(this);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and the loading indicator is stopped at once
        // rather than in the callback. The current search text decides between the search endpoint
        // and the normal_area endpoint.
        p++;
        readOnlineGoods(p, type, etSeachtext.getText().toString());
        superRefreshRecyclerView.setLoadingMore(false);
    }

    public void readcartNum() {
        // Guests skip the request, so the badge keeps its layout state.
        if (!SPMobileApplication.getInstance().isLogined())
            return;
        RequestParams requestParams = new RequestParams();
        String url = SPMobileHttptRequest.getRequestUrl("api", "cart", "cart_num");
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                JSONObject jsonObject = (JSONObject) object;
                try {
                    int cartnumber = jsonObject.getInt("cart_num");
                    // The badge shows at most 99: a count of 150 is shown as "99", while 0 or a
                    // negative count hides the badge.
                    if (cartnumber > 0) {
                        tvCarNumber.setVisibility(View.VISIBLE);
                        cartnumber = cartnumber > 99 ? 99 : cartnumber;
                        tvCarNumber.setText(String.valueOf(cartnumber));
                    } else {
                        tvCarNumber.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error_msg, int ret) {
                hideLoadingSmallToast();
            }
        });
    }


    /**
     * Loads one page of goods. Page 1 replaces goodslist and later pages are appended. Failures
     * stop the loading indicators and step a failed later page back, so the next load-more asks
     * for it again.
     */
    public void readOnlineGoods(final int p, int type, String key) {
        RequestParams requestParams = new RequestParams();
        String url;
        // An empty key selects the category list, filtered by cat_id1 and goods_type. A non-empty
        // key searches by key_word only, dropping category and tab type, though orderby is still
        // added below.
        if (StringUtils.getInstance().isEmpty(key)) {
            url = SPMobileHttptRequest.getRequestUrl("api","Normal_area", "normal_area");
            requestParams.put("cat_id1",cat_id1);
            requestParams.put("goods_type",type);
        } else {
            url = SPMobileHttptRequest.getRequestUrl("api", "Normal_area", "search");
            requestParams.put("key_word",key);
        }
        requestParams.put("signv",sign);
        // The page goes as a string, and orderby is omitted while orderBy is empty.
        requestParams.put("p", "" + p);
        if (!StringUtils.getInstance().isEmpty(orderBy)) {
            requestParams.put("orderby", orderBy);
        }
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                // Clearing checks the activity's p field when the response arrives, not the page
                // this request carried.
                if (NormalRetailActivity.this.p == 1) {
                    goodslist.clear();
                }
                List<OnlineRetailGoodsBean> list = GsonUtil.jsonToList(object.toString(), OnlineRetailGoodsBean.class);
                // A null or empty page leaves the list as it is. A load-more past the last page
                // changes nothing on screen, but p stays advanced.
                if (null != list && list.size() > 0) {
                    goodslist.addAll(list);
                }
                goodsAdapter.notifyDataSetChanged();
            }

        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error_msg, int ret) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // Example: load-more raises p to 3 and that request fails, so p returns to 2 and
                // the next load-more asks for 3 again. If a filter change has reset p to 1 in the
                // meantime, the check fails and p is kept.
                if (p > 1 && p == NormalRetailActivity.this.p) {
                    NormalRetailActivity.this.p--;
                }
            }
        });
    }


    public void getOnlineBanner() {

        RequestParams requestParams = new RequestParams();
        String url = SPMobileHttptRequest.getRequestUrl("api", "Normal_area", "planting");
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                Gson gson = new Gson();

                JsonParser parser = new JsonParser();
                // The response must be a JSON array. Each element becomes one bean with type 1,
                // and its ad_code becomes that page's image, so banner page i matches
                // beans.get(i).
                JsonArray asJsonArray = parser.parse(object.toString()).getAsJsonArray();
                // A new list replaces beans on each success, so click positions index the latest
                // response.
                beans = new ArrayList<>();
                for (JsonElement repairEntity : asJsonArray) {
                    OnlineRetailBannerBean repairEntityBean = gson.fromJson(repairEntity, OnlineRetailBannerBean.class);
                    beans.add(repairEntityBean);
                    repairEntityBean.setType(1);
                }
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < beans.size(); i++) {
                    strings.add(beans.get(i).getAd_code());
                }
                setLoopView(strings);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error_msg, int ret) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
            }
        });
    }

    public void readGoodsThirdCategoryList() {
        RequestParams requestParams = new RequestParams();
        String url = SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThirdCategoryList");
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                hideLoadingSmallToast();
                if (null != object) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<GoodsThirdCategoryModel>>() {
                    }.getType();
                    List<GoodsThirdCategoryModel> classitybeans = gson.fromJson(object.toString(), type);
                    // Each success appends without clearing; initData calls this once.
                    goodsThirdCategoryModelList.addAll(classitybeans);
                    wjFragmentSmlTitleAdapter.notifyDataSetChanged();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String error_msg, int ret) {
                hideLoadingSmallToast();
                // Shows the server message only when one is given.
                if (null != error_msg)
                    showFailedToast(error_msg);
            }
        });
    }


    public void setLoopView(List<String> imgList) {
        // An empty list returns before setPages, so the banner keeps whatever pages it already
        // had.
        if (null == imgList || imgList.size() < 1)
            return;
        homeCBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, imgList);
    }


    @Override
    public void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel) {
        // Only the first flagged category is cleared before the new choice is flagged, which keeps
        // a single highlighted title.
        for (GoodsThirdCategoryModel goodsThirdCategoryModel1 : goodsThirdCategoryModelList) {
            if (goodsThirdCategoryModel1.isClick()) {
                goodsThirdCategoryModel1.setClick(false);
                break;
            }
        }
        goodsThirdCategoryModel.setClick(true);
        // The "all" button is drawn unselected while a category is active. type and orderBy keep
        // their values, and the search text is cleared so later load-more uses normal_area.
        tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_white_corner5));
        tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.red_F79FB9));
        wjFragmentSmlTitleAdapter.notifyDataSetChanged();
        p = 1;
        cat_id1 = String.valueOf(goodsThirdCategoryModel.getId());
        etSeachtext.setText("");
        readOnlineGoods(p, type, "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_online_retail_car:
                Intent intent = new Intent(NormalRetailActivity.this, SPMainActivity.class);
                intent.putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_SHOPCART);
                startActivity(intent);
                break;
            case R.id.tv_header_recycler_wj_fragmentone_consta_quanbu:
                // Clears the category highlight and empties cat_id1, which removes the category
                // filter from the next normal_area request.
                for (GoodsThirdCategoryModel goodsThirdCategoryModel : goodsThirdCategoryModelList) {
                    if (goodsThirdCategoryModel.isClick()) {
                        goodsThirdCategoryModel.setClick(false);
                        break;
                    }
                }
                tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_fb4c7f_corner5));
                tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.white));
                wjFragmentSmlTitleAdapter.notifyDataSetChanged();
                p = 1;
                cat_id1 = "";
                etSeachtext.setText("");
                readOnlineGoods(p, type, "");
                break;
            case R.id.tv_recycler_online_retail_one:
                // Tabs one and two change only goods_type and drop any sort order; both arrow
                // icons are hidden.
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                ivThree.setVisibility(View.GONE);
                ivFoure.setVisibility(View.GONE);
                p = 1;
                type = 1;
                orderBy = "";
                etSeachtext.setText("");
                readOnlineGoods(p, type, "");
                break;
            case R.id.tv_recycler_online_retail_two:
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                ivThree.setVisibility(View.GONE);
                ivFoure.setVisibility(View.GONE);
                p = 1;
                type = 2;
                orderBy = "";
                etSeachtext.setText("");
                readOnlineGoods(p, type, "");
                break;
            case R.id.fl_recycler_online_retail_foure_frlayout:
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                // Each sort frame flips its own tag. From 0 it sends desc and shows the up arrow;
                // from 1 it sends asc with the down arrow, so taps go desc, asc, desc. The other
                // frame's tag is not reset, so returning to it continues its own sequence.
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
                // Type 3 goes with this frame's order, and the price frame below uses type 4.
                type = 3;
                etSeachtext.setText("");
                readOnlineGoods(p, type, "");
                break;
            case R.id.fl_recycler_online_retail_foure_price_frlayout:
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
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
                etSeachtext.setText("");
                readOnlineGoods(p, type, "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static KeyBordUtils instance held on the class when this screen is destroyed.
        if (null != KeyBordUtils.keyBordUtils) {
            KeyBordUtils.keyBordUtils = null;
        }
    }
}
