/*
 * Shows a product list screen with a horizontal banner carousel, a strip of third-level category
 * chips, four sort tabs, a search box and a two-column goods grid that loads page by page.
 * initSubViews builds the views and listeners, and initData starts the banner, cart-count,
 * category and goods requests. Every filter change ends in readOnlineGoods, which sends cat_id1,
 * type, orderBy, the search text, sign and the grid's page index. Two listeners, one for the app
 * bar offset and one for the pull-to-refresh header, share the preImage, middImage and latterImage
 * fields and rescale the centred banner image and its neighbours as the header collapses or is
 * pulled down. The "sign" intent extra must be present for the grid and its click handlers to be
 * set up.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.leochuan.CenterSnapHelper;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.ScrollHelper;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.BaseQuickAdapterLeftRightVerticatDecoration;
import com.valvitor.mall.adapter.NormalRetailAdapter;
import com.valvitor.mall.adapter.NormalRetailRecyclerViewBannerAdatper;
import com.valvitor.mall.adapter.NormalSmlAdapter;
import com.valvitor.mall.entity.GoodsThirdCategoryModel;
import com.valvitor.mall.entity.OnlineRetailBannerBean;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.utils.GsonUtil;
import com.valvitor.mall.utils.KeyBordUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.OnlineRetailDialog;
import com.valvitor.mall.widget.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.valvitor.mall.widget.supersmartrefreshlayout.header.SuperSmartFalsifyHeader;
import com.valvitor.mall.widget.supersmartrefreshlayout.listerners.OnMALoadMoreListener;
import com.valvitor.mall.widget.supersmartrefreshlayout.listerners.OnMARefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh, load-more and click listener: superRefreshRecyclerView.init and
 * initEvent register this instance for those roles.
 */
public class NormalRetailActivityV2 extends SPBaseActivity implements OnMARefreshListener, OnMALoadMoreListener, View.OnClickListener {
    private String TAG = NormalRetailActivityV2.class.getSimpleName();
    private RecyclerView bannerRecyclerView;
    List<OnlineRetailBannerBean> bannersList = new ArrayList<>();
    List<GoodsThirdCategoryModel> goodsThirdCategoryModelList = new ArrayList<>();
    private NormalRetailRecyclerViewBannerAdatper normalRetailRecyclerViewBannerAdatper;
    private CenterSnapHelper centerSnapHelper;
    private RecyclerView normalSmlRecyclerView;
    private NormalSmlAdapter normalSmlAdapter;
    private SuperSmartRefreshPreLoadRecyclerView superRefreshRecyclerView;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private EditText etSeachtext;
    private TextView tvTitlename;
    private FrameLayout titleFrameOne;
    private FrameLayout titleFrameTwo;
    private FrameLayout titleFrameThree;
    private FrameLayout titleFrameFoure;
    private FrameLayout flRightCarLayout;
    private ImageView ivThree;
    private ImageView ivFoure;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    private TextView tvFoure;

    private NormalRetailAdapter goodsAdapter;
    private List<OnlineRetailGoodsBean> goodslist = new ArrayList<>();
    /**
     * Seventy percent of the collapsing toolbar's height, measured after layout. Until then it
     * stays 0, so the app bar scaling branch cannot run, because no nonzero offset passes both of
     * its checks against 0.
     */
    private int defaultColleapsingHeight = 0;
    /**
     * Sort mode sent as goods_type. onClick sets it from 1 to 4 for the four tabs, and it starts
     * at 1, so the first load uses mode 1.
     */
    private int type = 1;
    /**
     * Empty when the "all" chip is selected, otherwise the chosen category id as a decimal string;
     * it is sent on every goods request.
     */
    private String cat_id1 = "";//分类id
    /**
     * Empty for tabs 1 and 2, so no orderby parameter is sent; the sales and price tabs set it to
     * "asc" or "desc".
     */
    private String orderBy = "";
    /**
     * Pull-down distance in pixels over which the refresh header scales the banner. At a pull of
     * 90 the ratio is 0.5, and from 180 on the scales are left as last set.
     */
    final int bannerOffset = 180;
    /**
     * Screen width read in onCreate; it caps the computed width of the centred banner image in
     * both scaling listeners.
     */
    int phoneWidth = 0;
    /**
     * Collapsing toolbar height plus twice dp_10, measured after layout; it caps the computed
     * height of the centred banner image.
     */
    int maxExpandsHeight = 0;
    /**
     * Taken from the "sign" intent extra and sent as signv. initSubViews stops before building the
     * grid when it is empty.
     */
    String sign;

    //控制轮播图的移动，切换缩放比例
    private ImageView preImage;
    /**
     * Looked up again from the adapter by position on every callback, so each may be null when
     * that item has no bound view. Both scaling listeners write these fields and read them back.
     */
    private ImageView middImage;
    private ImageView latterImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout whose views initSubViews then looks up by id.
        setContentView(R.layout.activity_normal_retailv2);
        setBaseHeader();
        phoneWidth = ScreentUtil.getInstance().getScreenWidth(this);
    }

    @Override
    public void initSubViews() {
        // The request callbacks below hide this toast again when they finish.
        showLoadingSmallToast();
        //初始化轮播图
        bannerRecyclerView = findViewById(R.id.viewpager_normal_retailv2_lunbotu);//recylcerview
        // Banner setup: dp_10 spacing, a minimum scale of 1.0, move speed 1 and at most three
        // visible items. CenterSnapHelper snaps the nearest item to the centre, and the size
        // changes are done by the two listeners further down.
        int offset = DensityUtil.getInstance().getDimensionPixelOffset(this, R.dimen.dp_10);
        final ScaleLayoutManager scaleLayoutManager = new ScaleLayoutManager(this, offset, ScaleLayoutManager.HORIZONTAL);
        scaleLayoutManager.setMinScale(1.0f);
        scaleLayoutManager.setMoveSpeed(1.00f);
        scaleLayoutManager.setMaxVisibleItemCount(3);
        bannerRecyclerView.setLayoutManager(scaleLayoutManager);
        centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(bannerRecyclerView);
        normalRetailRecyclerViewBannerAdatper = new NormalRetailRecyclerViewBannerAdatper(R.layout.item_normal_retail_recylcerview_banner, bannersList, this);
        // Binding the adapter to the RecyclerView is what lets getViewByPosition find item views
        // later in the scaling listeners.
        normalRetailRecyclerViewBannerAdatper.bindToRecyclerView(bannerRecyclerView);

        //商品三级分类联动
        normalSmlRecyclerView = findViewById(R.id.normal_retaiv_recyclerview_smltitle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        normalSmlRecyclerView.setLayoutManager(linearLayoutManager);
        // The chip adapter shares goodsThirdCategoryModelList. readGoodsThirdCategoryList fills
        // it, and the chip click handler flips its click flags.
        normalSmlAdapter = new NormalSmlAdapter(R.layout.item_normal_saml, goodsThirdCategoryModelList);
        normalSmlAdapter.bindToRecyclerView(normalSmlRecyclerView);

        //recylcerview
        superRefreshRecyclerView = findViewById(R.id.normal_retaiv_superrecyclerview);
        collapsingToolbarLayout = findViewById(R.id.normal_retailv2_conllaplayout);
        appBarLayout = findViewById(R.id.normal_retailv2_appbarlayout);
        etSeachtext = (EditText) findViewById(R.id.et_normal_retail_seachtext);
        tvTitlename = findViewById(R.id.tv_titleName);
        titleFrameOne = findViewById(R.id.fl_normal_retailv_tuijian);
        titleFrameTwo = findViewById(R.id.fl_normal_retailv_zuixin);
        titleFrameThree = findViewById(R.id.fl_normal_retailv_xiaoliang);
        titleFrameFoure = findViewById(R.id.fl_normal_retailv_price);
        flRightCarLayout = findViewById(R.id.fr_normal_retailv2_rightcar);
        ivThree = findViewById(R.id.iv_recycler_online_retail_price_three);
        ivFoure = findViewById(R.id.iv_recycler_online_retail_price_foure);
        tvOne = findViewById(R.id.tv_normal_one);
        tvTwo = findViewById(R.id.tv_normal_two);
        tvThree = findViewById(R.id.tv_normal_three);
        tvFoure = findViewById(R.id.tv_normal_foure);
        // These tags hold each sort tab's direction toggle, 0 or 1. onClick casts them back to
        // int, so they must be set before a tab can be tapped.
        tvThree.setTag(0);
        tvFoure.setTag(0);

        //获取高度
        collapsingToolbarLayout.post(new Runnable() {
            @Override
            public void run() {
                defaultColleapsingHeight = (int) (collapsingToolbarLayout.getHeight() * 0.7);
                maxExpandsHeight = collapsingToolbarLayout.getHeight() + DensityUtil.getInstance().getDimensionPixelOffset(NormalRetailActivityV2.this, R.dimen.dp_10) * 2;
            }
        });
        //轮播图效果
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // With no banners there is nothing to scale.
                if (bannersList.size() <= 0) {
                    return;
                }

                int indexPosition = scaleLayoutManager.getCurrentPosition();//当前轮播图viewdataposition；
                // With two or more banners, the previous image wraps to the last item when the
                // centre is item 0. A following image is taken only when there are three or more
                // banners, and it falls back to item 0 when the next position has no view, as
                // happens at the end of the list.
                if (bannersList.size() >= 2) {
                    middImage = (ImageView) normalRetailRecyclerViewBannerAdatper.getViewByPosition(indexPosition, R.id.item_iv_normal_retail_recyclerview_banner);//当前显示图片
                    if (indexPosition >= 1) {
                        preImage = (ImageView) normalRetailRecyclerViewBannerAdatper.getViewByPosition(indexPosition - 1, R.id.item_iv_normal_retail_recyclerview_banner);
                    } else {
                        preImage = (ImageView) normalRetailRecyclerViewBannerAdatper.getViewByPosition(bannersList.size() - 1, R.id.item_iv_normal_retail_recyclerview_banner);
                    }
                    if (bannersList.size() >= 3) {
                        latterImage = (ImageView) normalRetailRecyclerViewBannerAdatper.getViewByPosition(indexPosition + 1, R.id.item_iv_normal_retail_recyclerview_banner);
                        if (latterImage == null) {
                            latterImage = (ImageView) normalRetailRecyclerViewBannerAdatper.getViewByPosition(0, R.id.item_iv_normal_retail_recyclerview_banner);
                        }
                    } else {
                        latterImage = null;//少于三个元素时，后一张图片就不用设置
                    }
                } else {
                    preImage = null;
                    latterImage = null;
                    if (bannersList.size() <= 0) {
                        middImage = null;
                    }
                }

                // When fully expanded, normal move speed is restored and the current item is
                // smooth-scrolled back to the centre by the offset the layout manager reports.
                // Otherwise move speed is set to 0, and a fling that is still settling is steered
                // toward the view at position 0.
                if (verticalOffset == 0) {
                    scaleLayoutManager.setMoveSpeed(1);
                    //设置速度，让RecyclerView在滑动的时候也能滚动到中心；
                    int offsetX = scaleLayoutManager.getOffsetToPosition(indexPosition);
                    if (scaleLayoutManager.getOrientation() == ScaleLayoutManager.VERTICAL) {
                        bannerRecyclerView.smoothScrollBy(0, offsetX);
                    } else {
                        bannerRecyclerView.smoothScrollBy(offsetX, 0);
                    }
                } else {
                    scaleLayoutManager.setMoveSpeed(0);
                    //设置速度
                    if (bannerRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        ScrollHelper.smoothScrollToTargetView(bannerRecyclerView, scaleLayoutManager.findViewByPosition(0));
                    }
                }

                // Full expansion returns all three images to natural size and removes the
                // neighbours' shift.
                if (verticalOffset == 0) {
                    if (middImage != null) {
                        middImage.setScaleX(1.0f);
                        middImage.setScaleY(1.0f);
                    }
                    if (preImage != null) {
                        preImage.setScaleX(1.0f);
                        preImage.setScaleY(1.0f);
                        preImage.setTranslationX(0.0f);
                    }
                    if (latterImage != null) {
                        latterImage.setScaleX(1.0f);
                        latterImage.setScaleY(1.0f);
                        latterImage.setTranslationX(0.0f);
                    }
                } else if (Math.abs(verticalOffset) <= defaultColleapsingHeight && middImage != null) {
                    if (Math.abs(verticalOffset) > 0 && Math.abs(verticalOffset) < defaultColleapsingHeight) {
                        int middHeigh = middImage.getHeight();
                        int middW = middImage.getWidth();

                        //scale的放大变化都和appbarlayout的偏移位移成正比的；
                        float ratio = (Math.abs(verticalOffset) / (float) defaultColleapsingHeight);
                        int currentMiddHeight = (int) (middHeigh + middHeigh * ratio);
                        int currentMiddWidth = (int) (middW + middW * ratio);

                        if (currentMiddWidth >= phoneWidth) {
                            currentMiddWidth = phoneWidth;
                        }
                        if (currentMiddHeight >= maxExpandsHeight) {
                            currentMiddHeight = maxExpandsHeight;
                        }

                        // The scale is the original size over the target, so it stays at or below
                        // 1 unless a cap makes the target smaller than the image.
                        float midScaleX = (float) middImage.getWidth() / (float) currentMiddWidth;
                        float midScaleY = (float) middImage.getHeight() / (float) currentMiddHeight;

                        middImage.setScaleX(midScaleX);
                        middImage.setScaleY(midScaleY);

                        // Neighbours take the same scale and are shifted toward the centre. With
                        // width 300 and scale 0.67, the previous image moves right by about 100 px
                        // and the following one moves left by the same amount.
                        if (preImage != null) {
                            preImage.setScaleX(midScaleX);
                            preImage.setScaleY(midScaleY);
                            preImage.setTranslationX(preImage.getWidth() - preImage.getWidth() * midScaleX);
                        }
                        if (latterImage != null) {
                            latterImage.setScaleX(midScaleX);
                            latterImage.setScaleY(midScaleY);
                            latterImage.setTranslationX(latterImage.getWidth() * midScaleX - latterImage.getWidth());
                        }
                    }
                }
            }
        });
        //刷新移动的时候，过渡图片
        ((SuperSmartFalsifyHeader) superRefreshRecyclerView.getSmartRefreshLayout().getRefreshHeader()).setOnSuperOnMoveingListener(new SuperSmartFalsifyHeader.OnSuperOnMoveingListener() {
            @Override
            public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
                if (bannersList.size() <= 0) {
                    return;
                }

                int midPostion = scaleLayoutManager.getCurrentPosition();//当前显示居中的viewdataposition
                middImage = (ImageView) normalRetailRecyclerViewBannerAdatper.getViewByPosition(midPostion, R.id.item_iv_normal_retail_recyclerview_banner);//当前显示图片
                if (bannersList.size() >= 2) {
                    if (midPostion >= 1) {
                        preImage = (ImageView) normalRetailRecyclerViewBannerAdatper.getViewByPosition(midPostion - 1, R.id.item_iv_normal_retail_recyclerview_banner);
                    } else {
                        preImage = (ImageView) normalRetailRecyclerViewBannerAdatper.getViewByPosition(bannersList.size() - 1, R.id.item_iv_normal_retail_recyclerview_banner);
                    }
                    if (bannersList.size() >= 3) {
                        latterImage = (ImageView) normalRetailRecyclerViewBannerAdatper.getViewByPosition(midPostion + 1, R.id.item_iv_normal_retail_recyclerview_banner);
                        if (latterImage == null) {
                            latterImage = (ImageView) normalRetailRecyclerViewBannerAdatper.getViewByPosition(0, R.id.item_iv_normal_retail_recyclerview_banner);
                        }
                    } else {
                        latterImage = null;//少于三个元素时，后一张图片就不用设置
                    }
                } else {
                    preImage = null;
                    latterImage = null;
                    if (bannersList.size() <= 0) {
                        middImage = null;
                    }
                }

                if (offset == 0) {
                    scaleLayoutManager.setMoveSpeed(1);
                    //设置速度，让RecyclerView在滑动的时候也能滚动到中心；
                    int offsetX = scaleLayoutManager.getOffsetToPosition(midPostion);
                    if (scaleLayoutManager.getOrientation() == ScaleLayoutManager.VERTICAL) {
                        bannerRecyclerView.smoothScrollBy(0, offsetX);
                    } else {
                        bannerRecyclerView.smoothScrollBy(offsetX, 0);
                    }
                } else {
                    scaleLayoutManager.setMoveSpeed(0);
                    //设置速度
                    if (bannerRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        ScrollHelper.smoothScrollToTargetView(bannerRecyclerView, scaleLayoutManager.findViewByPosition(0));
                    }
                }
                // Only pulls strictly between 0 and bannerOffset change the scales; at 180 or
                // beyond the last scales remain.
                if (offset > 0 && offset < bannerOffset && middImage != null) {
                    int middHeigh = middImage.getHeight();
                    int middW = middImage.getWidth();
                    //scale的放大变化都和下拉刷新的偏移位移成正比的；
                    float ratio = offset / (float) bannerOffset;
                    int currentMiddHeight = (int) (middHeigh + middHeigh * ratio);
                    int currentMiddWidth = (int) (middW + middW * ratio);
                    if (currentMiddWidth >= phoneWidth) {
                        currentMiddWidth = phoneWidth;
                    }
                    if (currentMiddHeight >= maxExpandsHeight) {
                        currentMiddHeight = maxExpandsHeight;
                    }

                    // The scale here is target over original, the inverse of the app bar listener,
                    // so the centred image enlarges.
                    float midScaleX = (float) currentMiddWidth / (float) middImage.getWidth();
                    float midScaleY = (float) currentMiddHeight / (float) middImage.getHeight();
                    middImage.setScaleX(midScaleX);
                    middImage.setScaleY(midScaleY);
                    // Neighbours shrink by as much as the centre grows: a centre scale of 1.5
                    // gives them 0.5, and 1.2 gives 0.8. A centre scale below 1 gives 1 minus that
                    // scale.
                    float perAndNextScaleX = 1;
                    if (midScaleX >= 1) {
                        perAndNextScaleX = 1 - (midScaleX - 1);
                    } else {
                        perAndNextScaleX = 1 - (midScaleX);
                    }
                    float perAndNextScaleY = 1;
                    if (midScaleY >= 1) {
                        perAndNextScaleY = 1 - (midScaleY - 1);
                    } else {
                        perAndNextScaleY = 1 - (midScaleY);
                    }
                    if (preImage != null) {
                        preImage.setScaleX(perAndNextScaleX);
                        preImage.setScaleY(perAndNextScaleY);
                    }
                    if (latterImage != null) {
                        latterImage.setScaleX(perAndNextScaleX);
                        latterImage.setScaleY(perAndNextScaleY);
                    }
                } else if (offset <= 0) {
                    if (middImage != null) {
                        middImage.setScaleX(1.0f);
                        middImage.setScaleY(1.0f);
                    }
                    if (preImage != null) {
                        preImage.setScaleX(1.0f);
                        preImage.setScaleY(1.0f);
                    }
                    if (latterImage != null) {
                        latterImage.setScaleX(1.0f);
                        latterImage.setScaleY(1.0f);
                    }
                }
            }
        });
        // The search key starts a fresh query from page 1 with the typed text and hides the
        // keyboard. Other editor actions return false so the default handling still runs.
        etSeachtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showLoadingSmallToast();
                    superRefreshRecyclerView.setPageIndex(1);
                    readOnlineGoods(etSeachtext.getText().toString());
                    KeyBordUtils.getInstance().hideSoftKeyboard(etSeachtext);
                    return true;
                }
                return false;
            }
        });

        // bgcolor must be a colour string that Color.parseColor accepts, such as #RRGGBB. When it
        // is absent the grid uses the light grey resource.
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("bgcolor"))) {
            superRefreshRecyclerView.setBackgroundColor(getResources().getColor(R.color.gray_F7F7F7));
        } else {
            superRefreshRecyclerView.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("bgcolor")));
        }
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("titleName"))) {
            tvTitlename.setText("");
        } else {
            tvTitlename.setText(getIntent().getStringExtra("titleName"));
        }
        // Without a sign extra the method stops here, so the grid's layout manager, adapter and
        // every click listener below, including the category chips, are never set up.
        if (StringUtils.getInstance().isEmpty(getIntent().getStringExtra("sign"))) {
            return;
        }
        sign = getIntent().getStringExtra("sign");
        //商品列表
        GridLayoutManager manager2 = new GridLayoutManager(this, 2);
        BaseQuickAdapterLeftRightVerticatDecoration decor2 = new BaseQuickAdapterLeftRightVerticatDecoration(8, 16);
        superRefreshRecyclerView.addItemDecoration(decor2);
        goodsAdapter = new NormalRetailAdapter(R.layout.item_normal_retailv2, goodslist,this);
        superRefreshRecyclerView.init(manager2, goodsAdapter, this, this);
        // Opens product detail with the goods id as a string, using the SPMainActivity instance as
        // the intent's context.
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SPMainActivity.getmInstance(), SPProductDetailActivity.class);
                intent.putExtra("goodsID", String.valueOf(goodslist.get(position).getGoods_id()));
                startActivity(intent);
            }
        });
        // A tap on a child view of a card opens OnlineRetailDialog with that item's data; a null
        // entry opens nothing.
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineRetailDialog dialog = new OnlineRetailDialog(NormalRetailActivityV2.this);
                OnlineRetailGoodsBean bean = goodslist.get(position);
                if (bean == null) {
                    return;
                }
                dialog.setData(bean);
                dialog.show();
            }
        });

        //三级分类快速选择
        normalSmlAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (GoodsThirdCategoryModel goodsThirdCategoryModel : goodsThirdCategoryModelList) {
                    goodsThirdCategoryModel.setClick(false);
                }
                goodsThirdCategoryModelList.get(position).setClick(true);
                normalSmlAdapter.notifyDataSetChanged();
                if (goodsThirdCategoryModelList.get(position).getId() == 0) {
                    cat_id1 = "";//分类id
                } else {
                    cat_id1 = "" + goodsThirdCategoryModelList.get(position).getId();//分类id
                }
                superRefreshRecyclerView.setPageIndex(1);
                readOnlineGoods(etSeachtext.getText().toString());
            }
        });
    }

    @Override
    public void initData() {
        readLlineBanner();
        readcartNum();
        readGoodsThirdCategoryList();
        readOnlineGoods("");
    }

    @Override
    public void initEvent() {
        titleFrameOne.setOnClickListener(this);
        titleFrameTwo.setOnClickListener(this);
        titleFrameThree.setOnClickListener(this);
        titleFrameFoure.setOnClickListener(this);
        flRightCarLayout.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Fetches with the current search text, type and order. The page number comes from
     * superRefreshRecyclerView.getPageIndex inside readOnlineGoods and is not changed here.
     */
    @Override
    public void onLoadMore() {
        readOnlineGoods(etSeachtext.getText().toString());
    }

    //数据读取
    //查询购物车数量
    public void readcartNum() {
        // Only logged-in users are queried. The failure callback also hides the loading toast.
        if (!SPMobileApplication.getInstance().isLogined()) {
            return;
        }
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "cart", "cart_num"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String rspData, Object rspObj) {
                JSONObject jsonObject = (JSONObject) rspObj;
                try {
                    jsonObject.getInt("cart_num");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String rspData, int errorCode) {
                hideLoadingSmallToast();
            }
        });
    }

    //读取线上零售商品
    public void readOnlineGoods(String keyword) {
        // Each call shows the loading toast, and both callbacks hide it.
        showLoadingSmallToast();
        RequestParams ps = new RequestParams();
        String urlString = SPMobileHttptRequest.getRequestUrl("api", "Normal_area", "normal_area");
        ps.put("cat_id1", cat_id1);//分类id
        ps.put("goods_type", type);//1--综合，2--最新，3--销量，4--价格
        ps.put("key_word", StringUtils.getInstance().isEmptyValue(keyword));
        ps.put("signv", sign);
        ps.put("p", superRefreshRecyclerView.getPageIndex());
        // orderby is sent only for the sales and price tabs, which set it; tabs 1 and 2 clear it.
        if (!StringUtils.getInstance().isEmpty(orderBy)) {
            ps.put("orderby", orderBy);//asc正序，desc倒序
        }
        SPBaseRequest.postRequest(urlString, ps, new SPSuccessListener() {
            @Override
            public void onRespone(String rspData, Object rspObj) {
                hideLoadingSmallToast();
                // The payload's string form is parsed as a JSON list of goods, and finishLoad
                // hands that page to the list widget.
                List<OnlineRetailGoodsBean> listBean = GsonUtil.jsonToList(rspObj.toString(), OnlineRetailGoodsBean.class);
                // If the response cannot be turned into a list, the grid is left as it is.
                // Failures end the load and step a failed later page back.
                if (listBean != null) {
                    superRefreshRecyclerView.finishLoad(listBean);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String rspData, int errorCode) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.finishLoad(null);
            }
        });
    }

    //读取线上零售轮播图
    public void readLlineBanner() {
        // On success the payload is parsed as a JSON array and bannersList is cleared. Each
        // element is then converted and its ad_code passed through SPUtils.returnHaveHttpoHttps
        // before it is added, so a repeated call replaces the banners instead of appending to
        // them.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Normal_area", "planting"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String rspData, Object rspObj) {
                hideLoadingSmallToast();
                Gson gson = new Gson();
                JsonArray asJsonArray = new JsonParser().parse(rspObj.toString()).getAsJsonArray();
                if (bannersList != null) {
                    bannersList.clear();
                }
                for (JsonElement jsonElement : asJsonArray) {
                    OnlineRetailBannerBean model = gson.fromJson(jsonElement, OnlineRetailBannerBean.class);
                    model.setAd_code(SPUtils.returnHaveHttpoHttps(model.getAd_code()));
                    bannersList.add(model);
                }
                // Both scaling listeners check the size of bannersList, so they start acting only
                // after this refresh has filled it.
                normalRetailRecyclerViewBannerAdatper.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String rspData, int errorCode) {
                hideLoadingSmallToast();
            }
        });
    }

    //读取线上零售商品三级分类
    public void readGoodsThirdCategoryList() {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThirdCategoryList"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String rspData, Object rspObj) {
                hideLoadingSmallToast();
                if (rspObj != null) {
                    // A synthetic entry with id 0, already marked selected, is put at the head so
                    // the strip starts with it highlighted. The list is appended to
                    // goodsThirdCategoryModelList without clearing it first, so each successful
                    // call adds a full set.
                    List<GoodsThirdCategoryModel> listModel = new Gson().fromJson(rspObj.toString(), new TypeToken<List<GoodsThirdCategoryModel>>() {
                    }.getType());

                    GoodsThirdCategoryModel model = new GoodsThirdCategoryModel();
                    model.setClick(true);
                    model.setId(0);
                    model.setMobile_name("全部");
                    listModel.add(0, model);

                    goodsThirdCategoryModelList.addAll(listModel);
                    normalSmlAdapter.notifyDataSetChanged();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String rspData, int errorCode) {
                hideLoadingSmallToast();
                // A failure with a message shows that message as a toast.
                if (rspData != null) {
                    showFailedToast(rspData);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_online_retail_car://购物车
                Intent cartIntent = new Intent(this, SPMainActivity.class);
                cartIntent.putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_SHOPCART);
                startActivity(cartIntent);
                break;
            // The top-right cart button opens the main screen on its cart tab and then finishes
            // this activity.
            case R.id.fr_normal_retailv2_rightcar:
                Intent intent = new Intent(this, SPMainActivity.class);
                intent.putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_SHOPCART);
                startActivity(intent);
                finish();
                break;
            // Tabs 1 and 2 clear orderBy and hide both arrows.
            case R.id.fl_normal_retailv_tuijian:
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                ivThree.setVisibility(View.GONE);
                ivFoure.setVisibility(View.GONE);
                superRefreshRecyclerView.setPageIndex(1);
                type = 1;
                orderBy = "";
                readOnlineGoods(etSeachtext.getText().toString());
                break;
            case R.id.fl_normal_retailv_zuixin:
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                ivThree.setVisibility(View.GONE);
                ivFoure.setVisibility(View.GONE);
                superRefreshRecyclerView.setPageIndex(1);
                type = 2;
                orderBy = "";
                readOnlineGoods(etSeachtext.getText().toString());
                break;
            case R.id.fl_normal_retailv_xiaoliang:
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                // Each tap flips the tab's own tag. From 0 it sends desc with the up arrow and
                // stores 1; from 1 it sends asc with the down arrow and stores 0. The sales and
                // price tags are separate, so going back to a tab continues its own toggle.
                if ((int) tvThree.getTag() == 0) {
                    ivThree.setImageResource(R.drawable.icon_red_jiantou_up);
                    orderBy = "desc";//asc正序，desc倒序
                    tvThree.setTag(1);
                } else {
                    ivThree.setImageResource(R.drawable.icon_red_jiantou_down);
                    orderBy = "asc";//asc正序，desc倒序
                    tvThree.setTag(0);
                }
                ivThree.setVisibility(View.VISIBLE);
                ivFoure.setVisibility(View.GONE);
                superRefreshRecyclerView.setPageIndex(1);
                type = 3;
                readOnlineGoods(etSeachtext.getText().toString());
                break;
            case R.id.fl_normal_retailv_price:
                tvOne.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                tvTwo.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                tvThree.setTextColor(ContextCompat.getColor(this, R.color.black_333333));
                tvFoure.setTextColor(ContextCompat.getColor(this, R.color.red_fb4f7f));
                // Same toggle as the sales tab, kept in tvFoure's tag and shown with ivFoure.
                if ((int) tvFoure.getTag() == 0) {
                    ivFoure.setImageResource(R.drawable.icon_red_jiantou_up);
                    orderBy = "desc";//asc正序，desc倒序
                    tvFoure.setTag(1);
                } else {
                    ivFoure.setImageResource(R.drawable.icon_red_jiantou_down);
                    orderBy = "asc";//asc正序，desc倒序
                    tvFoure.setTag(0);
                }
                ivThree.setVisibility(View.GONE);
                ivFoure.setVisibility(View.VISIBLE);
                superRefreshRecyclerView.setPageIndex(1);
                type = 4;
                readOnlineGoods(etSeachtext.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static keyBordUtils field after the base teardown; when the field was never
        // set, nothing happens.
        if (KeyBordUtils.keyBordUtils != null) {
            KeyBordUtils.keyBordUtils = null;
        }
    }
}
