/*
 * Hosts the shop's five-tab home screen and also acts as a hub for app-wide popups. onCreate
 * starts a one-shot location fix and, through the base init, picks which home, find and person
 * fragments to build from the saved functional-model settings. It then adds all five to one
 * container and shows the tab chosen by setSelectIndex, the single path that switches tabs and
 * restyles the bar. initData registers a local broadcast receiver whose red-envelope, marquee and
 * register-success actions open popups over whichever activity is in front, and it fires version,
 * login-text and popup-list requests. The three show flags and the fragment fields they select are
 * shared by addFragment, hiddenFragment and both show methods, so they must stay fixed once the
 * fragments exist.
 */
package com.valvitor.mall;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.person.user.WJLoginActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.person.user.WJRegister2Activity;
import com.valvitor.mall.activity.person.user.WJRegisterActivity;
import com.valvitor.mall.activity.shop.RedEnvelopesRecoderActivity;
import com.valvitor.mall.broadcaster.LocalBroadcastReceiver;
import com.valvitor.mall.common.PermissionUtils;
import com.valvitor.mall.entity.EnvelopeModel;
import com.valvitor.mall.entity.EnvelopeModelChild;
import com.valvitor.mall.fragment.MembershipUpgradeFragment;
import com.valvitor.mall.fragment.PinBaFragmentOne;
import com.valvitor.mall.fragment.PinBaPersonFragment;
import com.valvitor.mall.fragment.SPBaseFragment;
import com.valvitor.mall.fragment.SPCategoryFragment;
import com.valvitor.mall.fragment.SPFindFragment;
import com.valvitor.mall.fragment.SPShoppingCartFragment;
import com.valvitor.mall.fragment.WJFragmentOne;
import com.valvitor.mall.fragment.WJPersonFragment;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.model.HouseRaceLampRedModel;
import com.valvitor.mall.model.PopupIndexModel;
import com.valvitor.mall.model.SPAppData;
import com.valvitor.mall.model.SPHomeBanners;
import com.valvitor.mall.popuwin.ActivityRedEnvelopePopuWindow;
import com.valvitor.mall.popuwin.HorseRaceLampRedEnvePopuwindow;
import com.valvitor.mall.popuwin.ImageTextValuePopuWindow;
import com.valvitor.mall.popuwin.RedEnvelopesPopuWindow;
import com.valvitor.mall.popuwin.RegisterSuccessRedEnvelopePopuWindow;
import com.valvitor.mall.service.RedEnvelopesService;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.utils.UpdateAppUtil;
import com.valvitor.mall.widget.GlideCircleTransform;
import com.valvitor.mall.widget.UpdateDialog;
import com.valvitor.mall.wxapi.WXEntryActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页类
 */
public class SPMainActivity extends SPBaseActivity implements View.OnClickListener, SPMobileApplication.OnActivityLifeListener, ImageTextValuePopuWindow.OnImageTextValueButtonKnowListener {
    private String TAG = SPMainActivity.class.getSimpleName();
    /**当前角标*/
    public static final int INDEX_HOME = 0;
    /**
     * Tab positions 0 to 4 are used by setSelectIndex, setShowFragment, the saved-state key and
     * the SELECT_INDEX extra. The click handler maps the five bar layouts onto them in order, and
     * INDEX_HOME is the fallback whenever no index is saved or passed.
     */
    public static final int INDEX_CATEGORY = 1;
    public static final int INDEX_FIND = 2;
    public static final int INDEX_SHOPCART = 3;
    public static final int INDEX_PERSON = 4;

    /**广播监听启动*/
    public static final String START_REDENVELOPES_ACTION = "start_red_envelopes";
    /**
     * Action strings and the extra key for the local broadcasts handled in initData. The
     * red-envelope action carries a serializable list of envelope children under REDENLOPES_BEAN,
     * the marquee action triggers readUserHorseLog, and the register action triggers
     * readEnvelopeList.
     */
    public static final String START_HORSERACELAMP_ACTION = "start_horseRaceLamp";
    public static final String REDENLOPES_BEAN = "EnvelopeBean";
    public static final String REGISTER_SUCCESS_ACTION = "register_success";

    /**
     * Request code matched in onActivityResult to tell the update helper that the install screen
     * has returned; that helper is the one stored in update by the update dialog's download
     * button.
     */
    public static final int REQUEST_CODE_APP_INSTALL = 10;

    /**
     * Created and registered once in initData, where the null check guards repeat calls, and
     * unregistered and cleared in onDestroy.
     */
    private LocalBroadcastReceiver localBroadcastReceiver;

    /**
     * SELECT_INDEX is the Intent extra read in onNewIntent to jump to a tab. CACHE_SELECT_INDEX is
     * the Bundle key under which onSaveInstanceState stores the current tab for onCreate to
     * restore.
     */
    public static final String SELECT_INDEX = "selectIndex";
    public static final String CACHE_SELECT_INDEX = "cacheSelectIndex";

    /**切换标签*/
    private LinearLayout llShouYe, llChanPin, llFaXian, llShangXueYuan, llWoDe;
    private TextView tvShouYe, tvChanPin, tvShangXueYuan, tvWoDe;
    private ImageView ivShouYe, ivChanPin, ivGouWuChe, ivShangXueYuan, ivWoDe;

    /**
     * Support fragment manager shared by every add, hide and show transaction; it is assigned in
     * onCreate before any of those run.
     */
    private FragmentManager mFragmentManager;
    /** 首页 */
    public WJFragmentOne mHomeFragment;
    /** 发现 */
    private SPFindFragment mFindFragment;
    /** 分类 */
    public SPCategoryFragment mCategoryFragment;
    /** 购物车*/
    private SPShoppingCartFragment mShopCartFragment;

    /**
     * 是否是拼爸页面 是否展示拼爸首页true为显示拼爸首页 false 为 显示默认首页
     */
    private boolean isShowPinBaFragmentOne = false;
    /**
     * 是否是拼爸我的页面 true为显示拼爸我的页面 false 为 显示默认我的页面
     */
    private boolean isShowPinBaPerson = false;

    /**
     * 是否显示会员升级页面
     */
    private boolean isShowMemberFragment = false;

    /**
     * Only one of pinBaFragmentOne and mHomeFragment is ever created, picked by
     * isShowPinBaFragmentOne in initSubViews; the other stays null, so every use goes through the
     * same flag. The same pairing holds for the two person fragments and for the find and
     * membership fragments.
     */
    public PinBaFragmentOne pinBaFragmentOne;

    public PinBaPersonFragment pinBaPersonFragment;
    /** 我的 */
    private WJPersonFragment mPersonFragment;
    /**
     * Index of the tab last passed to setSelectIndex. It is saved across recreation and checked by
     * onBackPressed to decide between switching to home and exiting.
     */
    public int mCurrentSelectIndex;

    /**
     * True for 2000 ms after the first back press on the home tab; a second press inside that
     * window exits the app.
     */
    private boolean mBackPressedOnce;
    /**
     * Static handle returned by getmInstance, set at the end of onCreate and cleared only by the
     * double-back exit.
     */
    private static SPMainActivity mInstance;
    /**所有的当前必要的红包数据*/
    private List<EnvelopeModelChild> envelopeModelChildList;
    /**
     * Location client built in onCreate. The listener stops it after the first result, and
     * onDestroy unregisters the listener and stops it again.
     */
    private LocationClient mLocationClient = null;
    public BDLocationListener myListener = null;

    /***
     * 红包弹窗
     */
    private RedEnvelopesPopuWindow redEnvelopePopuWindow = null;
    /**
     * 活动红包弹窗
     */
    private ActivityRedEnvelopePopuWindow activityRedEnvelopePopuWindow = null;
    /***
     * 默认的活动id
     */
    private String preActivityId = null;

    /**
     * Popups still to be shown this session. readPopupList fills it minus the ids saved under
     * popuList, and onImageTextValueButtonKnow shows and removes the head in turn.
     */
    private List<PopupIndexModel> popupIndexModelList = new ArrayList<>();
    //多版本更新处理
    UpdateAppUtil update = null;
    /**
     * Marquee popups currently open. readUserHorseLog skips adding when an entry's activity class
     * matches the foreground activity, and onActivityLife removes an entry when an activity of
     * that class reports a lifecycle event.
     */
    List<HorseRaceLampRedEnvePopuwindow> horseRaceLampRedEnvePopuwindowList = new ArrayList<>();

    /**
     * 会员升级页面的背景色和标题
     */
    public String rePortAreaBgColor, rePortAreaTitle;
    /**
     * Last update info from checkVersion. showUpdataDialog reads its log text and download URL, so
     * the dialog is only opened after this is set.
     */
    private SPAppData appData;

    //权限申请
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        // Callback for PermissionUtils.requestMultiPermissions; every request code falls to the
        // empty default, so a grant triggers no follow-up work here.
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                default:
                    break;
            }
        }
    };


    /***
     * 注册成功红包弹窗
     */
    private RegisterSuccessRedEnvelopePopuWindow registerSuccessRedEnvelopePopuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除默认的标题栏
        getWindow().setBackgroundDrawable(null);
        // requestWindowFeature has to come before setContentView, which is why it runs ahead of
        // the base onCreate and the layout below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The five tab fragments are made anew below, so saved ones are not restored beside them.
        super.onCreate(null);
        setContentView(R.layout.main);
        // The client must exist before initLocation, which applies its options to it, and before
        // the listener is registered and the client started.
        mLocationClient = new LocationClient(this);     //声明LocationClient类
        initLocation();
        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        mLocationClient.start();
        // Assigned before super.init() because the fragment transactions that follow use this
        // manager.
        mFragmentManager = getSupportFragmentManager();
        super.init();
        //创建首页五个Fragment
        addFragment();
        // The fragment fields are only assigned in initSubViews, so they must already be set when
        // addFragment runs. All five are added to the same container and hidden, leaving
        // setSelectIndex to reveal one.
        hiddenFragment();

        //选择不同页面
        if (savedInstanceState != null) {
            // After a recreation the saved tab is restored; for example, a saved value of 3
            // reopens the shop-cart fragment instead of home.
            mCurrentSelectIndex = savedInstanceState.getInt(CACHE_SELECT_INDEX, INDEX_HOME);
        } else {
            mCurrentSelectIndex = INDEX_HOME;
        }
        setSelectIndex(mCurrentSelectIndex);
        mInstance = this;

        // Runtime permissions exist only from API 23, so the multi-permission request is skipped
        // below that.
        if (Build.VERSION.SDK_INT >= 23) {
            requestMulti();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored so onCreate can reopen the same tab; the fragments themselves are rebuilt rather
        // than restored.
        outState.putInt(CACHE_SELECT_INDEX, mCurrentSelectIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * 权限
     */
    public void requestMulti() {
        // Hands this activity and the empty grant callback to PermissionUtils, which decides which
        // permissions to ask for.
        PermissionUtils.requestMultiPermissions(this, mPermissionGrant);
    }

    @Override
    public void initSubViews() {
        // 动态检查是否为拼爸首页
        if (!StringUtils.getInstance().isEmpty(SPSaveData.getOpenfunctionalModel().getIndex_show())) {
            // Each flag starts false and flips only when its setting holds the exact value "pb" or
            // "1"; an empty or different value keeps the standard fragment.
            if (SPSaveData.getOpenfunctionalModel().getIndex_show().equals("pb")) {
                this.isShowPinBaFragmentOne = true;
            }
        }
        //动态检查是否为拼爸我的页面
        if (!StringUtils.getInstance().isEmpty(SPSaveData.getOpenfunctionalModel().getMy_show())) {
            if (SPSaveData.getOpenfunctionalModel().getMy_show().equals("pb")) {
                this.isShowPinBaPerson = true;
            }
        }
        //动态检查是否需要展示会员升级
        if (!StringUtils.getInstance().isEmpty(SPSaveData.getOpenfunctionalModel().getIs_toreport())) {
            if (SPSaveData.getOpenfunctionalModel().getIs_toreport().equals("1")) {
                this.isShowMemberFragment = true;
            }
        }


        // Only the fragment matching each flag is constructed, so addFragment, hiddenFragment and
        // the show methods must test the same flags before touching these fields.
        if (isShowPinBaFragmentOne) {
            pinBaFragmentOne = PinBaFragmentOne.newInstance();
        } else {
            mHomeFragment = WJFragmentOne.newInstance();
        }

        if (isShowPinBaPerson) {
            pinBaPersonFragment = PinBaPersonFragment.newInstance();
        } else {
            mPersonFragment = WJPersonFragment.newInstance();
        }

        if (isShowMemberFragment) {
            // The membership page colour and title come from the launching intent, so they are
            // null when the activity was started without those extras.
            rePortAreaBgColor = getIntent().getStringExtra("rePortAreaBgColor");
            rePortAreaTitle = getIntent().getStringExtra("rePortAreaTitle");
            membershipUpgradeFragment = MembershipUpgradeFragment.newInstance().setBgColorAndTitle(rePortAreaBgColor, rePortAreaTitle);
        } else {
            mFindFragment = SPFindFragment.newInstance();
        }

        // The category and shop-cart fragments are built in every configuration.
        mCategoryFragment = SPCategoryFragment.newInstance();
        mShopCartFragment = SPShoppingCartFragment.newInstance();

        llShouYe = (LinearLayout) findViewById(R.id.fl_main_shouye);
        llChanPin = (LinearLayout) findViewById(R.id.fl_main_chanpin);
        llFaXian = (LinearLayout) findViewById(R.id.fl_main_faxian);
        llShangXueYuan = (LinearLayout) findViewById(R.id.fl_main_shangxueyuan);
        llWoDe = (LinearLayout) findViewById(R.id.fl_main_wode);

        tvShouYe = (TextView) findViewById(R.id.tv_main_shouye);
        tvChanPin = (TextView) findViewById(R.id.tv_main_chanpin);
        tvShangXueYuan = (TextView) findViewById(R.id.tv_main_shangxueyuan);
        tvWoDe = (TextView) findViewById(R.id.tv_main_wode);

        ivShouYe = (ImageView) findViewById(R.id.iv_main_shouye);
        ivChanPin = (ImageView) findViewById(R.id.iv_main_chanpin);
        // ivGouWuChe sits in the fl_main_faxian slot and shows the app logo cropped by
        // GlideCircleTransform, with the same logo as placeholder and error image; setSelectIndex
        // never restyles it.
        ivGouWuChe = (ImageView) findViewById(R.id.iv_main_faxian);
        ivShangXueYuan = (ImageView) findViewById(R.id.iv_main_shangxueyuan);
        ivWoDe = (ImageView) findViewById(R.id.iv_main_wode);
        Glide.with(this).load(R.drawable.icon_logo)
                .transform(new GlideCircleTransform(this)).placeholder(R.drawable.icon_logo)
                .error(R.drawable.icon_logo).into(ivGouWuChe);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Switches tab only when the extra is present, so other intents delivered to this activity
        // keep the current tab.
        if (intent.hasExtra(SELECT_INDEX)) {
            setSelectIndex(intent.getIntExtra(SELECT_INDEX, INDEX_HOME));
        }
    }

    @Override
    public void initEvent() {
        // All five bar layouts share this activity as their click listener, and onClick routes by
        // view id.
        llShouYe.setOnClickListener(this);
        llChanPin.setOnClickListener(this);
        llFaXian.setOnClickListener(this);
        llShangXueYuan.setOnClickListener(this);
        llWoDe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each bar layout maps to one tab index; fl_main_faxian opens the find slot, and
        // fl_main_shangxueyuan opens the shop-cart tab.
        switch (v.getId()) {
            case R.id.fl_main_shouye:
                setSelectIndex(INDEX_HOME);
                break;

            case R.id.fl_main_chanpin:
                setSelectIndex(INDEX_CATEGORY);
                break;

            case R.id.fl_main_faxian:
                setSelectIndex(INDEX_FIND);
                break;

            case R.id.fl_main_shangxueyuan:
                setSelectIndex(INDEX_SHOPCART);
                break;

            case R.id.fl_main_wode:
                setSelectIndex(INDEX_PERSON);
                break;
        }
    }

    @Override
    public void initData() {
        //广播监听
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
            localBroadcastReceiver.setOnClassNameListener(new LocalBroadcastReceiver.OnBroadCastNameListener() {
                @Override
                public void onBroadCastName(String name, Intent intent) {
                    //接收到广播处理

                    if (intent.getAction().equals(START_REDENVELOPES_ACTION)) {
                        if (intent != null) {
                            if (intent.getExtras() != null) {
                                if (intent.getExtras().getSerializable(REDENLOPES_BEAN) != null) {
                                    // A new list from the broadcast replaces the stored one; a
                                    // broadcast without a list reuses the one from the previous
                                    // broadcast.
                                    envelopeModelChildList = (List<EnvelopeModelChild>) intent.getExtras().getSerializable(REDENLOPES_BEAN);
                                }
                            }
                        }
                        // Popups are attached to whatever activity is on top of the app's activity
                        // stack, not to this activity.
                        WeakReference<Activity> reference = AppActivityManager.getInstance().currentActivity();
                        for (EnvelopeModelChild envelopeModelChild : envelopeModelChildList) {
                            if (envelopeModelChild.getSignv().equals("envelope")) {
                                if (envelopeModelChild.getStatus() == 1) {
                                    // The first active envelope only records its activity id. Each
                                    // later one first dismisses the open envelope popup with type
                                    // -1 before a new popup is considered.
                                    if (preActivityId == null) {
                                        preActivityId = String.valueOf(envelopeModelChild.getEnvelope_activity_id());
                                    } else {
                                        if (redEnvelopePopuWindow != null) {
                                            redEnvelopePopuWindow.onDestoryPopuWindow("-1");
                                        }
                                    }
                                    // A new popup is built only when none is held. Its listener
                                    // clears the field on type 0 or -1, so the next broadcast can
                                    // build a fresh popup, and on type 0 it stores this envelope's
                                    // activity id so the same envelope is not offered again.
                                    if (redEnvelopePopuWindow == null) {
                                        redEnvelopePopuWindow = new RedEnvelopesPopuWindow(reference.get());
                                        redEnvelopePopuWindow.setOnRedEnvelopesListener(new RedEnvelopesPopuWindow.OnRedEnvelopesListener() {
                                            @Override
                                            public void onRedEnvelopes(String type) {
                                                if (type.equals("0") || type.equals("-1")) {
                                                    redEnvelopePopuWindow = null;
                                                }
                                                if (type.equals("0")) {
                                                    if (envelopeModelChild != null) {
                                                        SPSaveData.putValue(SPMobileApplication.getInstance(), "activityId", String.valueOf(envelopeModelChild.getEnvelope_activity_id()));
                                                    }
                                                }
                                            }
                                        });
                                        // The single child overwrites the list under the same key,
                                        // so the popup receives broadcast extras that carry only
                                        // this envelope.
                                        intent.putExtra(REDENLOPES_BEAN, envelopeModelChild);
                                        redEnvelopePopuWindow.setBundle(intent.getExtras());
                                    }
                                    String activityId = null;
                                    // The stored id is ignored while RedEnvelopesRecoderActivity
                                    // is in front, so on that screen the popup is always shown.
                                    if (!StringUtils.getInstance().isEmpty(SPSaveData.getString(SPMobileApplication.getInstance(), "activityId")) && !reference.get().getClass().equals(RedEnvelopesRecoderActivity.class)) {
                                        activityId = SPSaveData.getString(SPMobileApplication.getInstance(), "activityId");
                                    }
                                    if (envelopeModelChild != null) {
                                        // The popup is shown unless the stored id matches. For
                                        // example, with 12 stored, an envelope with id 12 stays
                                        // hidden while one with id 13 is shown.
                                        if (StringUtils.getInstance().isEmpty(activityId) || envelopeModelChild.getEnvelope_activity_id() != Integer.parseInt(activityId)) {
                                            showRedEnvelopesPopuWinwod(reference.get());
                                        }
                                    }
                                }
                            } else if (envelopeModelChild.getSignv().equals("bonus_hxj")) {
                                /***
                                 * 活动红包弹窗
                                 */
                                {
                                    // One activity-envelope popup is reused for every bonus_hxj
                                    // entry. It stays bound to the activity that was in front when
                                    // it was first built, and each entry replaces its data before
                                    // it is shown.
                                    if (activityRedEnvelopePopuWindow == null) {
                                        activityRedEnvelopePopuWindow = new ActivityRedEnvelopePopuWindow(reference.get());
                                    }
                                    activityRedEnvelopePopuWindow.setEnvelopeModelChild(envelopeModelChild);
                                    activityRedEnvelopePopuWindow.showPowuWindow();
                                }
                            }
                        }
                    } else if (intent.getAction().equals(START_HORSERACELAMP_ACTION)) {
                        // Marquee popups are not started while WXEntryActivity is in front.
                        Activity currentActivity = AppActivityManager.getInstance().currentActivity().get();
                        if (currentActivity == null || !currentActivity.getClass().equals(WXEntryActivity.class)) {
                            readUserHorseLog();
                        }
                    } else if (intent.getAction().equals(REGISTER_SUCCESS_ACTION)) {//调取注册成功红包列表
                        // A register-success broadcast fetches the envelope list so that the
                        // registration reward popup can be shown.
                        readEnvelopeList();
                    }
                }
            });
            // The filter must list each action tested in the callback; an action left out here
            // never reaches the receiver.
            IntentFilter intentFilter = new IntentFilter();
            //设置可以接收到广播的Action
            intentFilter.addAction(START_REDENVELOPES_ACTION);
            intentFilter.addAction(START_HORSERACELAMP_ACTION);
            intentFilter.addAction(REGISTER_SUCCESS_ACTION);

            LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, intentFilter);
        }

        /***
         * 注册当前activity声明周期事件
         */
        SPMobileApplication.getInstance().setLifeListenerWeakReference(this);

        /***
         * 检查版本
         */
        checkVersion();
        // The version check, the login texts and the popup list are independent requests whose
        // callbacks write separate state.
        readLoginmess();

        // Posting to the tab bar view defers the popup request to that view's message queue, so it
        // runs after the layout has been attached.
        llShouYe.post(new Runnable() {
            @Override
            public void run() {
                readPopupList();
            }
        });
    }

    /**
     * 弹窗列表
     */
    private void readPopupList() {
        RequestParams params = new RequestParams();
        String url = SPMobileHttptRequest.getRequestUrl("api", "Index", "popup_list");
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                if (obj != null) {
                    popupIndexModelList.clear();
                    List<PopupIndexModel> data = new Gson().fromJson(obj.toString(), new TypeToken<List<PopupIndexModel>>() {
                    }.getType());
                    popupIndexModelList.addAll(data);

                    // popuList holds the comma-separated ids the user chose not to see again,
                    // newest first, for example "5,3"; each id found in the fresh list is dropped
                    // before a popup is picked.
                    String settings = SPSaveData.getString(SPMobileApplication.getInstance(), "popuList");
                    // Splitting the saved string yields the ids one by one, and blank pieces are
                    // skipped before parsing.
                    String[] splitSettings = settings.split(",");
                    if (splitSettings.length > 0) {
                        for (int i = 0; i < splitSettings.length; i++) {
                            String splitSetting = splitSettings[i];
                            if (!StringUtils.getInstance().isEmpty(splitSetting)) {
                                for (int j = 0; j < popupIndexModelList.size(); j++) {
                                    if (Integer.parseInt(splitSetting) == popupIndexModelList.get(j).getPopup_id()) {
                                        popupIndexModelList.remove(j);
                                    }
                                }
                            }
                        }
                    }
                    // Only the first remaining popup is shown here; the next one appears from
                    // onImageTextValueButtonKnow after the user answers this one.
                    if (popupIndexModelList.size() > 0) {
                        ImageTextValuePopuWindow imageTextValuePopuWindow = new ImageTextValuePopuWindow(SPMainActivity.this, popupIndexModelList.get(0));
                        imageTextValuePopuWindow.setOnImageTextValueButtonKnowListener(SPMainActivity.this);
                        imageTextValuePopuWindow.showPowuWindow();
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errCode) {

            }
        });
    }

    /**
     * 调取注册成功红包列表
     */
    private void readEnvelopeList() {
        RequestParams params = new RequestParams();

        String url = SPMobileHttptRequest.getRequestUrl("api", "Envelope", "envelope_list");
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                if (obj != null) {
                    EnvelopeModel model = new Gson().fromJson(obj.toString(), EnvelopeModel.class);
                    // Stops at the first reg_envelop entry. The popup is built once and bound to
                    // the child seen at that time, so later register broadcasts reshow the same
                    // popup without rebinding it.
                    for (final EnvelopeModelChild envelopeModelChild : model.getList()) {
                        if (envelopeModelChild.getSignv().equals("reg_envelop")) {//注册成功红包

                            if (registerSuccessRedEnvelopePopuWindow == null) {
                                registerSuccessRedEnvelopePopuWindow = new RegisterSuccessRedEnvelopePopuWindow(SPMainActivity.this);
                                registerSuccessRedEnvelopePopuWindow.setEnvelopeModelChild(envelopeModelChild);
                            }
                            registerSuccessRedEnvelopePopuWindow.showPowuWindow();
                            break;
                        }
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errCode) {

            }
        });
    }

    /***
     * 红包弹窗，登录注册页面不显示
     */
    private void showRedEnvelopesPopuWinwod(Activity activity) {

        // Login and register screens get no envelope popup; on any other activity the held popup,
        // if there is one, is shown.
        if (activity instanceof WJLoginRegisterActivity || activity instanceof WJLoginActivity || activity instanceof WJRegisterActivity || activity instanceof WJRegister2Activity) {
        } else {
            if (redEnvelopePopuWindow != null) {
                redEnvelopePopuWindow.showPowuWindow();
            }
        }
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        String version;
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            // The installed versionName is sent to the server, whose answer has isNew set to 1
            // when the dialog should appear.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            SPUserRequest.getUpdateInfo(version, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object obj) {
                    appData = (SPAppData) obj;
                    if (appData.getIsNew() == 1) {//当版本需要更新时, 弹出提示对话框
                        showUpdataDialog();
                    }
                }
            }, new SPFailuredListener() {
                @Override
                public void onRespone(String msg, int errCode) {
                    // A failed check is reported to the user with the server message as a toast.
                    showFailedToast(msg);
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup throws, the version request is never sent.
            e.printStackTrace();
        }
    }

    /**
     * 更新提示对话框
     */
    public void showUpdataDialog() {
        // The message is the change log from appData, so this method must follow a successful
        // checkVersion.
        final UpdateDialog.Builder builder = new UpdateDialog.Builder(this);
        builder.setMessage(appData.getLog());
        final UpdateDialog dialog = builder.create();
        builder.setCancelOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        builder.setDownloadOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the download needs WRITE_EXTERNAL_STORAGE. When that permission is
                // missing, it is requested with code 101 and the dialog stays open, so the user
                // taps download again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] INITIAL_PERMS = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    boolean isShouldRequest = false;
                    for (String perm : INITIAL_PERMS) {
                        if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                            isShouldRequest = true;
                            break;
                        }
                    }
                    if (isShouldRequest) {
                        requestPermissions(INITIAL_PERMS, 101);
                        return;
                    }
                }
                // The helper is kept in update so that onActivityResult can notify it when the
                // install screen returns with REQUEST_CODE_APP_INSTALL.
                update = new UpdateAppUtil(SPMainActivity.this);
                update.downLoadApk(SPMainActivity.this, appData.getUrl());
                dialog.dismiss();
            }
        });
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Synchronized on this activity, so calls from different threads build and send the request
     * one at a time.
     */
    private synchronized void readUserHorseLog() {
        RequestParams params = new RequestParams();
        String url = null;

        url = SPMobileHttptRequest.getRequestUrl("api", "user", "user_horse_log");
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                if (obj != null) {
                    List<HouseRaceLampRedModel> data = new Gson().fromJson(obj.toString(), new TypeToken<List<HouseRaceLampRedModel>>() {
                    }.getType());
                    // A new marquee popup is made for each response. It is kept and shown only
                    // when no listed popup belongs to an activity of the same class as the current
                    // foreground one, so repeated broadcasts on one screen do not stack marquees.
                    HorseRaceLampRedEnvePopuwindow horseRaceLampRedEnvePopuwindow = new HorseRaceLampRedEnvePopuwindow(null);
                    Activity currentActivity = AppActivityManager.getInstance().currentActivity().get();
                    boolean isContains = false;
                    for (int i = 0; i < horseRaceLampRedEnvePopuwindowList.size(); i++) {
                        if (currentActivity != null && horseRaceLampRedEnvePopuwindowList.get(i).getActivity().getClass().equals(currentActivity.getClass())) {
                            isContains = true;
                            break;
                        }
                    }
                    if (!isContains) {
                        horseRaceLampRedEnvePopuwindowList.add(horseRaceLampRedEnvePopuwindow);
                        // Only the first record of the response is displayed.
                        if (data != null) {
                            if (data.size() > 0) {
                                horseRaceLampRedEnvePopuwindow.setDrawaText(data.get(0));
                                horseRaceLampRedEnvePopuwindow.showPowuWindow();
                            }
                        }
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errCode) {
                // Failures show a toast only when the server supplied a message.
                if (!StringUtils.getInstance().isEmpty(msg)) {
                    showFailedToast(msg);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_APP_INSTALL:
                // Install-screen results are forwarded to the update helper created by the
                // download button.
                update.onAppDownFish();
                break;
        }
    }

    public void setSelectIndex(int currentSelectIndex) {
        // All four labelled tabs are first reset to gray text and unselected icons, and then the
        // chosen one is highlighted. INDEX_FIND highlights none and sets no title, so every label
        // stays gray.
        tvShouYe.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
        tvChanPin.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
        tvShangXueYuan.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
        tvWoDe.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));

        ivShouYe.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_shouye_un));
        ivChanPin.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_chanpin_un));
        ivShangXueYuan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_shangxueyuan_un));
        ivWoDe.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_me_un));

        mCurrentSelectIndex = currentSelectIndex;
        switch (currentSelectIndex) {
            case INDEX_HOME:
                // Choosing the home tab also makes sure the red-envelope service is running.
                startRedEnveloService();
                if (isShowPinBaFragmentOne) {
                    showFragment(pinBaFragmentOne);
                } else {
                    showFragment(mHomeFragment);
                }

                tvShouYe.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
                ivShouYe.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_shouye));
                setTitle(getString(R.string.tab_item_home));
                break;

            case INDEX_CATEGORY:
                showFragment(mCategoryFragment);
                tvChanPin.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
                ivChanPin.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_chanpin));
                setTitle(getString(R.string.tab_item_category));
                if (mCategoryFragment != null) {
                    // The category banner is reloaded every time that tab is chosen.
                    mCategoryFragment.readBanner();
                }
                break;

            case INDEX_FIND:
                if (isShowMemberFragment) {
                    showFragment(membershipUpgradeFragment);
                } else {
                    showFragment(mFindFragment);
                }
                break;
            case INDEX_SHOPCART:
                // Hiding and showing a fragment does not run its onResume, so the shop-cart and
                // person fragments are resumed by hand here to refresh their content each time
                // their tab is chosen.
                mShopCartFragment.onResume();
                showFragment(mShopCartFragment);

                tvShangXueYuan.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
                ivShangXueYuan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_shangxueyuan));
                setTitle(getString(R.string.tab_item_shopcart));
                break;
            case INDEX_PERSON:
                if (isShowPinBaPerson) {
                    pinBaPersonFragment.onResume();
                    showFragment(pinBaPersonFragment);
                } else {
                    mPersonFragment.onResume();
                    showFragment(mPersonFragment);
                }

                tvWoDe.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
                ivWoDe.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_me));
                setTitle(getString(R.string.tab_item_mine));
                break;
        }
    }


    /**
     * Shows the fragment for an index without changing mCurrentSelectIndex, the tab bar styling,
     * the title or the service, and without the manual onResume and banner reload that
     * setSelectIndex performs.
     */
    public void setShowFragment(int currentSelectIndex) {
        switch (currentSelectIndex) {
            case INDEX_HOME:
                if (isShowPinBaFragmentOne) {
                    showFragment(pinBaFragmentOne);
                } else {
                    showFragment(mHomeFragment);
                }
                break;

            case INDEX_CATEGORY:
                showFragment(mCategoryFragment);
                break;

            case INDEX_FIND:
                if (isShowMemberFragment) {
                    showFragment(membershipUpgradeFragment);
                } else {
                    showFragment(mFindFragment);
                }
                break;
            case INDEX_SHOPCART:
                showFragment(mShopCartFragment);
                break;
            case INDEX_PERSON:
                if (isShowPinBaPerson) {
                    showFragment(pinBaPersonFragment);
                } else {
                    showFragment(mPersonFragment);
                }
                break;
        }
    }

    /**
     * Hides all five fragments in one committed transaction, then shows the target in a second.
     * commitAllowingStateLoss lets this run after onSaveInstanceState, such as from onNewIntent,
     * without the state-loss exception.
     */
    private void showFragment(SPBaseFragment fragment) {
        hiddenFragment();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Hides exactly the five fragments that exist, choosing each of the three variable slots by
     * the same flags that governed their creation.
     */
    private void hiddenFragment() {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (isShowPinBaFragmentOne) {
            fragmentTransaction.hide(pinBaFragmentOne);
        } else {
            fragmentTransaction.hide(mHomeFragment);
        }
        fragmentTransaction.hide(mCategoryFragment);
        fragmentTransaction.hide(mShopCartFragment);
        if (isShowPinBaPerson) {
            fragmentTransaction.hide(pinBaPersonFragment);
        } else {
            fragmentTransaction.hide(mPersonFragment);
        }
        if (isShowMemberFragment) {
            fragmentTransaction.hide(membershipUpgradeFragment);
        } else {
            fragmentTransaction.hide(mFindFragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Adds the five fragments to R.id.fragmentView. They stay attached for the activity's lifetime
     * and tab switching only hides and shows them, so each keeps its state between switches.
     */
    private void addFragment() {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (isShowPinBaFragmentOne) {
            fragmentTransaction.add(R.id.fragmentView, pinBaFragmentOne);
        } else {
            fragmentTransaction.add(R.id.fragmentView, mHomeFragment);
        }

        fragmentTransaction.add(R.id.fragmentView, mCategoryFragment);
        fragmentTransaction.add(R.id.fragmentView, mShopCartFragment);
        if (isShowPinBaPerson) {
            fragmentTransaction.add(R.id.fragmentView, pinBaPersonFragment);
        } else {
            fragmentTransaction.add(R.id.fragmentView, mPersonFragment);
        }

        if (isShowMemberFragment) {
            fragmentTransaction.add(R.id.fragmentView, membershipUpgradeFragment);
        } else {
            fragmentTransaction.add(R.id.fragmentView, mFindFragment);
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd handles the press for its video player, nothing else happens.
        if (Jzvd.backPress()) {
            return;
        }
        if (mCurrentSelectIndex == INDEX_HOME) {
            // Timeline: a first press at t=0 shows the toast and sets the flag. A second press
            // before t=2000 ms finishes all activities, while one after the reset just shows the
            // toast again.
            if (!mBackPressedOnce) {
                mBackPressedOnce = true;
                showToast(getString(R.string.exit_again_press));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBackPressedOnce = false;
                    }
                }, 2000);

            } else {
                AppActivityManager.getInstance().finishAllActivity();
                mInstance = null;
            }
        } else {
            // On any other tab, back returns to the home tab instead of leaving.
            setSelectIndex(INDEX_HOME);
            mBackPressedOnce = false;
        }
    }

    /**
     * Returns the instance stored at the end of onCreate; it is null before the first onCreate and
     * after the double-back exit.
     */
    public static SPMainActivity getmInstance() {
        return mInstance;
    }

    /***
     * 百度定位
     */
    private void initLocation() {
        // Although the scan span asks for a fix every 1000 ms, MyLocationListener stops the client
        // on its first result, so each start yields a single fix.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
        );//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型为百度经纬度坐标
        option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置描述信息
        option.setIsNeedLocationPoiList(true);//需要周边POI信息
        option.setIgnoreKillProcess(false);//定位SDK内部的service在stop的时候杀死所在进程
        option.SetIgnoreCacheException(false);//收集Crash信息
        option.setEnableSimulateGps(false);//过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onActivityLife(Activity activity, String des) {
        if (horseRaceLampRedEnvePopuwindowList != null) {

            // Walks the list backwards and removes at most one popup: the first whose activity has
            // the same class as the reporting activity. That popup is destroyed before removal,
            // and entries with no activity are skipped.
            for (int i = horseRaceLampRedEnvePopuwindowList.size() - 1; i >= 0; i--) {
                HorseRaceLampRedEnvePopuwindow horseRaceLampRedEnvePopuwindow = horseRaceLampRedEnvePopuwindowList.get(i);
                if (horseRaceLampRedEnvePopuwindow.getActivity() != null) {
                    if (activity.getClass().equals(horseRaceLampRedEnvePopuwindow.getActivity().getClass())) {
                        horseRaceLampRedEnvePopuwindow.destoryPopuWindow();
                        horseRaceLampRedEnvePopuwindowList.remove(horseRaceLampRedEnvePopuwindow);
                        break;
                    }
                }
            }
        }
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stops updates before reading anything, so later fixes are only delivered after
            // another start.
            mLocationClient.stop();
            // sb collects a readable report, and each branch below adds the fields that apply to
            // that result type.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            /**
             * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
             */
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");//纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");//经度
            sb.append(location.getLongitude());
            sb.append("\nradius : ");//半径
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());// 获取卫星数
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 获取海拔高度信息，单位米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());// 获取方向信息，单位度
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");// 获取地址信息
                sb.append(location.getAddrStr());
                sb.append("\n区县 : ");
                sb.append(location.getDistrict());
                sb.append("\noperationers : ");//运营商信息
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            //位置语义化信息
            sb.append(location.getLocationDescribe());
            // POI entries are appended only when the result carries a POI list.
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            // Coordinates and city are saved only when a city name came back. Otherwise all three
            // keys are set to empty strings, so no earlier position is left behind.
            if (location != null && location.getCity() != null) {
                SPSaveData.putValue(getApplicationContext(), "longitude", String.valueOf(location.getLongitude()));
                SPSaveData.putValue(getApplicationContext(), "latitude", String.valueOf(location.getLatitude()));
                // The character 市 is replaced with a space and the result is trimmed, so a city
                // ending in it is stored without it; for example, "上海市" becomes "上海".
                String str = location.getCity().replace('市', ' ');
                String cityStr = str.trim();
                SPSaveData.putValue(getApplicationContext(), "location_key", cityStr);
            } else {
                SPSaveData.putValue(getApplicationContext(), "longitude", "");
                SPSaveData.putValue(getApplicationContext(), "latitude", "");
                SPSaveData.putValue(getApplicationContext(), "location_key", "");
            }

        }
    }

    @Override
    public void onImageTextValueButtonKnow(int which, PopupIndexModel popupIndexModel) {
        //弹窗点击效果 1.不再显示  其他.列表内跳转
        if (which == ImageTextValuePopuWindow.IMAGE_TEXTVALUE_POPUWINDOW_STATUS_1) {
            String settings = SPSaveData.getString(SPMobileApplication.getInstance(), "popuList");
            if (!StringUtils.getInstance().isEmpty(settings)) {
                // The id is prepended: with popuList holding "3,7", answering popup 5 stores
                // "5,3,7", and with nothing stored it stores just "5".
                settings = popupIndexModel.getPopup_id() + "," + settings;
            } else {
                settings = String.valueOf(popupIndexModel.getPopup_id());
            }
            SPSaveData.putValue(SPMobileApplication.getInstance(), "popuList", settings);
            // The answered popup leaves the session list, and the next one, if any, is shown with
            // the same listener.
            for (int i = 0; i < popupIndexModelList.size(); i++) {
                if (popupIndexModel.getPopup_id() == popupIndexModelList.get(i).getPopup_id()) {
                    popupIndexModelList.remove(i);
                    break;
                }
            }
            if (popupIndexModelList.size() > 0) {
                ImageTextValuePopuWindow imageTextValuePopuWindow = new ImageTextValuePopuWindow(SPMainActivity.this, popupIndexModelList.get(0));
                imageTextValuePopuWindow.setOnImageTextValueButtonKnowListener(this);
                imageTextValuePopuWindow.showPowuWindow();
            }
        } else {
            // Link type 7 opens nothing. Any other type is wrapped in a SPHomeBanners, whose link
            // and sign both take the popup link id, and is handed to SPUtils.adTopage for
            // navigation.
            if (popupIndexModel.getPopup_link_type() == 7) {

            } else {
                SPHomeBanners spHomeBanners = new SPHomeBanners();
                spHomeBanners.setAdLink(popupIndexModel.getPopup_link_id());
                spHomeBanners.setMediaType(popupIndexModel.getPopup_link_type());
                spHomeBanners.setAdName(popupIndexModel.getPopup_link_name());
                spHomeBanners.setSign(popupIndexModel.getPopup_link_id());
                SPUtils.adTopage(SPMainActivity.this, spHomeBanners);
            }
        }
    }

    /**
     * 获取登录页logo 登录页的标语 注册的logo
     */
    private void readLoginmess() {
        RequestParams params = new RequestParams();

        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "getLoginmess");
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                if (obj != null) {
                    JSONObject json = (JSONObject) obj;
                    try {
                        // Logo URLs pass through SPUtils.returnHaveHttpoHttps before they are
                        // stored, while the two texts are stored as received. A missing key makes
                        // getString throw JSONException, which stops the remaining writes.
                        SPSaveData.putValue(SPMobileApplication.getInstance(), "app_login_logo", SPUtils.returnHaveHttpoHttps(json.getString("app_login_logo")));
                        SPSaveData.putValue(SPMobileApplication.getInstance(), "app_register_logo", SPUtils.returnHaveHttpoHttps(json.getString("app_register_logo")));
                        //标语
                        SPSaveData.putValue(SPMobileApplication.getInstance(), "doc_title", json.getString("doc_title"));
                        SPSaveData.putValue(SPMobileApplication.getInstance(), "doc_content", json.getString("doc_content"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errCode) {
                // A failure toasts only when a message is present.
                if (msg != null) {
                    showFailedToast(msg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the service is started again if it is not running when the
        // activity returns.
        startRedEnveloService();
    }

    /***
     * 启动红包service
     */
    public void startRedEnveloService() {
        // The check compares against this fully qualified class name, so moving or renaming
        // RedEnvelopesService without updating the string would make the check always fail and
        // start the service on every call.
        if (!isServiceRunning("com.valvitor.mall.service.RedEnvelopesService")) {
            Intent intent = new Intent(SPMainActivity.this, RedEnvelopesService.class);
            startService(intent);
        }
    }

    /**
     * 监听当前服务是否开启
     */
    private boolean isServiceRunning(String serviceName) {
        // Scans every running service the system reports and matches the class name exactly; a
        // null or empty report counts as not running. From API 26 the system lists only this app's
        // own services, which is enough for this check.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceName.equals(serviceList.get(i).service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener and stopping the client releases location updates in case no fix
        // ever arrived.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        // Clears the shared activity stack, dropping every tracked activity from it.
        Stack<Activity> activityStack = AppActivityManager.getInstance().getActivityStack();
        if (activityStack != null) {
            activityStack.clear();
        }
        // Unregisters the receiver that initData registered and clears the field.
        if (localBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
            localBroadcastReceiver = null;
        }
        // Fragment fields are dropped once the activity is destroyed.
        if (mHomeFragment != null) {
            mHomeFragment = null;
        }
        if (pinBaFragmentOne != null) {
            pinBaFragmentOne = null;
        }
        if (mCategoryFragment != null) {
            mCategoryFragment = null;
        }
        if (mShopCartFragment != null) {
            mShopCartFragment = null;
        }
        if (mPersonFragment != null) {
            mPersonFragment = null;
        }
        if (pinBaPersonFragment != null) {
            pinBaPersonFragment = null;
        }
        if (mFindFragment != null) {
            mFindFragment = null;
        }
        if (membershipUpgradeFragment != null) {
            membershipUpgradeFragment = null;
        }

    }

    /**
     * Built only when is_toreport is "1", and it takes the place of mFindFragment in the find
     * slot.
     */
    private MembershipUpgradeFragment membershipUpgradeFragment;

    /**
     * Returns null when the PinBa home fragment is in use, since only one home fragment is ever
     * created.
     */
    public WJFragmentOne getmHomeFragment() {
        return mHomeFragment;
    }
}
