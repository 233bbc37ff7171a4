/*
 * Shows a retail-area screen: a header with an auto-turning banner, a horizontal category strip
 * and four sort tabs, above a two-column grid of goods loaded one page at a time by POST requests.
 * The page counter p, the tab number type, the category cat_id1, the sort direction orderBy and
 * the search box text together decide what readOnlineGoods asks for. Each filter or tab change
 * resets p to 1, clears the search text and asks again; load-more only raises p. goodsRequestSeq
 * ties each response to the first-page load it belongs to, so replies from an earlier filter are
 * dropped. The cart badge and the category strip are filled by their own requests.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.valvitor.mall.utils.KeyBordUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the refresh/load-more listener of the list, the click listener of the category strip,
 * and the click listener of the header tabs and the top bar.
 */
public class OnlineRetailActivity extends SPBaseActivity implements OnRefreshListener,
        OnLoadMoreListener, WJFragmentSmlTitleAdapter.OnSmlTitleClickListener, View.OnClickListener {
    private SuperRefreshRecyclerView superRefreshRecyclerView;
    ConvenientBanner homeCBanner;
    RecyclerView headerHorSmlTitleRecyclerview;
    HorizontalSpaceItemSmlTitleDecoration horizontalSpaceItemDecoration;
    private WJFragmentSmlTitleAdapter wjFragmentSmlTitleAdapter;
    List<GoodsThirdCategoryModel> goodsThirdCategoryModelList;
    private TextView tvHeaderQuanbu;
    private OnlineRetailGoodsAdapter goodsAdapter;
    List<OnlineRetailGoodsBean> goodslist;
    LinearLayout llRetailsParent;
    private EditText etSearch;
    /**
     * Current page, counted from 1. onLoadMore raises it before asking, a failed later page lowers
     * it again, and every filter change sets it back to 1.
     */
    private int p = 1;
    /**
     * Raised only when page 1 is asked for; later pages reuse the current value. A page-2 reply
     * that was sent before a newer page-1 request therefore carries an old number and is ignored.
     */
    private int goodsRequestSeq = 0;
    private RelativeLayout rlTop;
    private RelativeLayout rlcar;
    private TextView tvCarNumber;
    private TextView tvOne, tvTwo, tvThree, tvFoure,tvTitlename;
    private FrameLayout flThreeLayout, flFoureLayout;
    private ImageView ivThree, ivFoure;
    /**
     * Tab number from 1 to 4, set by the four header tabs. It is sent as goods_type only on the
     * plain listing request, never with a keyword search.
     */
    private int type = 1;
    /**
     * Empty means no category filter; a strip item puts its id here, and the "all" label empties
     * it again.
     */
    private String cat_id1 = "";//分类
    /**
     * Holds "desc", "asc" or empty. Tabs one and two empty it, tabs three and four toggle it, and
     * an empty value is left out of the request.
     */
    private String orderBy = "";//排序规则

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_retail);
        setTranslucentStatus(this);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        // The top bar is made exactly as tall as the status bar, so the screen content starts
        // below the translucent status bar set just above.
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        //获取当前控件的布局对象
        layoutParams.height = getStatusBarHeight(this);//设置当前控件布局的高度
        rlTop.setLayoutParams(layoutParams);
        setBaseHeader();
    }

    /**
     * The search row, given a click listener in initSubViews; its id has no case in onClick, so a
     * tap on it starts nothing there.
     */
    LinearLayout llSearch;
    @Override
    public void initSubViews() {
        // Both lists are created before the header and the adapters, because the adapters are
        // built on these same list objects and the responses later change them in place.
        goodsThirdCategoryModelList = new ArrayList<>();
        goodslist = new ArrayList<>();
        etSearch = (EditText) findViewById(R.id.et_online_retail);
        llRetailsParent = (LinearLayout) findViewById(R.id.ll_activity_online_retails_parent);
        rlcar = (RelativeLayout) findViewById(R.id.rl_online_retail_car);
        llSearch = (LinearLayout) findViewById(R.id.ll_online_retail_search);
        tvCarNumber = (TextView) findViewById(R.id.tv_activity_online_retail_number);
        tvTitlename = (TextView) findViewById(R.id.tv_titleName);
        rlcar.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        superRefreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.fragment_childfind_superrecyclerview);
        // Pull-to-refresh is off, so the empty onRefresh is never reached from a pull; only
        // load-more feeds the list.
        superRefreshRecyclerView.setRefreshEnabled(false);
        // The optional bgcolor extra must be a string Color.parseColor accepts; when it is absent
        // or empty a fixed light gray is used.
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("bgcolor"))) {
            llRetailsParent.setBackgroundColor(getResources().getColor(R.color.gray_F7F7F7));
        } else {
            llRetailsParent.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgcolor")));
        }
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("titleName"))) {
            tvTitlename.setText("");
        } else {
            tvTitlename.setText(getIntent().getStringExtra("titleName"));
        }
        // The header must exist before the adapter so that it can be set as the adapter's header
        // view.
        View headerView = initHeaderView();
        // Two goods per row; the header is added to the same grid, above the goods.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        superRefreshRecyclerView.init(gridLayoutManager, this, this);
        HomeFragmentOneHeaderLeftRightVerticatDecoration homeFragmentOneHeaderLeftRightVerticatDecoration = new HomeFragmentOneHeaderLeftRightVerticatDecoration(12, 12);
        superRefreshRecyclerView.addItemDecoration(homeFragmentOneHeaderLeftRightVerticatDecoration);
        goodsAdapter = new OnlineRetailGoodsAdapter(R.layout.item_online_retail_shopgoods, goodslist);
        goodsAdapter.setHeaderView(headerView);
        goodsAdapter.bindToRecyclerView(superRefreshRecyclerView.getRecyclerView());
        // Every child id falls to the default branch, so any clickable child of a goods cell opens
        // the product detail for that row's goods_id.
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    default:
                        Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
                        intent.putExtra("goodsID", String.valueOf(goodslist.get(position).getGoods_id()));
                        startActivity(intent);
                        break;
                }
            }
        });
        // The goods cell stores its bean in the clicked view's tag; without a tag nothing is
        // shown, otherwise a dialog opens filled with that bean.
        goodsAdapter.setSecondClickListener(new OnlineRetailGoodsAdapter.SecondClickListener() {
            @Override
            public void onItem(View view) {
                OnlineRetailDialog onlineRetailDialog = new OnlineRetailDialog(OnlineRetailActivity.this);
                OnlineRetailGoodsBean goodsBean = (OnlineRetailGoodsBean) view.getTag();
                if (goodsBean == null) {
                    return;
                }
                onlineRetailDialog.setData(goodsBean);
                onlineRetailDialog.show();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; it starts again at page 1 with the
                // typed text and returns true so the action is consumed. Any other action returns
                // false and is left to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showLoadingSmallToast();
                    p = 1;
                    // Non-empty text goes to the search endpoint; empty text falls back to the
                    // plain listing with the current category and tab.
                    readOnlineGoods(p, type, etSearch.getText().toString());
                    KeyBordUtils.getInstance().hideSoftKeyboard(etSearch);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Inflated without a parent, so full-width, wrap-content layout params are set by hand before
     * the header is handed to the adapter.
     */
    private View initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_recycler_online_retail, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        homeCBanner = (ConvenientBanner) headerView.findViewById(R.id.header_wj_fragmentone_cbanner);
        headerHorSmlTitleRecyclerview = (RecyclerView) headerView.findViewById(R.id.header_wj_fragmentone_hor_smltitle_recyclerview);
        tvOne = (TextView) headerView.findViewById(R.id.tv_recycler_online_retail_one);
        tvTwo = (TextView) headerView.findViewById(R.id.tv_recycler_online_retail_two);
        tvThree = (TextView) headerView.findViewById(R.id.tv_recycler_online_retail_foure_text);
        tvFoure = (TextView) headerView.findViewById(R.id.tv_recycler_online_retail_foure_price_text);
        flThreeLayout = (FrameLayout) headerView.findViewById(R.id.fl_recycler_online_retail_foure_frlayout);
        flFoureLayout = (FrameLayout) headerView.findViewById(R.id.fl_recycler_online_retail_foure_price_frlayout);
        ivThree = (ImageView) headerView.findViewById(R.id.iv_recycler_online_retail_three);
        ivFoure = (ImageView) headerView.findViewById(R.id.iv_recycler_online_retail_price_foure);
        // Each sort frame keeps its next direction in its tag: 0 means the next tap asks for desc,
        // 1 means asc. Both start at 0.
        flThreeLayout.setTag(0);
        flFoureLayout.setTag(0);
        //设置指示器（默认左边，也可以设置为右边）
        homeCBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_805ac0});
        //设置指示器的方向（左、中、右）
        homeCBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages turn every 4000 ms.
        homeCBanner.startTurning(4000);    //设置自动切换（同时设置了切换时间间隔）
        homeCBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // beans stays null until the banner reply arrives, so a tap before that does
                // nothing. Otherwise position indexes beans, which matches the order of the image
                // list built from beans.
                if (null != beans) {
                    OnlineRetailBannerBean onlineRetailBannerBean = beans.get(position);
                    // The banner bean's media type, link and name are copied into an SPHomeBanners
                    // so the shared SPUtils.adTopage can route the tap.
                    SPHomeBanners spHomeBanners = new SPHomeBanners();
                    spHomeBanners.setMediaType(onlineRetailBannerBean.getMedia_type());
                    spHomeBanners.setAdLink(onlineRetailBannerBean.getAd_link());
                    spHomeBanners.setAdName(onlineRetailBannerBean.getAd_name());
                    SPUtils.adTopage(OnlineRetailActivity.this, spHomeBanners);
                }
            }
        });
        // The strip adapter shares goodsThirdCategoryModelList, so filling that list and calling
        // notifyDataSetChanged is enough to show the categories.
        wjFragmentSmlTitleAdapter = new WJFragmentSmlTitleAdapter(goodsThirdCategoryModelList, this);
        tvHeaderQuanbu = (TextView) headerView.findViewById(R.id.tv_header_recycler_wj_fragmentone_consta_quanbu);
        HorizontalSpaceItemSmlTitleDecoration decoration = new HorizontalSpaceItemSmlTitleDecoration(10);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerHorSmlTitleRecyclerview.setLayoutManager(llManager);
        headerHorSmlTitleRecyclerview.addItemDecoration(decoration);//添加自定义的分割线
        headerHorSmlTitleRecyclerview.setAdapter(wjFragmentSmlTitleAdapter);
        tvHeaderQuanbu.setOnClickListener(this);
        wjFragmentSmlTitleAdapter.setOnSmlTitleClickListener(this);
        return headerView;
    }

    /**
     * The four requests are sent together and can finish in any order; each fills its own views.
     * The goods call uses p == 1, so it starts the first request generation.
     */
    @Override
    public void initData() {
        getOnlineBanner();
        readcartNum();
        readGoodsThirdCategoryList();
        readOnlineGoods(p,type, "");
    }

    /**
     * Uses the tab views found in initHeaderView, so it only works after initSubViews has built
     * the header.
     */
    @Override
    public void initEvent() {
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        flThreeLayout.setOnClickListener(this);
        flFoureLayout.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Example: p goes from 1 to 2 and page 2 is asked for under the current goodsRequestSeq.
        // If it fails, the failure handler steps p back to 1.
        p++;
        // Reading the search box here makes paging continue a search while text is present, and
        // continue the plain listing when it is empty.
        readOnlineGoods(p,type, etSearch.getText().toString());
        // The spinner is stopped right away, not when the reply arrives.
        superRefreshRecyclerView.setLoadingMore(false);
    }

    /**
     * Skipped when no user is logged in, so the badge keeps its layout state. The count is shown
     * only when above 0 and capped at 99: a count of 150 shows "99".
     */
    public void readcartNum() {
        if (!SPMobileApplication.getInstance().isLogined()) {
            return;
        }
        String url = SPMobileHttptRequest.getRequestUrl("api", "cart", "cart_num");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String response, Object data) {
                // The success data is taken to be a JSONObject; a missing cart_num key throws
                // JSONException, which is only printed and leaves the badge unchanged.
                JSONObject cartJosnObject = (JSONObject) data;
                try {
                    int cartNum = cartJosnObject.getInt("cart_num");
                    if (cartNum > 0) {
                        tvCarNumber.setVisibility(View.VISIBLE);

                        if (cartNum > 99) {
                            cartNum = 99;
                        }
                        tvCarNumber.setText(String.valueOf(cartNum));
                    } else {
                        tvCarNumber.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String response, int errorNo) {
                hideLoadingSmallToast();
            }
        });
    }

    /**
     * The parameter p hides the field of the same name; this method reads the parameter and never
     * changes the field, so callers must set the field first when they want it stored.
     */
    public void readOnlineGoods(final int p,int type, String keyword) {
        String url;
        RequestParams requestParams = new RequestParams();
        // Empty keyword: the listing endpoint with cat_id1 and goods_type. Keyword: the search
        // endpoint with key_word only, so category and tab are not sent, although orderby still is
        // when set.
        if (StringUtils.getInstance().isEmpty(keyword)) {
            url = SPMobileHttptRequest.getRequestUrl("api", "Retail_area", "retail_area");
            requestParams.put("cat_id1", cat_id1);
            requestParams.put("goods_type", type);
        } else {
            url = SPMobileHttptRequest.getRequestUrl("api", "Retail_area", "search");
            requestParams.put("key_word", keyword);
        }
        requestParams.put("p", p + "");
        if(!StringUtils.getInstance().isEmpty(orderBy)){
            requestParams.put("orderby", orderBy);
        }
        // Example: the first load takes seq 1; load-more for page 2 keeps seq 1; a tab tap then
        // sends page 1 with seq 2. When the old page-2 reply arrives, its seq 1 no longer equals
        // 2, so it is dropped.
        final boolean firstPage = p == 1;
        final int seq = firstPage ? ++goodsRequestSeq : goodsRequestSeq;
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String response, Object data) {
                // The loading indicators are stopped before the staleness check, so an ignored
                // reply still ends the spinner.
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // A response that belongs to an older first-page load is ignored. The list is
                // cleared only when this request was for page 1; later pages are appended.
                if (seq != goodsRequestSeq) {
                    return;
                }
                if (firstPage) {
                    goodslist.clear();
                }

                Gson gson = new Gson();
                // The data is parsed as a JSON array of goods beans.
                List<OnlineRetailGoodsBean> goodsBeen = gson.fromJson(data.toString(), new TypeToken<List<OnlineRetailGoodsBean>>() {
                }.getType());

                // An empty or null page adds nothing, but the adapter is still told to redraw, and
                // p stays at the page just asked for.
                if (goodsBeen != null && goodsBeen.size() > 0) {
                    goodslist.addAll(goodsBeen);
                }
                goodsAdapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String response, int errorNo) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // A failed later page is stepped back, so the next load-more asks for it again.
                if (seq == goodsRequestSeq && p > 1 && p == OnlineRetailActivity.this.p) {
                    OnlineRetailActivity.this.p--;
                }
                Log.e("datas", response);

            }
        });
    }

    /**
     * 获取网络轮播广告图
     */
    List<OnlineRetailBannerBean> beans;

    /**
     * Each success builds a new beans list, so banner taps always index the latest reply. A
     * failure only stops indicators and keeps any earlier banner pages.
     */
    public void getOnlineBanner() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Retail_area", "planting");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String response, Object data) {
                superRefreshRecyclerView.setRefreshing(false);
                Gson gson = new Gson();
                JsonElement el = new JsonParser().parse(data.toString());
                // The data must be a JSON array; each element becomes one banner bean.
                JsonArray jsonArr = el.getAsJsonArray();
                beans = new ArrayList<>();
                for (JsonElement element : jsonArr) {
                    OnlineRetailBannerBean bean = gson.fromJson(element, OnlineRetailBannerBean.class);
                    beans.add(bean);
                    // The bean is already in the list, but it is the same object, so the type set
                    // here is seen through beans as well.
                    bean.setType(1);
                }
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < beans.size(); i++) {
                    // Each banner's ad_code is used as its image address; the list keeps the order
                    // of beans, which the banner click handler relies on.
                    stringList.add(beans.get(i).getAd_code());
                }
                setLoopView(stringList);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String response, int errorNo) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
            }
        });
    }

    /**
     * Appends to the shared category list without clearing it, so each successful call adds its
     * items after those already there.
     */
    public void readGoodsThirdCategoryList() {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThirdCategoryList");
        RequestParams requestParams = new RequestParams();
        SPBaseRequest.postRequest(url, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String response, Object data) {
                if (data != null) {
                    Gson gson = new Gson();
                    // The data is parsed as a JSON array of category models; a null reply data
                    // skips parsing and leaves the strip as it is.
                    List<GoodsThirdCategoryModel> searchHisList = gson.fromJson(data.toString(),
                            new TypeToken<List<GoodsThirdCategoryModel>>() {
                            }.getType());
                    goodsThirdCategoryModelList.addAll(searchHisList);
                    wjFragmentSmlTitleAdapter.notifyDataSetChanged();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String response, int errorNo) {
                hideLoadingSmallToast();
                // On failure the response text, when present, is shown as a toast.
                if (response != null) {
                    showFailedToast(response);
                }
            }
        });
    }


    /**
     * @param urls 网络轮播图地址
     */
    public void setLoopView(List<String> urls) {
        // A null or empty list leaves the banner without pages, so the earlier page setup and
        // auto-turning have nothing to show.
        if (urls == null || urls.size() < 1) {
            return;
        }
        //设置图片加载器
        homeCBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        }, urls);
    }


    /**
     * The loop stops at the first selected item, so it keeps the rule that at most one category is
     * selected at a time. The "all" label is then drawn as not selected.
     */
    @Override
    public void onSmlTitleClickListener(GoodsThirdCategoryModel goodsThirdCategoryModel) {
        //全部背景 文字颜色改为默认，并取消本地数据中存在的所有点击属性
        for (GoodsThirdCategoryModel goodsThirdCategoryModel1 : goodsThirdCategoryModelList) {
            if (goodsThirdCategoryModel1.isClick()) {
                goodsThirdCategoryModel1.setClick(false);
                break;
            }
        }
        goodsThirdCategoryModel.setClick(true);
        tvHeaderQuanbu.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_white_corner5));
        tvHeaderQuanbu.setTextColor(getResources().getColor(R.color.red_F79FB9));
        wjFragmentSmlTitleAdapter.notifyDataSetChanged();
        // Switching category keeps type and orderBy, clears the search text and reloads from page
        // 1; the empty keyword sends the request to the listing endpoint, where cat_id1 is used.
        p = 1;
        cat_id1 = String.valueOf(goodsThirdCategoryModel.getId());
        etSearch.setText("");
        readOnlineGoods(p,type, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // "All" clears the category selection and the cat_id1 filter but keeps the current tab
            // and sort direction.
            case R.id.tv_header_recycler_wj_fragmentone_consta_quanbu://全部
            {
                //全部背景 文字颜色改为选中状态,并取消本地数据中存在的所有点击属性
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
                etSearch.setText("");
                readOnlineGoods(p, type, "");
            }
            break;
            // Tab one sets type 1 and clears orderBy. The sort frames' tags are not reset, so a
            // later tap on tab three or four carries on from the direction it last left.
            case R.id.tv_recycler_online_retail_one:
            {
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                ivThree.setVisibility(View.GONE);
                ivFoure.setVisibility(View.GONE);
                p = 1;
                type=1;
                orderBy="";
                etSearch.setText("");
                readOnlineGoods(p, type, "");
            }
            break;
            // Same as tab one, with type 2.
            case R.id.tv_recycler_online_retail_two:
            {
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                ivThree.setVisibility(View.GONE);
                ivFoure.setVisibility(View.GONE);
                p = 1;
                type=2;
                orderBy="";
                etSearch.setText("");
                readOnlineGoods(p, type, "");
            }
            break;
            // Toggles through the tag: first tap tag 0 → desc with the up arrow and tag 1; second
            // tap → asc with the down arrow and tag 0. The price frame's tag is not touched.
            case R.id.fl_recycler_online_retail_foure_frlayout:
            {
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                // The tag was set as an Integer in initHeaderView, so the cast unboxes it back to
                // 0 or 1.
                if ((int) flThreeLayout.getTag() == 0) {//点击时0，接口desc
                    ivThree.setImageResource(R.drawable.icon_red_jiantou_up);
                    orderBy="desc";
                    flThreeLayout.setTag(1);
                } else {//点击时为1，接口参数是asc
                    ivThree.setImageResource(R.drawable.icon_red_jiantou_down);
                    orderBy="asc";
                    flThreeLayout.setTag(0);
                }
                ivThree.setVisibility(View.VISIBLE);
                ivFoure.setVisibility(View.GONE);
                p = 1;
                // orderBy is shared by tabs three and four, so the direction last picked is what
                // is sent, together with type 3 or 4.
                type=3;
                etSearch.setText("");
                readOnlineGoods(p, type, "");
            }
            break;
            // Works like tab three but on its own tag and arrow, with type 4.
            case R.id.fl_recycler_online_retail_foure_price_frlayout://价格
            {
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                if ((int) flFoureLayout.getTag() == 0) {//点击时0，接口desc
                    ivFoure.setImageResource(R.drawable.icon_red_jiantou_up);
                    orderBy="desc";
                    flFoureLayout.setTag(1);
                } else {//点击时为1，接口参数是asc
                    ivFoure.setImageResource(R.drawable.icon_red_jiantou_down);
                    orderBy="asc";
                    flFoureLayout.setTag(0);
                }
                ivThree.setVisibility(View.GONE);
                ivFoure.setVisibility(View.VISIBLE);
                p = 1;
                type=4;
                etSearch.setText("");
                readOnlineGoods(p, type, "");
            }
            break;
            // Opens the main screen on its cart tab and closes this screen, so Back does not
            // return here.
            case R.id.rl_online_retail_car://购物车
                Intent intent =new Intent(this,SPMainActivity.class);
                intent.putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_SHOPCART);
                startActivity(intent);
                finish();
                break;
        }
    }
}
