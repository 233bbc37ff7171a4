/*
 * Shows a group-buy product detail screen and handles sharing from it. onCreate reads the team,
 * goods and item ids from the launching intent, and initData sends them in a request. The success
 * callback stores the product, store, gallery, price list and team objects from the response,
 * builds a share payload, and runs dealModel to derive image URLs and the default spec selection.
 * It then builds three tab fragments, which read that state back through the public getters. The
 * share icon opens a bottom popup whose item index picks image share, link share, save to album or
 * copy link. A broadcast receiver, registered only between onStart and onStop, opens another
 * product detail screen.
 */
package com.valvitor.mall.activity.shop;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gxz.PagerSlidingTabStrip;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.ItemTitlePagerAdapter;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.entity.ShareBeen;
import com.valvitor.mall.fragment.SPGroupProductCommentListFragment;
import com.valvitor.mall.fragment.SPGroupProductDetailWebFragment;
import com.valvitor.mall.fragment.SPGroupProductInfoFragment;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.shop.SPShopRequest;
import com.valvitor.mall.inter.OnPictureToalbumListener;
import com.valvitor.mall.model.SPProduct;
import com.valvitor.mall.model.SPSpecPriceModel;
import com.valvitor.mall.model.shop.SPFightGroupsGood;
import com.valvitor.mall.model.shop.SPProductSpec;
import com.valvitor.mall.model.shop.SPStore;
import com.valvitor.mall.popuwin.ShareNewBottomPowuWindow;
import com.valvitor.mall.popuwin.ShareProductPopuWindow;
import com.valvitor.mall.utils.SPShopUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.widget.CustomToast;
import com.valvitor.mall.widget.NoScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back and share views, and as the listener for items chosen in
 * the share popup.
 */
public class SPGroupProductDetailActivity extends SPBaseActivity
        implements View.OnClickListener, ShareNewBottomPowuWindow.OnShareProductListener {

    public PagerSlidingTabStrip psts_tabs;

    public NoScrollViewPager vp_content;

    public TextView tv_title;
    public LinearLayout tvBack;

    private ImageView shareImg;

    private List<Fragment> fragmentList = new ArrayList<>();

    private Map<String, String> keyItemMap = new HashMap<>();

    /**
     * Holds the raw response; its values are already model objects (product, store, team, price
     * list), so they are cast rather than parsed.
     */
    public JSONObject mDataJson;
    private JSONArray mGalleryArray;
    private RecommendReceiver mReceiver;

    /**
     * Both start as the intent's item id, but dealProductSpec sets mItemID to null once it has
     * applied it, while itemId keeps the value for getmItemID.
     */
    private String mItemID, itemId;
    /**
     * Maps a spec price key to its model; built by dealProductSpec and left null when the response
     * has no prices.
     */
    public Map<String, SPSpecPriceModel> specPriceMap;
    private String mTeamID;
    private String mGoodsID;
    /**
     * Maps a spec group name to its selectable options, taken from the product.
     */
    private Map<String, List<SPProductSpec>> specGroupMap;
    private List<SPSpecPriceModel> mSpecPrices;
    private SPProduct mProduct;
    private SPStore mStore;
    /**
     * Maps a spec group name to the chosen option's item id; dealProductSpec may replace the whole
     * map, so a reference taken earlier from getSelectSpecMap can go stale.
     */
    private Map<String, String> selectSpecMap;
    private List<String> imgUrls;
    private ShareNewBottomPowuWindow shareNewBottomPowuWindow;
    private SPFightGroupsGood fightGroupsGood;
    private UMShareAPI shareAPI;
    private DownPicHandler downPicHandler;
    private ShareBeen shareBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details_sec);
        ButterKnife.bind(this);
        // Obtained here and released in onDestroy.
        shareAPI = UMShareAPI.get(this);
        // Registers the WeChat credentials before any share action is built.
        PlatformConfig.setWeixin(SPMobileConstants.pluginWeixinAppid, SPMobileConstants.pluginWeixinSecret);
        Intent intent = getIntent();
        // Each extra is copied only when present, so a missing extra leaves its field null.
        if (intent.getStringExtra("team_id") != null) {
            mTeamID = intent.getStringExtra("team_id");
        }
        if (intent.getStringExtra("goods_id") != null) {
            mGoodsID = intent.getStringExtra("goods_id");
        }
        if (intent.getStringExtra("item_id") != null) {
            mItemID = intent.getStringExtra("item_id");
            itemId = intent.getStringExtra("item_id");
        }

        // With no goods_id extra, falls back to the id stored on the application object.
        if (SPStringUtils.isEmpty(mGoodsID)) {
            mGoodsID = SPMobileApplication.getInstance().data;
        }
        // Must exist before dealProductSpec runs, because that method clears it first.
        selectSpecMap = new HashMap<String, String>();
        mReceiver = new RecommendReceiver();
        super.init();

    }

    @Override
    public void initSubViews() {
        psts_tabs = (PagerSlidingTabStrip) findViewById(R.id.psts_tabs);
        vp_content = (NoScrollViewPager) findViewById(R.id.vp_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tvBack = (LinearLayout) findViewById(R.id.ll_back);

        shareImg = (ImageView) findViewById(R.id.share_img);

        // Holds only a weak reference to this activity.
        downPicHandler = new DownPicHandler(this);
    }

    @Override
    public void initEvent() {
        tvBack.setOnClickListener(this);

        shareImg.setOnClickListener(this);
    }

    /**
     * A static class with a weak reference, so a queued message does not keep a finished activity
     * in memory; messages are ignored once the activity is gone or when what is not 1.
     */
    static class DownPicHandler extends Handler {
        private WeakReference<SPGroupProductDetailActivity> weakReference;

        public DownPicHandler(SPGroupProductDetailActivity activity) {
            weakReference = new WeakReference<SPGroupProductDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SPGroupProductDetailActivity detailActivity = weakReference.get();
            if (detailActivity != null && msg.what == 1) {
                detailActivity.showSuccessToast("下载成功");
                String filePath = (String) msg.obj;
                // msg.obj must be the saved file's path; the media scan makes the JPEG visible to
                // gallery apps, and the loading indicator is hidden only when the scan completes.
                MediaScannerConnection.scanFile(detailActivity, new String[]{filePath}, new String[]{"image/jpeg"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                detailActivity.hideLoadingSmallToast();
                            }
                        });
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册广播
        IntentFilter mFilter = new IntentFilter("com.valvitor.mall.recommend");
        // The receiver is active from onStart. Each "com.valvitor.mall.recommend" broadcast opens a
        // product detail page.
        registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so recommend broadcasts are handled only while
        // the screen is visible.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void initData() {
        getProductDetails();
        // Stores 1 under "cart_count" each time data is initialised.
        SPSaveData.putValue(this, "cart_count", 1);
    }

    /**
     * Sends team_id and goods_id; either may be null when the intent and application gave none.
     */
    private void getProductDetails() {
        RequestParams params = new RequestParams();

        params.put("team_id", mTeamID);
        params.put("goods_id", mGoodsID);
        showLoadingSmallToast();
        SPShopRequest.getGroupProduct(params, new SPSuccessListener() {
            @Override
            public void onRespone(String sucess, Object object) {
                hideLoadingSmallToast();
                try {
                    // The listener receives the response already converted, so its result is cast
                    // to JSONObject rather than parsed.
                    mDataJson = (JSONObject) object;
                    if ((mDataJson != null) && mDataJson.has("product")) {
                        mProduct = (SPProduct) mDataJson.get("product");
                    }

                    // The share payload uses the logged-in user's nickname and head picture; price
                    // and original price are both set from the shop price.
                    String nickName = SPMobileApplication.getInstance().getLoginUser().getNickName();
                    String url = SPMobileApplication.getInstance().getLoginUser().getHeadPic();
                    shareBeen = new ShareBeen();
                    shareBeen.setWords_content(mProduct.getGoodsName());
                    shareBeen.setMember_number(nickName);
                    shareBeen.setPrice(mProduct.getShopPrice());
                    shareBeen.setQr_image(mProduct.getMobileUrl());
                    shareBeen.setOriginal_price(mProduct.getShopPrice());
                    shareBeen.setHead_portrait(SPUtils.returnHaveHttpoHttps(url));

                    if ((mDataJson != null) && mDataJson.has("store")) {
                        mStore = (SPStore) mDataJson.get("store");
                    }

                    if ((mDataJson != null) && mDataJson.has("gallery")) {
                        mGalleryArray = mDataJson.getJSONArray("gallery");
                    }

                    if ((mDataJson != null) && mDataJson.has("price")) {
                        mSpecPrices = (List<SPSpecPriceModel>) mDataJson.get("price");
                    }

                    if ((mDataJson != null) && mDataJson.has("team")) {
                        fightGroupsGood = (SPFightGroupsGood) mDataJson.get("team");
                    }

                    if (mProduct.getSpecGroupMap() != null) {
                        specGroupMap = mProduct.getSpecGroupMap();
                    }

                    dealModel();
                    // dealModel() must run before this line, because it is what fills imgUrls.
                    // With an empty gallery, no picture is set, and the tabs are still built.
                    if (!imgUrls.isEmpty()) {
                        shareBeen.setPicture(imgUrls.get(0));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showToast(ex.getMessage());
                }

                onDataLoadFinish();

            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                // On failure the tabs are not built and the share icon keeps the visibility it
                // had.
                hideLoadingSmallToast();
                showToast(msg);
            }
        });
    }

    /**
     * Fills fragmentList in the same order as the tab titles: index 0 is the product, 1 the web
     * detail and 2 the comment list; scrollPosition relies on these indexes.
     */
    public void onDataLoadFinish() {

        shareImg.setVisibility(View.VISIBLE);
        //商品
        SPGroupProductInfoFragment mProductInfoFragment = new SPGroupProductInfoFragment();
        //详情
        SPGroupProductDetailWebFragment mProductDetailWebFragment = new SPGroupProductDetailWebFragment();
        //评价列表
        SPGroupProductCommentListFragment commentListFragment = SPGroupProductCommentListFragment.newInstence(1);
        //商品详情
        fragmentList.add(mProductInfoFragment);
        //详情加载webview
        fragmentList.add(mProductDetailWebFragment);
        //评论列表碎片页面
        fragmentList.add(commentListFragment);

        ItemTitlePagerAdapter sviewPagerSlidingTabAdapter = new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{"商品", "详情", "评价"});
        vp_content.setAdapter(sviewPagerSlidingTabAdapter);
        // A limit of 3 keeps the pages next to the current one alive, so switching tabs does not
        // rebuild the fragments.
        vp_content.setOffscreenPageLimit(3);
        psts_tabs.setViewPager(vp_content);
    }

    /**
     * Takes a tab index from 0 to 2, in the order set by onDataLoadFinish.
     */
    public void scrollPosition(int position) {
        vp_content.setCurrentItem(position);
    }

    public SPProduct getProduct() {
        return mProduct;
    }

    public SPFightGroupsGood getFightGroupsGood() {
        return fightGroupsGood;
    }

    /**
     * Returns "0" when no goods id is known, so callers always get a non-empty string.
     */
    public String getProductId() {
        if (SPStringUtils.isEmpty(mGoodsID)) {
            return "0";
        } else {
            return mGoodsID;
        }
    }

    /**
     * Returns the item id from the intent, which keeps its value after dealProductSpec has cleared
     * mItemID.
     */
    public String getmItemID() {
        return itemId;
    }

    public Map<String, SPSpecPriceModel> getSpecPriceMap() {
        return this.specPriceMap;
    }

    public Map<String, String> getSelectSpecMap() {
        return this.selectSpecMap;
    }

    public Map<String, List<SPProductSpec>> getSepcGroupMap() {
        return this.specGroupMap;
    }

    public List<String> getImgUrls() {
        return this.imgUrls;
    }

    public SPStore getStore() {
        return this.mStore;
    }

    /**
     * Rebuilds imgUrls on every call, normalising each gallery entry's image_url with
     * returnHaveHttpoHttps. An exception ends the loop but keeps what was collected: with three
     * entries where the second lacks image_url, imgUrls holds one URL. It then derives the spec
     * state.
     */
    @Override
    public void dealModel() {
        imgUrls = new ArrayList<String>();
        if (mGalleryArray != null) {
            try {
                for (int i = 0; i < mGalleryArray.length(); i++) {
                    JSONObject imgJson = mGalleryArray.getJSONObject(i);
                    String imgurl = imgJson.getString("image_url");
                    String url = SPUtils.returnHaveHttpoHttps(imgurl);
                    imgUrls.add(url);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        dealProductSpec();
    }

    /**
     * Builds specPriceMap from the price list, sets the default selection to the first option of
     * each group, and builds allSpecmap as item id to group name. Example: groups color [11, 12]
     * and size [21] give a selection of color→11 and size→21, and an allSpecmap of 11→color,
     * 12→color and 21→size. A non-empty mItemID then replaces that default with the selection
     * SPShopUtils finds for it.
     */
    public void dealProductSpec() {
        if (mProduct != null) {
            if ((mSpecPrices != null) && (mSpecPrices.size() > 0)) {
                this.specPriceMap = new HashMap<String, SPSpecPriceModel>();
                for (SPSpecPriceModel spec : mSpecPrices) {
                    // Each price model's spec name is set from keyItemMap using the model's own
                    // key.
                    spec.setSpecName(keyItemMap.get(spec.getKey()));
                    specPriceMap.put(spec.getKey(), spec);
                }
            }
        }

        // Cleared before refilling so choices from an earlier run do not remain.
        selectSpecMap.clear();
        Map<String, String> allSpecmap = new HashMap<String, String>();
        if (specGroupMap != null) {
            // Groups whose option list is null or empty get no default entry.
            for (String key : specGroupMap.keySet()) {
                List<SPProductSpec> list = specGroupMap.get(key);
                if (list != null && list.size() > 0) {
                    SPProductSpec spec = list.get(0);
                    selectSpecMap.put(key, spec.getItemID());
                }
            }
            for (Map.Entry<String, List<SPProductSpec>> map : specGroupMap.entrySet()) {
                List<SPProductSpec> specs = map.getValue();
                String specName = map.getKey();
                for (SPProductSpec spec : specs) {
                    allSpecmap.put(spec.getItemID(), specName);
                }
            }
        }

        if (SPStringUtils.isEmpty(mItemID)) {
            return;
        }
        // Integer.valueOf throws NumberFormatException on a non-numeric id; when reached from the
        // response callback, that lands in its catch block. specPriceMap may still be null here.
        Map<String, String> map = SPShopUtils.getSelectSpecMapByItemId(Integer.valueOf(mItemID), specPriceMap, allSpecmap);
        // When no selection is found for the item id, the first-option defaults stay and mItemID
        // is kept.
        if (map == null) {
            return;
        }
        selectSpecMap = map;
        // Cleared so the item id is applied only once; a later call keeps the first-option
        // defaults.
        mItemID = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.share_img:
                // The popup is created once, with the share payload current at the first click;
                // later clicks reuse it and only set the listener again.
                if (shareNewBottomPowuWindow == null) {
                    shareNewBottomPowuWindow = new ShareNewBottomPowuWindow(this, getWindow().getDecorView(), shareBeen);
                    shareNewBottomPowuWindow.setOnShareProductListener(this);
                    shareNewBottomPowuWindow.showPowuWindow();
                } else {
                    shareNewBottomPowuWindow.setOnShareProductListener(this);
                    shareNewBottomPowuWindow.showPowuWindow();
                }
                break;
        }
    }

    //分享拼团商品链接
    private void share() {

        ShareAction mShareAction = new ShareAction(this);

        String pictureUrl;
        String userId = SPMobileApplication.getInstance().isLogined() ? SPMobileApplication.getInstance().getLoginUser().getUserID() : "";
        String targetUrl = "http://shop.example//index.php?m=Mobile&c=Team&a=info&team_id=" + mTeamID + "&goods_id=" + mGoodsID + "&first_leader=" + userId;
        //链接地址
        UMWeb web = new UMWeb(targetUrl);

        //标题
        web.setTitle(mProduct.getGoodsName());

        //缩略图
        if (imgUrls.size() < 1) {
            //用默认图片代替缩略图
            web.setThumb(new UMImage(this, R.drawable.icon_product_null));
        } else {
            pictureUrl = imgUrls.get(0);
            pictureUrl = SPUtils.getImageUrl(pictureUrl);
            web.setThumb(new UMImage(this, pictureUrl));
        }

        //描述
        String description = fightGroupsGood.getShareDesc();
        web.setDescription(description);

        mShareAction.withMedia(web);

        //显示在列表上的
        mShareAction.setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);

        mShareAction.setCallback(umShareListener);
        mShareAction.open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards results to Umeng so share callbacks from the platform apps can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Only errors reach the user, as a toast; start, success and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API obtained in onCreate.
        shareAPI.release();
    }

    @Override
    public void onShareClickItem(int index, Bitmap bitmap) {
        if (mProduct == null || mProduct.getGoodsName() == null)
            return;

        if (index == ShareProductPopuWindow.STATUS0 || index == ShareProductPopuWindow.STATUS1) {
            UMImage image = new UMImage(SPGroupProductDetailActivity.this, bitmap);
            // The image carries the app logo as its thumbnail.
            image.setThumb(new UMImage(SPGroupProductDetailActivity.this, R.drawable.icon_logo));
            SHARE_MEDIA sharemedia = null;
            // Within each pair, the first index shares to a WeChat chat and the second to WeChat
            // Moments.
            if (index == ShareProductPopuWindow.STATUS0) {
                sharemedia = SHARE_MEDIA.WEIXIN;
            } else if (index == ShareProductPopuWindow.STATUS1) {
                sharemedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            }
            ShareAction shareAction = new ShareAction(SPGroupProductDetailActivity.this).withMedia(image).setPlatform(sharemedia)
                    .setCallback(umShareListener);
            shareAction.share();
        } else if (index == ShareProductPopuWindow.STATUS2 || index == ShareProductPopuWindow.STATUS3) {
            UMWeb web = new UMWeb(mProduct.getMobileUrl());
            web.setTitle(getString(R.string.app_name));
            web.setDescription(mProduct.getGoodsName());
            if (mGalleryArray != null && mGalleryArray.length() > 0) {
                try {
                    // The thumbnail uses the gallery's first image_url as stored, without the
                    // returnHaveHttpoHttps step applied to imgUrls.
                    JSONObject galleryInfo = (JSONObject) mGalleryArray.get(0);
                    String url = galleryInfo.getString("image_url");
                    web.setThumb(new UMImage(SPGroupProductDetailActivity.this, url));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                web.setThumb(new UMImage(SPGroupProductDetailActivity.this, R.drawable.icon_product_null));
            }
            SHARE_MEDIA sharemedia = null;
            if (index == ShareProductPopuWindow.STATUS2) {
                sharemedia = SHARE_MEDIA.WEIXIN;
            } else if (index == ShareProductPopuWindow.STATUS3) {
                sharemedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            }
            ShareAction shareAction = new ShareAction(SPGroupProductDetailActivity.this).withMedia(web).setPlatform(sharemedia)
                    .setCallback(umShareListener);
            shareAction.share();

        } else if (index == ShareProductPopuWindow.STATUS4) {
            // The loading indicator shown here is hidden in the album callback.
            showLoadingSmallToast();
            SPUtils.addPictureToAlbum(this, bitmap, new OnPictureToalbumListener() {
                @Override
                public void onPictureToalbum(Uri uri) {
                    CustomToast.getToast().ToastShow(SPGroupProductDetailActivity.this, "下载成功", R.drawable.success);
                    SPGroupProductDetailActivity.this.hideLoadingSmallToast();
                }
            });
        } else if (index == ShareProductPopuWindow.STATUS5) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", this.mProduct.getMobileUrl());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            CustomToast.getToast().ToastShow(SPGroupProductDetailActivity.this, "复制成功", R.drawable.success);
        }
    }

    /**
     * Reads the application's data field when the broadcast arrives and passes it under the
     * "goodsId" extra, a different key from the "goods_id" this screen reads.
     */
    class RecommendReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = SPMobileApplication.getInstance().data;
            if (intent.getAction().equals("com.valvitor.mall.recommend")) {
                Intent intent1 = new Intent(SPGroupProductDetailActivity.this, SPProductDetailActivity.class);
                intent1.putExtra("goodsId", data);
                startActivity(intent1);
            }
        }
    }
}
