/*
 * Builds the personal-center screen: a profile header with balances, order shortcuts, a grid of
 * feature tiles, a rotating notice bar and an ad image. initSubView binds the views and creates
 * the tile list and its adapter, so it must run before initEvent and initData, which use them.
 * initData registers a login-change receiver and fires the feature-flag and notice requests, and
 * onResume reloads the profile on every resume. The server responses fill shared fields (flags,
 * profile model, share texts, help address, ad target) that the click handlers read later. A
 * static field keeps one instance alive until onDestroy.
 */
package com.valvitor.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPCommonWebActivity;
import com.valvitor.mall.activity.person.SPCouponListActivity;
import com.valvitor.mall.activity.person.SPSettingListActivity;
import com.valvitor.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.valvitor.mall.activity.person.order.SPCommentCenterActivity;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.activity.person.user.PersonalPageActivity;
import com.valvitor.mall.activity.person.user.SPMessageCenterActivity;
import com.valvitor.mall.activity.person.user.SPUserDetailsActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.person.user.WJMicrofansActivity;
import com.valvitor.mall.activity.person.user.WJMyAccountActivity;
import com.valvitor.mall.activity.person.user.WJServiceConsultantActivity;
import com.valvitor.mall.activity.shop.ExchangeCouponsActivity;
import com.valvitor.mall.activity.shop.RedEnvelopesRecoderActivity;
import com.valvitor.mall.adapter.PersonViewManagerAdatper;
import com.valvitor.mall.broadcaster.LoginBroadcastReceiver;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.entity.PersonManagerModel;
import com.valvitor.mall.entity.UserinfomessModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.MeDiaTypeModel;
import com.valvitor.mall.model.NoticeArrModel;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.model.SPHomeBanners;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPOrderUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.GlideCircleTransform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every header, order and notice view, so one onClick dispatches
 * them all by view id; grid tiles get their own listener in initEvent.
 */
public class WJPersonFragment extends SPBaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach and used to start nearly every activity launched from this screen.
     */
    private SPMainActivity mActivity;
    private WeakReference<SPMainActivity> weakReference;
    private ImageView ivSetting;
    private ImageView ivShare;
    private ImageView ivMessage;
    private RecyclerView recyclerViewManager;
    private PersonViewManagerAdatper personViewManagerAdatper;
    /**
     * Backing list shared with the grid adapter; readOpenfunction appends tiles to it, and the
     * tile click handler indexes it by position, so it and the adapter must stay the same object.
     */
    List<PersonManagerModel> personManagerModelList;
    private ImageView ivUserHeader;
    private TextView tvUserName;
    private TextView tvPosition;
    private TextView tvIdkey;
    private FrameLayout frldistributLayout;
    private Button btAgent;
    private Button btAuthen;
    private ImageView ivAuthentication;
    private TextView tvYuE;
    private LinearLayout llYueparent;
    private TextView tvGwcoupon;
    private TextView tvPayPoints;
    private LinearLayout llGwcoupon;
    private LinearLayout llPayoints;
    private FrameLayout frluthenticationLayout;
    private FrameLayout flCheckallorder;
    private LinearLayout llOrder01;
    private LinearLayout llOrder02;
    private LinearLayout llOrder03;
    private LinearLayout llOrder04;
    private LinearLayout llOrder05;
    private FrameLayout flInvalueLayout;
    /**
     * Stays null until the first successful getUserinfomess response; the account tile does
     * nothing while it is null.
     */
    private UserinfomessModel userinfomessModel;//消息实体类
    private ImageView ivInvaluehaoyou;//邀请好友的学图标
    private ConstraintLayout cslNoticelayout;
    private ImageView ivPersonClose;
    /**
     * Replaced by each notice response, not appended to.
     */
    List<NoticeArrModel> noticeArrModelList;//轮播的信息
    private ViewFlipper viewFlipper;
    /**
     * Set by the notice response; a tap on the ad image is ignored while it is null.
     */
    private MeDiaTypeModel meDiaTypeModel;//广告图片的跳转
    private LinearLayout llAgentAuthentication;
    private Button btPersonZhuYe;
    /**
     * Created and registered once in initData, then unregistered and nulled in onDestroy.
     */
    private LoginBroadcastReceiver loginBroadcastReceiver;
    private TextView tvJifenflage;
    /**
     * Filled by readOpenfunction; also read by the account tile to build its status flags.
     */
    private OpenfunctionalModel openfunctionalModel;//开启的功能
    /**
     * Null until profile data arrives; the help-center tile returns without opening anything while
     * it is null.
     */
    private String helpAddress;//帮助中心的地址；
    /**
     * With shareTitle and shareUrl, filled from the profile response; the share icon and the
     * type-5 ad only open the card page when all three are non-empty.
     */
    private String shareDesc;
    private String shareTitle;
    private String shareUrl;
    /**
     * Holds the single cached instance handed out by newInstance and cleared in onDestroy.
     */
    private static WJPersonFragment mFragment;

    public static WJPersonFragment newInstance() {
        // There is one shared instance until it is destroyed. Every call after the first returns
        // the same fragment, along with any state its fields still hold.
        if (mFragment == null) {
            mFragment = new WJPersonFragment();
        }
        return mFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any activity other than
        // SPMainActivity, so this fragment can only be attached to that screen.
        weakReference = new WeakReference<SPMainActivity>((SPMainActivity) context);
        mActivity = weakReference.get();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself; attaching
        // here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_wj_person, container, false);
        init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initSubView(View view) {
        // Both lists are created fresh here, before the adapter below is built on
        // personManagerModelList, so every later append lands in the list the adapter displays.
        personManagerModelList = new ArrayList<>();
        noticeArrModelList = new ArrayList<>();
        tvJifenflage = (TextView) view.findViewById(R.id.tv_fragment_wj_person_jifenflage);
        recyclerViewManager = (RecyclerView) view.findViewById(R.id.rlv_fragment_wj_person);
        ivSetting = (ImageView) view.findViewById(R.id.csl_iv_fragment_wj_person_setting);
        ivShare = (ImageView) view.findViewById(R.id.csl_iv_fragment_wj_person_share);
        ivMessage = (ImageView) view.findViewById(R.id.csl_iv_fragment_wj_person_message);
        ivUserHeader = (ImageView) view.findViewById(R.id.iv_fragment_wj_person_header);
        tvPosition = (TextView) view.findViewById(R.id.tv_fragment_wj_person_position);
        tvUserName = (TextView) view.findViewById(R.id.tv_fragment_wj_person_name);
        tvIdkey = (TextView) view.findViewById(R.id.tv_fragment_wj_person_idkey);//id
        frldistributLayout = (FrameLayout) view.findViewById(R.id.fl_fragment_wj_person_agent);
        btAgent = (Button) view.findViewById(R.id.bt_person_agent);
        frluthenticationLayout = (FrameLayout) view.findViewById(R.id.fl_fragment_wj_person_authentication);
        btAuthen = (Button) view.findViewById(R.id.bt_wj_person_authentication);//认证状态
        ivAuthentication = (ImageView) view.findViewById(R.id.iv_fragment_wj_person_authentication);
        tvYuE = (TextView) view.findViewById(R.id.tv_fragment_wj_person_yue);
        tvGwcoupon = (TextView) view.findViewById(R.id.tv_fragment_wj_person_gwcoupon);
        tvPayPoints = (TextView) view.findViewById(R.id.tv_fragment_wj_person_pay_points);
        llYueparent = (LinearLayout) view.findViewById(R.id.ll_fragment_wj_person_yueparent);
        llGwcoupon = (LinearLayout) view.findViewById(R.id.ll_fragment_wj_person_gwcoupon);
        llPayoints = (LinearLayout) view.findViewById(R.id.ll_fragment_wj_person_payoints);
        llAgentAuthentication = (LinearLayout) view.findViewById(R.id.ll_fragment_wj_person_agent_authentication);
        flCheckallorder = (FrameLayout) view.findViewById(R.id.fl_fragment_wj_person_checkallorder);
        llOrder01 = (LinearLayout) view.findViewById(R.id.ll_fragment_wj_person_order_01);
        llOrder02 = (LinearLayout) view.findViewById(R.id.ll_fragment_wj_person_order_02);
        llOrder03 = (LinearLayout) view.findViewById(R.id.ll_fragment_wj_person_order_03);
        llOrder04 = (LinearLayout) view.findViewById(R.id.ll_fragment_wj_person_order_04);
        llOrder05 = (LinearLayout) view.findViewById(R.id.ll_fragment_wj_person_order_05);
        flInvalueLayout = (FrameLayout) view.findViewById(R.id.fl_fragment_wj_person_invalue);
        ivInvaluehaoyou = (ImageView) view.findViewById(R.id.iv_fragment_wj_person_invaluehaoyou);
        cslNoticelayout = (ConstraintLayout) view.findViewById(R.id.csl_fragment_wj_person_noticelayout);
        ivPersonClose = (ImageView) view.findViewById(R.id.iv_fragment_wj_person_close);
        btPersonZhuYe = (Button) view.findViewById(R.id.fragment_wj_person_personhomepage);
        // Four columns, so for example nine enabled tiles lay out as rows of 4, 4 and 1.
        recyclerViewManager.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        personViewManagerAdatper = new PersonViewManagerAdatper(R.layout.item_wj_person_grid, personManagerModelList);
        // Binds the adapter to the grid; the item click listener set in initEvent depends on this
        // binding.
        personViewManagerAdatper.bindToRecyclerView(recyclerViewManager);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.vf_fragment_wj_person);
        // The points label text comes from the application's shared text model rather than a fixed
        // string.
        tvJifenflage.setText(SPMobileApplication.getInstance().getSysPubTextModel().getPoint());
    }

    @Override
    public void initEvent() {
        // Every view registered here is routed through onClick, which first sends logged-out users
        // to the login screen.
        llYueparent.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        llGwcoupon.setOnClickListener(this);
        llPayoints.setOnClickListener(this);
        frluthenticationLayout.setOnClickListener(this);
        flCheckallorder.setOnClickListener(this);
        llOrder01.setOnClickListener(this);
        llOrder02.setOnClickListener(this);
        llOrder03.setOnClickListener(this);
        llOrder04.setOnClickListener(this);
        llOrder05.setOnClickListener(this);
        flInvalueLayout.setOnClickListener(this);
        ivPersonClose.setOnClickListener(this);
        ivUserHeader.setOnClickListener(this);
        btPersonZhuYe.setOnClickListener(this);
        tvUserName.setOnClickListener(this);

        personViewManagerAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tiles are told apart by display name, so the names tested below must match
                // exactly the names set in readOpenfunction; a tile whose name matches none of
                // them does nothing.
                PersonManagerModel personManagerModel = personManagerModelList.get(position);
                // Every tile is gated on login; when logged out a tap opens the login screen and
                // nothing else.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    mActivity.startActivity(new Intent(mActivity, WJLoginRegisterActivity.class));
                    return;
                }
                if (personManagerModel.getName().equals("账户")) {
                    Intent intent;
                    // Created once and then cleared and refilled on each tap, so the extra always
                    // reflects the latest flags; for example withdrawals "1", conversion "0" and
                    // transfer null give [1, 0, 0].
                    if (myAccountShowList == null) {
                        myAccountShowList = new ArrayList<>();
                    }
                    // If profile data has not arrived yet, the tap is silently ignored.
                    if (userinfomessModel != null) {
                        intent = new Intent(mActivity, WJMyAccountActivity.class);
                        myAccountShowList.clear();
                        // The three flags are added in a fixed order (withdrawals, currency
                        // conversion, member transfer), so the list under "status" is read by
                        // position. A flag other than "1", also a null or empty one, is added as 0.
                        // openfunctionalModel is set whenever this tile exists, because the tile is
                        // only added after the model is parsed.
                        myAccountShowList.add("1".equals(openfunctionalModel.getIs_account_withdrawals()) ? 1 : 0);
                        myAccountShowList.add("1".equals(openfunctionalModel.getIs_intercurrency_conversion()) ? 1 : 0);
                        myAccountShowList.add("1".equals(openfunctionalModel.getIs_member_transfer()) ? 1 : 0);
                        // The cast holds because the list is always created as an ArrayList above.
                        intent.putIntegerArrayListExtra("status", (ArrayList<Integer>) myAccountShowList);
                        mActivity.startActivity(intent);
                    }
                } else if (personManagerModel.getName().equals("优惠券")) {//优惠券
                    mActivity.startActivity(new Intent(mActivity, SPCouponListActivity.class));
                } else if (personManagerModel.getName().equals("专属客服")) {//专属客服
                    mActivity.startActivity(new Intent(getActivity(), WJServiceConsultantActivity.class));
                } else if (personManagerModel.getName().equals("我的粉丝")) {//我的粉丝
                    mActivity.startActivity(new Intent(getActivity(), WJMicrofansActivity.class));
                } else if (personManagerModel.getName().equals("兑换码")) {//兑换码
                    mActivity.startActivity(new Intent(getActivity(), ExchangeCouponsActivity.class));
                } else if (personManagerModel.getName().equals("红包")) {//红包
                    Intent intent = new Intent(getActivity(), RedEnvelopesRecoderActivity.class);
                    mActivity.startActivity(intent);
                } else if (personManagerModel.getName().equals("拼团列表")) {//拼团列表
                    Intent intent = new Intent(getActivity(), SPGroupOrderActivity.class);
                    mActivity.startActivity(intent);
                } else if (personManagerModel.getName().equals("帮助中心")) {
                    Intent intent = new Intent(mActivity, SPCommonWebActivity.class);
                    // The intent is built first but dropped if the help address has not been
                    // loaded, so the tile does nothing until the profile response has set it.
                    if (helpAddress == null) {
                        return;
                    }
                    intent.putExtra("web_title", "帮助中心");
                    intent.putExtra("web_url", helpAddress);
                    mActivity.startActivity(intent);
                } else if (personManagerModel.getName().equals("地址管理")) {
                    // Started through the fragment's own startActivity, unlike the other tiles,
                    // which go through mActivity.
                    startActivity(new Intent(getActivity(), SPConsigneeAddressListActivity.class));
                }
            }
        });
    }

    @Override
    public void initData() {
        // The null check keeps the receiver from being registered twice if initData runs again
        // while the receiver is still held.
        if (loginBroadcastReceiver == null) {
            loginBroadcastReceiver = new LoginBroadcastReceiver();
            loginBroadcastReceiver.setOnLoginChangeListener(new LoginBroadcastReceiver.OnLoginChangeListener() {
                @Override
                public void OnLoginChange() {
                    // Clears the tiles before refetching; without this the new response would be
                    // appended to the old tiles, e.g. three tiles would become six instead of
                    // three again.
                    if (personManagerModelList != null) {
                        personManagerModelList.clear();
                        personViewManagerAdatper.notifyDataSetChanged();
                    }
                    readOpenfunction();
                }
            });
            IntentFilter intentFilter = new IntentFilter();//登录状态变化时刷新功能列表
            intentFilter.addAction("com.valvitor.mall.login_change");
            // Registered on the host activity, which is also where onDestroy unregisters it.
            getActivity().registerReceiver(loginBroadcastReceiver, intentFilter);
        }
        // The flag request appends to the list initSubView just created, and the notice request
        // fills the flipper.
        readOpenfunction();
        readNoticeInfoMess();
    }

    /**
     * Passes the order status value as the int extra "orderStatus"; the order shortcuts in onClick
     * call this with the value for their tab.
     */
    public void startupOrderList(int pageTag) {
        Intent it = new Intent(mActivity, SPOrderListActivity.class);
        it.putExtra("orderStatus", pageTag);
        mActivity.startActivity(it);
    }

    //读取到个人的信息
    public void readUserMessage() {
        // When logged out, resets the header to the placeholder logo, zeroes the three balances,
        // hides the agent and verification row, and returns without any request.
        if (!SPMobileApplication.getInstance().isLogined()) {
            Glide.with(SPMobileApplication.getInstance()).load(R.drawable.icon_logo).error(R.drawable.icon_logo).placeholder(R.drawable.icon_logo).transform(new GlideCircleTransform(mActivity)).into(ivUserHeader);
            tvUserName.setText("请登录");
            tvPosition.setText("");
            tvIdkey.setText("");
            llAgentAuthentication.setVisibility(View.GONE);
            tvYuE.setText("0");
            tvGwcoupon.setText("0");
            tvPayPoints.setText("0");
            return;
        }
        // On success, each field goes both to the on-screen views and to the cached login user, so
        // other screens reading that user see the same values.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "getUserinfomess"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                // A null payload changes nothing, so the previous values stay on screen.
                if (data != null) {
                    llAgentAuthentication.setVisibility(View.VISIBLE);
                    userinfomessModel = new Gson().fromJson(data.toString(), UserinfomessModel.class);
                    SPUser spUser = SPMobileApplication.getInstance().getLoginUser();
                    spUser.setHeadPic(userinfomessModel.getHead_pic());//头像
                    spUser.setNickName(userinfomessModel.getNickname());//用户
                    spUser.setDistributName(userinfomessModel.getDistribut_name());//分销等级
                    spUser.setShareDesc(userinfomessModel.getShare_desc());
                    spUser.setShareTitle(userinfomessModel.getShare_title());
                    spUser.setShareUrl(userinfomessModel.getShare_url());
                    spUser.setLevelImg(userinfomessModel.getLevel_img());
                    spUser.setShareImg(userinfomessModel.getShare_img());
                    //头像
                    Glide.with(SPMobileApplication.getInstance()).load(SPUtils.returnHaveHttpoHttps(userinfomessModel.getHead_pic())).error(R.drawable.icon_logo).placeholder(R.drawable.icon_logo).transform(new GlideCircleTransform(mActivity)).into(ivUserHeader);
                    //名字
                    tvUserName.setText(StringUtils.getInstance().isEmptyValue(userinfomessModel.getNickname()));
                    //代理商的等级
                    tvPosition.setText(StringUtils.getInstance().isEmptyValue(userinfomessModel.getDistribut_name()));
                    // Cached for the share icon and the type-5 ad, which require all three to be
                    // non-empty.
                    shareTitle = userinfomessModel.getShare_title();
                    shareDesc = userinfomessModel.getShare_desc();
                    shareUrl = userinfomessModel.getShare_url();
                    // Shows the recommend id after an "ID:" prefix, e.g. "1024" becomes "ID:1024".
                    tvIdkey.setText(String.format("ID:%s", StringUtils.getInstance().isEmptyValue(userinfomessModel.getRecommend_id())));
                    spUser.setRecommendId(userinfomessModel.getRecommend_id());
                    // The agent badge appears only for a non-empty agent name; when it is empty
                    // the cached user keeps whatever agent name it had before.
                    if (StringUtils.getInstance().isEmpty(userinfomessModel.getUser_agentname())) {
                        frldistributLayout.setVisibility(View.GONE);
                    } else {
                        frldistributLayout.setVisibility(View.VISIBLE);
                        btAgent.setText(userinfomessModel.getUser_agentname());
                        spUser.setUserAgentname(userinfomessModel.getUser_agentname());
                    }
                    spUser.setAuthStatus(userinfomessModel.getAuth_status());
                    // Any status above 0 counts as verified; 0 or a negative value shows the
                    // unverified badge.
                    if (userinfomessModel.getAuth_status() > 0) {
                        ivAuthentication.setImageResource(R.drawable.icon_real_namewps);
                        btAuthen.setBackgroundResource(R.drawable.shape_rectangle_solid_green_0dd023_corner50);
                        btAuthen.setText("已认证");
                    } else {
                        ivAuthentication.setImageResource(R.drawable.icon_unreal_name);
                        btAuthen.setBackgroundResource(R.drawable.shape_theme_color_alphe50_corner50);
                        btAuthen.setText("未认证");
                    }
                    // The balance goes through subZeroAndDot both here and for the cached user, so
                    // the label and the cache hold the same string.
                    tvYuE.setText(PriceTextFormatUtil.subZeroAndDot(userinfomessModel.getUser_money()));//余额
                    tvGwcoupon.setText(PriceTextFormatUtil.subZeroAndDot(String.valueOf(userinfomessModel.getGwCoupon())));//购物券
                    // Points are shown as the plain decimal value, with no extra formatting.
                    tvPayPoints.setText(String.valueOf(userinfomessModel.getPay_points()));//积分
                    spUser.setUserMoney(PriceTextFormatUtil.subZeroAndDot(userinfomessModel.getUser_money()));
                    spUser.setGwCoupon(userinfomessModel.getGwCoupon());
                    spUser.setPayPoints(String.valueOf(userinfomessModel.getPay_points()));
                    // Setting this enables the help-center tile for later taps.
                    helpAddress = userinfomessModel.getHelp_address();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int statusCode) {
                // On failure the loading indicator is hidden and the header keeps whatever it
                // showed before.
                hideLoadingSmallToast();
            }
        });
    }

    /**
     * Reused flag list for the account screen; see the account tile handler.
     */
    private List<Integer> myAccountShowList = null;

    /**
     * Stores the returned flags via SPSaveData and appends one tile for each flag equal to "1", in
     * a fixed order: account, coupon, customer service, fans, exchange code, red envelope, group
     * list, help, address. For example, if only the coupon and help flags are "1", the grid shows
     * coupon at position 0 and help at position 1.
     */
    private void readOpenfunction() {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "isOpenfunctional"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                if (data != null) {
                    openfunctionalModel = new Gson().fromJson(data.toString(), OpenfunctionalModel.class);
                    if (openfunctionalModel != null) {
                        SPSaveData.initOpenfunctionalModel(openfunctionalModel);
                        // Each flag is compared by calling equals on the getter's result, so the
                        // response must carry every flag checked here as a non-null string.
                        if (openfunctionalModel.getIs_center_account().equals("1")) {
                            PersonManagerModel personManagerModel = new PersonManagerModel();
                            personManagerModel.setName("账户");
                            personManagerModel.setIvId(R.drawable.icon_account);
                            personManagerModelList.add(personManagerModel);
                        }
                        if (openfunctionalModel.getIs_center_coupon().equals("1")) {
                            PersonManagerModel personManagerModel = new PersonManagerModel();
                            personManagerModel.setName("优惠券");
                            personManagerModel.setIvId(R.drawable.icon_coupon);
                            personManagerModelList.add(personManagerModel);
                        }
                        if (openfunctionalModel.getIs_center_customer().equals("1")) {//专属客服
                            PersonManagerModel personManagerModel = new PersonManagerModel();
                            personManagerModel.setName("专属客服");
                            personManagerModel.setIvId(R.drawable.icon_service_consultant);
                            personManagerModelList.add(personManagerModel);
                        }
                        if (openfunctionalModel.getIs_center_fans().equals("1")) {//我的粉丝
                            PersonManagerModel personManagerModel = new PersonManagerModel();
                            personManagerModel.setName("我的粉丝");
                            personManagerModel.setIvId(R.drawable.icon_microfans);
                            personManagerModelList.add(personManagerModel);
                        }
                        if (openfunctionalModel.getIs_center_exchange().equals("1")) {
                            PersonManagerModel personManagerModel = new PersonManagerModel();
                            personManagerModel.setName("兑换码");
                            personManagerModel.setIvId(R.drawable.icon_duihuanma);
                            personManagerModelList.add(personManagerModel);
                        }
                        if (openfunctionalModel.getEnvelope_activity().equals("1")) {//红包
                            PersonManagerModel personManagerModel = new PersonManagerModel();
                            personManagerModel.setName("红包");
                            personManagerModel.setIvId(R.drawable.icon_red_envelopes);
                            personManagerModelList.add(personManagerModel);
                        }
                        if (openfunctionalModel.getIs_group_list().equals("1")) {//拼团列表
                            PersonManagerModel personManagerModel = new PersonManagerModel();
                            personManagerModel.setName("拼团列表");
                            personManagerModel.setIvId(R.drawable.icon_assemble);
                            personManagerModelList.add(personManagerModel);
                        }
                        //帮助中心
                        if (openfunctionalModel.getMy_help().equals("1")) {
                            PersonManagerModel personManagerModel = new PersonManagerModel();
                            personManagerModel.setName("帮助中心");
                            personManagerModel.setIvId(R.drawable.icon_bangzhuzhongxin);
                            personManagerModelList.add(personManagerModel);
                        }
                        //地址管理
                        if (openfunctionalModel.getMy_address().equals("1")) {
                            PersonManagerModel personManagerModel = new PersonManagerModel();
                            personManagerModel.setName("地址管理");
                            personManagerModel.setIvId(R.drawable.icon_old_service_consultant);
                            personManagerModelList.add(personManagerModel);
                        }
                        // A single refresh after all appends, so the grid redraws once per
                        // response.
                        personViewManagerAdatper.notifyDataSetChanged();
                    }
                }
            }
        }, new SPFailuredListener() {
            // Failures are ignored; after a login-change clear the grid then stays empty until a
            // later request succeeds.
            @Override
            public void onRespone(String msg, int statusCode) {

            }
        });
    }

    //读取公告和广告信息
    public void readNoticeInfoMess() {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "getNoticeinfomess"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                if (data != null) {
                    // The success listener delivers this endpoint's payload as a JSONObject, so
                    // the cast relies on that.
                    JSONObject jsonObject = (JSONObject) data;
                    try {
                        //轮播的公告内容；
                        String jsonArray = jsonObject.getJSONArray("noticearr").toString();
                        noticeArrModelList = new Gson().fromJson(jsonArray, new TypeToken<List<NoticeArrModel>>() {
                        }.getType());
                        //获取的广告图片的跳转
                        meDiaTypeModel = new Gson().fromJson(jsonObject.getJSONObject("advment").toString(), MeDiaTypeModel.class);

                        if (noticeArrModelList != null && noticeArrModelList.size() > 0) {
                            for (int i = 0; i < noticeArrModelList.size(); i++) {
                                NoticeArrModel noticeArrModel = noticeArrModelList.get(i);
                                // The flipper is passed as parent only for layout params; addView
                                // below is what attaches each notice view.
                                View notlistview = getLayoutInflater().inflate(R.layout.view_filpper_textview, viewFlipper, false);
                                TextView tvTextMess = (TextView) notlistview.findViewById(R.id.tv_view_filpper_textview);
                                tvTextMess.setText(StringUtils.getInstance().isEmptyValue(noticeArrModelList.get(i).getTitle()));
                                viewFlipper.addView(notlistview);
                                notlistview.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                            // Each notice stays 4500 ms, so three notices cycle once every 13.5
                            // seconds.
                            viewFlipper.setFlipInterval(4500);
                            viewFlipper.startFlipping();
                        } else {
                            // A null or empty notice list hides the whole notice bar instead of
                            // leaving an empty flipper.
                            cslNoticelayout.setVisibility(View.GONE);
                        }

                        // Loaded with the fragment as Glide's context, so the request follows this
                        // fragment's lifecycle; the ad picture goes into the invite image.
                        Glide.with(WJPersonFragment.this).load(SPUtils.returnHaveHttpoHttps(meDiaTypeModel.getAd_code())).error(R.drawable.icon_logo).placeholder(R.drawable.icon_logo).into(ivInvaluehaoyou);
                    } catch (JSONException e) {
                        // On a parse error the trace is printed and any views already updated keep
                        // their state.
                        e.printStackTrace();
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int statusCode) {
                // The failure message is shown only when the server returned a non-empty one.
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(msg)) {
                    showFailedToast(msg);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on every resume, so changes made on other screens show up when the
        // user comes back.
        readUserMessage();
    }

    @Override
    public void onClick(View v) {
        // Every click on these views, the name label included, sends a logged-out user to login
        // and goes no further.
        if (!SPMobileApplication.getInstance().isLogined()) {
            mActivity.startActivity(new Intent(mActivity, WJLoginRegisterActivity.class));
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_fragment_wj_person_yueparent://余额
                break;
            case R.id.csl_iv_fragment_wj_person_setting://设置界面
                mActivity.startActivity(new Intent(mActivity, SPSettingListActivity.class));
                break;
            case R.id.csl_iv_fragment_wj_person_share://分享图标
                //邀请好友
                String shreurl = SPMobileHttptRequest.getRequestUrl("Distribut", "qr_code");
                intent = new Intent(mActivity, SPCommonWebActivity.class);
                if (StringUtils.getInstance().isEmpty(shareDesc) || StringUtils.getInstance().isEmpty(shareTitle) || StringUtils.getInstance().isEmpty(shareUrl)) {
                    return;
                } else {
                    intent.putExtra("title", shareTitle);
                    intent.putExtra("desc", shareDesc);
                    intent.putExtra("shareUrl", shareUrl);
                    intent.putExtra("web_title", "我的名片");
                    intent.putExtra("web_url", shreurl);
                    mActivity.startActivity(intent);
                }

                break;
            case R.id.csl_iv_fragment_wj_person_message://消息盒子
                mActivity.startActivity(new Intent(mActivity, SPMessageCenterActivity.class));
                break;
            case R.id.ll_fragment_wj_person_gwcoupon:
                break;
            case R.id.ll_fragment_wj_person_payoints:
                break;
            case R.id.fl_fragment_wj_person_authentication://去认证
                break;
            case R.id.fl_fragment_wj_person_checkallorder://查看所有的订单
                // The all-orders frame and the first three order shortcuts each open the order
                // list on their own status tab.
                startupOrderList(SPOrderUtils.OrderStatus.all.value());
                break;
            case R.id.ll_fragment_wj_person_order_01://支付的订单
                startupOrderList(SPOrderUtils.OrderStatus.waitPay.value());
                break;
            case R.id.ll_fragment_wj_person_order_02://发货的订单
                startupOrderList(SPOrderUtils.OrderStatus.waitSend.value());
                break;
            case R.id.ll_fragment_wj_person_order_03://待收获的订单
                startupOrderList(SPOrderUtils.OrderStatus.waitReceive.value());
                break;
            case R.id.ll_fragment_wj_person_order_04://评论的订单
                // The comment center receives the three counts cached on the login user, not
                // freshly fetched ones.
                Intent intent2 = new Intent(getActivity(), SPCommentCenterActivity.class);
                SPUser sPUser = SPMobileApplication.getInstance().getLoginUser();
                intent2.putExtra("had", sPUser.getCommentCount());
                intent2.putExtra("no", sPUser.getUnCommentCount());
                intent2.putExtra("serve", sPUser.getServiceCount());
                mActivity.startActivity(intent2);
                break;
            case R.id.ll_fragment_wj_person_order_05://售后列表
                Intent intent3 = new Intent(getActivity(), SPCommonWebActivity.class);
                intent3.putExtra("web_title", "售后列表");
                // The after-sales page is a web page whose address is the server URL joined with a
                // fixed query path.
                intent3.putExtra("web_url", SPMobileConstants.getServerUrl() + "//index.php?m=api&c=order&a=return_goods_index");
                mActivity.startActivity(intent3);
                break;
            case R.id.fl_fragment_wj_person_invalue://图片
                //判断类型；
                if (meDiaTypeModel != null) {
                    SPHomeBanners spHomeBanners = new SPHomeBanners();
                    spHomeBanners.setMediaType(meDiaTypeModel.getMedia_type());
                    spHomeBanners.setAdLink(meDiaTypeModel.getAd_link());
                    if (meDiaTypeModel.getMedia_type() == 5) {
                        spHomeBanners.setAdName("我的名片");
                        String shreurl1 = SPMobileHttptRequest.getRequestUrl("Distribut", "qr_code");
                        intent = new Intent(mActivity, SPCommonWebActivity.class);
                        if (StringUtils.getInstance().isEmpty(shareDesc) || StringUtils.getInstance().isEmpty(shareTitle) || StringUtils.getInstance().isEmpty(shareUrl)) {
                            return;
                        } else {
                            intent.putExtra("title", shareTitle);
                            intent.putExtra("desc", shareDesc);
                            intent.putExtra("shareUrl", shareUrl);
                            intent.putExtra("web_title", "我的名片");
                            intent.putExtra("web_url", shreurl1);
                            mActivity.startActivity(intent);
                        }
                    } else {
                        SPUtils.adTopage(getActivity(), spHomeBanners);
                    }
                }
                break;
            case R.id.iv_fragment_wj_person_close://速递消息
                // Hides the notice bar for this view; nothing here shows it again.
                cslNoticelayout.setVisibility(View.GONE);
                break;
            case R.id.iv_fragment_wj_person_header://用户头像
                mActivity.startActivity(new Intent(getActivity(), SPUserDetailsActivity.class));
                break;
            case R.id.fragment_wj_person_personhomepage://个人首页
                intent = new Intent(mActivity, PersonalPageActivity.class);
                // The stored user id must be a decimal integer string, since Integer.parseInt
                // throws NumberFormatException on anything else.
                intent.putExtra("userId", Integer.parseInt(SPMobileApplication.getInstance().getLoginUser().getUserID()));
                mActivity.startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering and nulling the receiver lets a later initData register it again on this
        // instance.
        super.onDestroy();
        if (loginBroadcastReceiver != null) {
            getActivity().unregisterReceiver(loginBroadcastReceiver);
            loginBroadcastReceiver = null;
        }
        // The static field is cleared only if it still points to this instance, so a newer
        // instance already cached by newInstance is kept.
        if (mFragment == this) {
            mFragment = null;
        }
    }
}
