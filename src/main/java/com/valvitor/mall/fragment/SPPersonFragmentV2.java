/*
 * Shows the personal-centre tab inside SPMainActivity. It binds a header, point counters,
 * order-status tiles and three icon grids, and sends each tap to a matching screen. On every
 * resume it checks the login state held by SPMobileApplication. When logged out it resets the
 * shown values; when logged in it sends two requests, one for four point balances and one for
 * profile counts, each writing straight into views found in initSubView. A receiver registered on
 * the application context resets the same views on a login-change broadcast and is unregistered in
 * onDestroy.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPCommonWebActivity;
import com.valvitor.mall.activity.person.SPMerchantsSettledV2Activity;
import com.valvitor.mall.activity.person.catipal.SPCapitalManageActivityV2;
import com.valvitor.mall.activity.person.order.SPCommentCenterActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.activity.person.user.AwardReportActivity;
import com.valvitor.mall.activity.person.user.FinancingActivity;
import com.valvitor.mall.activity.person.user.SPUserDetailsActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.TimeLimitedSecondkillActivity;
import com.valvitor.mall.adapter.PersonRecyclerGridAdapter;
import com.valvitor.mall.broadcaster.LoginBroadcastReceiver;
import com.valvitor.mall.entity.FindsUserInfo;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPPersonRequest;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.model.PersonGridBean;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.SPOrderUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
@Deprecated
public class SPPersonFragmentV2 extends SPBaseFragment implements View.OnClickListener, PersonRecyclerGridAdapter.OnItemClickListener {

    /**
     * Host activity, set in onAttach by a cast, so the fragment must be attached to an
     * SPMainActivity or the cast throws ClassCastException; it is the Context for the grid
     * layouts, the adapters and several intents.
     */
    private SPMainActivity mainActivity;

    /**
     * Created at most once per instance in initSubView and kept until onDestroy unregisters it;
     * null means nothing is registered.
     */
    private LoginBroadcastReceiver loginBroadcastReceiver;

    //业务管理数据
    private int[] yewuImg = new int[5];
    /**
     * Seven slots, but initData reads names by the five-entry image array's length, so slots 5 and
     * 6 are never read.
     */
    private String[] yewuString = new String[7];
    //资讯中心
    private int[] zixunImg = new int[5];
    /**
     * All five slots are filled in initData, giving a five-cell grid.
     */
    private String[] zixunString = new String[5];
    //笔记 资料
    private int[] bijiImg = new int[2];
    /**
     * Both slots are filled in initData.
     */
    private String[] bijiString = new String[2];

    /**
     * Filled with the nickname from the getUserInfo reply and emptied on logout.
     */
    private TextView tvName;
    private TextView tvJianglijifen;//奖励积分
    private TextView tvGouwujifen;//购物积分
    private TextView tvGouwujuan;//购物卷
    private TextView tvHuiyuanname;//会员名称

    private TextView tvNickName;//昵称
    /**
     * Unlike the other counters, this one is not reset on logout or on the login-change broadcast,
     * so it keeps the last fan count shown.
     */
    private TextView tvFensi;//粉丝
    private CircularImageView headerImageView;

    private TextView tvGuanZhu;//关注
    private TextView tvHuozhanheshouchang;//获赞和收藏

    /**
     * 我的笔记和资料
     */
    private RecyclerView biJiZiLiaoRecyclerView;
    private PersonRecyclerGridAdapter bijiGridAdapter;

    /**
     * 业务管理数据
     */
    private RecyclerView yewuGuanLiRecyclerView;
    private PersonRecyclerGridAdapter yewuGridAdapter;

    /**
     * 资讯中心
     */
    private RecyclerView zixunRecyclerView;
    private PersonRecyclerGridAdapter zixunGridAdapter;

    /**
     * 按钮功能
     */
    private ConstraintLayout clOrderAll;//全部的
    private FrameLayout flDaifukuan;//待付款
    private FrameLayout flDaifahuo;//待发货
    private FrameLayout flDaishouhuo;//待收货
    private FrameLayout flDaipingjia;//待评价
    private FrameLayout flTuikuanshouhou;//退款售后
    private ConstraintLayout clAccountmanager;//我的账户
    private Button btChengHuiYuan;//成为会员

    // 包单积分 奖励积分 购物积分
    private FrameLayout flBaodanjifen, flJianglijifen, flGouwujifen;
    /**
     * Shows bdIntegral from readIntegral; its tile flBaodanjifen opens FinancingActivity with
     * index "1".
     */
    private TextView tvBaodanJifen;

    /**
     * 获取实例
     */
    private static SPPersonFragmentV2 mFragment;

    /**
     * Returns one shared instance until it is destroyed, so every caller gets the same fragment
     * with its current fields and receiver.
     */
    public static SPPersonFragmentV2 newInstance() {
        // onDestroy clears the shared instance, so the first call after a destroy builds a new
        // fragment.
        if (mFragment == null) {
            mFragment = new SPPersonFragmentV2();
        }
        return mFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to SPMainActivity; later code uses mainActivity without a
        // null check.
        mainActivity = (SPMainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personv2, container, false);
        // onResume treats headerImageView, looked up from this layout, as the sign that the views
        // exist.
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // headerImageView stays null until initSubView has run, so a resume before the views exist
        // does nothing.
        if (headerImageView != null) {
            // Logged out: every counter shows 0 and the text fields are emptied, the same as the
            // login-change receiver does; tvFensi is left unchanged.
            if (!SPMobileApplication.getInstance().isLogined()) {
                headerImageView.setImageResource(R.drawable.icon_defalult_head);
                tvName.setText("");
                tvGouwujuan.setText("0");
                tvGouwujifen.setText("0");
                tvJianglijifen.setText("0");
                tvGuanZhu.setText("0");
                tvHuozhanheshouchang.setText("0");
                tvBaodanJifen.setText("0");
                tvHuiyuanname.setText("");
                tvNickName.setText("");
            } else {
                //获取个人的三个积分
                readIntegral();
                // Both requests run on every resume while logged in, so coming back to the tab
                // refreshes the values; the point request is sent even when no cached user is
                // found.
                SPUser user = SPMobileApplication.getInstance().getLoginUser();
                if (user != null) {
                    // With no head picture the current image stays; otherwise the placeholder
                    // shows while Glide loads the address built by SPUtils.
                    if (!SPStringUtils.isEmpty(user.getHeadPic())) {
                        Glide.with(this).load(SPUtils.getImageUrl(user.getHeadPic())).placeholder(R.drawable.icon_defalult_head).into(headerImageView);
                    }
                    //请求个人信息API
                    readgetUserInfo(user);
                }
            }
        }
    }

    /**
     * Looks up every view by id and wires the header, the settings text and the poster row; the
     * tile listeners are set in initEvent. The three RecyclerViews only get layout managers here,
     * and initData later sets their adapters on these same views.
     */
    @Override
    public void initSubView(View view) {
        tvHuiyuanname = view.findViewById(R.id.tv_fragment_personv2_huiyuanname);
        tvNickName = view.findViewById(R.id.tv_fragment_personv2_nickname);
        tvFensi = view.findViewById(R.id.tv_fragment_personv2_fensi);

        headerImageView = view.findViewById(R.id.iv_imageview_header);
        headerImageView.setOnClickListener(this);
        tvGuanZhu = view.findViewById(R.id.tv_fragment_personv2_guanzhu);
        tvHuozhanheshouchang = view.findViewById(R.id.tv_fragment_personv2_huozhanheshouchang);

        clOrderAll = view.findViewById(R.id.cl_fragment_personv2_order_all);
        flDaifukuan = view.findViewById(R.id.fl_fragment_personv2_daifukuan);
        flDaifahuo = view.findViewById(R.id.fl_fragment_personv2_daifahuo);
        flDaishouhuo = view.findViewById(R.id.fl_fragment_personv2_daishouhuo);
        flDaipingjia = view.findViewById(R.id.fl_fragment_personv2_daipingjia);
        flTuikuanshouhou = view.findViewById(R.id.fl_fragment_personv2_tuikuanshouhou);
        clAccountmanager = view.findViewById(R.id.cl_fragment_personv2_accountmanager);
        tvBaodanJifen = view.findViewById(R.id.tv_fragment_personv2_baodanjifen);
        tvJianglijifen = view.findViewById(R.id.tv_fragment_personv2_jianglijifen);
        tvGouwujifen = view.findViewById(R.id.tv_fragment_personv2_gouwujifen);
        tvGouwujuan = view.findViewById(R.id.tv_fragment_personv2_gouwujuan);

        //笔记数据
        biJiZiLiaoRecyclerView = view.findViewById(R.id.fragment_personv2_review_bijiziliao);
        //业务管理
        yewuGuanLiRecyclerView = view.findViewById(R.id.fragment_personv2_review_yewuguanli);
        //资讯中心
        zixunRecyclerView = view.findViewById(R.id.fragment_personv2_review_zixunzhongxin);

        btChengHuiYuan = view.findViewById(R.id.main_third_chongzhi);
        flBaodanjifen = view.findViewById(R.id.fl_fragment_personv2_baodanjifen);
        flJianglijifen = view.findViewById(R.id.fl_fragment_personv2_jianglijifen);
        flGouwujifen = view.findViewById(R.id.fl_fragment_personv2_gouwujifen);

        tvName = view.findViewById(R.id.tv_fragment_personv2_name);

        // Each grid needs a layout manager before the adapter set in initData can lay out its
        // cells.
        setGongNengData(biJiZiLiaoRecyclerView);
        setGongNengData(yewuGuanLiRecyclerView);
        setGongNengData(zixunRecyclerView);

        //秒杀活动
        view.findViewById(R.id.tv_fragment_personv2_setting).setOnClickListener(this);

        // The poster row shares its click branch in onClick with the capital-record id.
        view.findViewById(R.id.ll_fragment_personv2_haibao).setOnClickListener(this);

        //登陆广播刷新界面
        if (loginBroadcastReceiver == null) {
            // The null check stops a second registration when views are built again for the same
            // instance, because only onDestroy clears the field.
            loginBroadcastReceiver = new LoginBroadcastReceiver();
            loginBroadcastReceiver.setOnLoginChangeListener(new LoginBroadcastReceiver.OnLoginChangeListener() {
                @Override
                public void OnLoginChange() {
                    // Only a logout is handled here; after a login, the values are refreshed by
                    // onResume.
                    if (!SPMobileApplication.getInstance().isLogined()) {
                        headerImageView.setImageResource(R.drawable.icon_defalult_head);
                        tvName.setText("");
                        tvGouwujuan.setText("0");
                        tvGouwujifen.setText("0");
                        tvJianglijifen.setText("0");
                        tvGuanZhu.setText("0");
                        tvHuozhanheshouchang.setText("0");
                        tvBaodanJifen.setText("0");
                        tvHuiyuanname.setText("");
                        tvNickName.setText("");
                    }
                }
            });
            IntentFilter intentFilter = new IntentFilter();
            // The action string must equal the one the sender broadcasts. Registering on the
            // application context keeps the receiver alive beyond the view until onDestroy
            // unregisters it.
            intentFilter.addAction("com.valvitor.mall.login_change");
            SPMobileApplication.getInstance().registerReceiver(loginBroadcastReceiver, intentFilter);
        }
    }

    private void setGongNengData(RecyclerView recyclerView) {
        // Four columns: the five news cells wrap onto a second row, and the two note cells leave
        // two columns empty.
        GridLayoutManager manager = new GridLayoutManager(mainActivity, 4);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Every tile sends its clicks to onClick, which checks login before looking at the view id.
     */
    @Override
    public void initEvent() {
        clAccountmanager.setOnClickListener(this);
        clOrderAll.setOnClickListener(this);
        flDaifukuan.setOnClickListener(this);
        flDaifahuo.setOnClickListener(this);
        flDaishouhuo.setOnClickListener(this);
        flDaipingjia.setOnClickListener(this);
        flTuikuanshouhou.setOnClickListener(this);
        btChengHuiYuan.setOnClickListener(this);
        flBaodanjifen.setOnClickListener(this);
        flJianglijifen.setOnClickListener(this);
        flGouwujifen.setOnClickListener(this);
    }

    /**
     * Builds three lists of PersonGridBean from paired icon and label arrays, one adapter per
     * grid, all reporting taps to onGridItemClick with the cell's label.
     */
    @Override
    public void initData() {
        yewuImg[0] = R.drawable.icon_yejibaogao;
        yewuString[0] = "业绩报告";
        yewuImg[1] = R.drawable.icon_jianglibaogao;
        yewuString[1] = "奖励报告";

        List<PersonGridBean> listBean = new ArrayList<>();
        // Runs five times over yewuImg; only indices 0 and 1 were set above, so cells 2 to 4 carry
        // image id 0 and a null name.
        for (int i = 0; i < yewuImg.length; i++) {
            PersonGridBean personGridBean = new PersonGridBean();
            personGridBean.setPicUrl(yewuImg[i]);
            personGridBean.setName(yewuString[i]);
            listBean.add(personGridBean);
        }
        yewuGridAdapter = new PersonRecyclerGridAdapter(listBean, mainActivity);
        yewuGuanLiRecyclerView.setAdapter(yewuGridAdapter);
        // onGridItemClick matches on label text; in this grid only 奖励报告 leads anywhere.
        yewuGridAdapter.setOnItemClickListener(this);

        zixunImg[0] = R.drawable.icon_chengweihuiyuan;
        zixunString[0] = "成为会员";
        zixunImg[1] = R.drawable.icon_gongsigonggao;
        zixunString[1] = "公司公告";
        zixunImg[2] = R.drawable.icon_guanyuwomen;
        zixunString[2] = "关于我们";
        zixunImg[3] = R.drawable.icon_suoyouxiaoxi;
        zixunString[3] = "所有消息";
        zixunImg[4] = R.drawable.icon_bangzhuzhongxin;
        zixunString[4] = "帮助中心";
        List<PersonGridBean> zixunBean = new ArrayList<>();
        for (int i = 0; i < zixunImg.length; i++) {
            PersonGridBean personGridBean = new PersonGridBean();
            personGridBean.setPicUrl(zixunImg[i]);
            personGridBean.setName(zixunString[i]);
            zixunBean.add(personGridBean);
        }
        zixunGridAdapter = new PersonRecyclerGridAdapter(zixunBean, mainActivity);
        zixunRecyclerView.setAdapter(zixunGridAdapter);
        // In this grid only 成为会员 and 关于我们 are matched in onGridItemClick.
        zixunGridAdapter.setOnItemClickListener(this);


        bijiImg[0] = R.drawable.icon_wodebiji;
        bijiString[0] = "我的笔记";
        bijiImg[1] = R.drawable.icon_wodeshouchang;
        bijiString[1] = "我的收藏";

        List<PersonGridBean> bijiBean = new ArrayList<>();
        for (int i = 0; i < bijiImg.length; i++) {
            PersonGridBean bean = new PersonGridBean();
            bean.setPicUrl(bijiImg[i]);
            bean.setName(bijiString[i]);
            bijiBean.add(bean);
        }
        bijiGridAdapter = new PersonRecyclerGridAdapter(bijiBean, mainActivity);
        biJiZiLiaoRecyclerView.setAdapter(bijiGridAdapter);
        // Neither note label is matched in onGridItemClick, so taps on this grid only go through
        // the login check.
        bijiGridAdapter.setOnItemClickListener(this);

    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Any tap while logged out, on any wired view, opens the login screen. NEW_TASK with
        // CLEAR_TOP clears the activities above an existing login screen in its task.
        if (!SPMobileApplication.getInstance().isLogined()) {
            Intent intent = new Intent(getActivity(), WJLoginRegisterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除之前的activity
            mainActivity.startActivity(intent);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_imageview_header:
                startActivity(new Intent(getActivity(), SPUserDetailsActivity.class));
                break;
            case R.id.cl_fragment_personv2_accountmanager://账户动态 账户余额
                startActivity(new Intent(getActivity(), SPCapitalManageActivityV2.class));
                break;
            case R.id.cl_fragment_personv2_order_all:
                // Each order tile sends its OrderStatus value to startupOrderList; for example,
                // the wait-pay tile sends waitPay.value().
                startupOrderList(SPOrderUtils.OrderStatus.all.value());
                break;
            case R.id.fl_fragment_personv2_daifukuan:
                startupOrderList(SPOrderUtils.OrderStatus.waitPay.value());
                break;
            case R.id.fl_fragment_personv2_daifahuo:
                startupOrderList(SPOrderUtils.OrderStatus.waitSend.value());
                break;
            case R.id.fl_fragment_personv2_daishouhuo:
                startupOrderList(SPOrderUtils.OrderStatus.waitReceive.value());
                break;
            case R.id.fl_fragment_personv2_daipingjia:
                Intent intent = new Intent(getActivity(), SPCommentCenterActivity.class);
                // The counts come from the user object held by SPMobileApplication, not from a new
                // request, and are sent under the keys had, no and serve.
                SPUser user = SPMobileApplication.getInstance().getLoginUser();
                intent.putExtra("had", user.getCommentCount());
                intent.putExtra("no", user.getUnCommentCount());
                intent.putExtra("serve", user.getServiceCount());
                startActivity(intent);
                break;
            case R.id.fl_fragment_personv2_tuikuanshouhou:
                // The refund and after-sales page opens only once the server confirms the token.
                checkTokenPastDue();
                break;
            case R.id.main_third_chongzhi://成为会员,申请入驻
                startActivity(new Intent(getActivity(), SPMerchantsSettledV2Activity.class));
                break;
            // 包单积分
            case R.id.fl_fragment_personv2_baodanjifen:
                Intent intent0 = new Intent(mainActivity, FinancingActivity.class);
                // The index is passed as a string: "1" for this tile, "2" for reward points and
                // "3" for shopping points.
                intent0.putExtra(FinancingActivity.FINANCEINDEX, "1");
                startActivity(intent0);
                break;
            case R.id.fl_fragment_personv2_jianglijifen:
                Intent intent1 = new Intent(mainActivity, FinancingActivity.class);
                intent1.putExtra(FinancingActivity.FINANCEINDEX, "2");
                startActivity(intent1);
                break;
            case R.id.fl_fragment_personv2_gouwujifen:
                Intent intent2 = new Intent(mainActivity, FinancingActivity.class);
                intent2.putExtra(FinancingActivity.FINANCEINDEX, "3");
                startActivity(intent2);
                break;
            case R.id.tv_fragment_personv2_setting:
                startActivity(new Intent(getActivity(), TimeLimitedSecondkillActivity.class));
                break;
            // There is no break before the poster case, so both ids open the card page.
            case R.id.csl_capitalmanager_tixianjilu:
            //充值提现记录
            case R.id.ll_fragment_personv2_haibao://海报名片
                // Builds the qr_code address for the Distribut controller and shows it in the
                // shared web activity with the title 我的名片.
                String url = SPMobileHttptRequest.getRequestUrl("Distribut", "qr_code");
                Intent intentCall = new Intent(mainActivity, SPCommonWebActivity.class);
                intentCall.putExtra("web_title", "我的名片");
                intentCall.putExtra("web_url", url);
                startActivity(intentCall);
                break;
            default:
                break;
        }
    }


    public void checkTokenPastDue() {
        // Asks the server about the current token; a success opens the return-goods web page.
        SPUserRequest.getTokenStatus(new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object data) {
                // isAdded skips replies that arrive after the fragment has left its activity, when
                // getActivity and getResources could not be used.
                if (isAdded()) {
                    toExchange();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorCode) {
                // Only an expired token leads anywhere, to the login page; any other failure, and
                // any answer after the tab is gone, is dropped without a message.
                if (isAdded() && SPUtils.isTokenExpire(errorCode)) {
                    toLoginPage();
                }
            }
        });
    }

    public void toExchange() {
        // Fixed address of the return-goods page, with its title taken from string resources.
        Intent intent = new Intent(getActivity(), SPCommonWebActivity.class);
        intent.putExtra("web_title", getResources().getString(R.string.title_exchange_list));
        intent.putExtra("web_url", "http://shop.mall.example//index.php?m=api&c=order&a=return_goods_index");
        startActivity(intent);
    }

    /**
     * 订单列表
     */
    public void startupOrderList(int orderStatus) {
        // The status is sent under the key orderStatus.
        Intent intent = new Intent(getActivity(), SPOrderListActivity.class);
        intent.putExtra("orderStatus", orderStatus);
        startActivity(intent);
    }

    /**
     * 获取粉丝,关注等等信息数据
     *
     * @param user
     */
    private void readgetUserInfo(SPUser user) {
        // Posts the user id as a string to Finds/getUserInfo; the reply fills the name, fan,
        // follow, likes and level views.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Finds", "getUserInfo");
        RequestParams params = new RequestParams();
        params.put("id", String.valueOf(user.getUserID()));
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object data) {
                hideLoadingSmallToast();
                // A null payload leaves the views as they were.
                if (data == null) {
                    return;
                }
                Gson gson = new Gson();
                // Gson parses the payload's toString, so data must print as JSON text, as a
                // JSONObject does.
                FindsUserInfo userInfo = gson.fromJson(data.toString(), FindsUserInfo.class);
                if (userInfo != null) {
                    // Name and nickname both take the same nickname field.
                    tvName.setText(StringUtils.getInstance().isEmptyValue(userInfo.getUser().getNickname()));
                    tvFensi.setText(String.valueOf(userInfo.getFansNum()));
                    tvGuanZhu.setText(String.valueOf(userInfo.getFollowNum()));
                    tvHuozhanheshouchang.setText(String.valueOf(userInfo.getLikesAndStore()));
                    tvNickName.setText(StringUtils.getInstance().isEmptyValue(userInfo.getUser().getNickname()));
                    tvHuiyuanname.setText(StringUtils.getInstance().isEmptyValue(userInfo.getUser().getLevel_name()));
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorCode) {
                hideLoadingSmallToast();
                // A failure that carries no message is dropped without a toast.
                if (errorMsg != null) {
                    showFailedToast(errorMsg);
                }
            }
        });
    }

    @Override
    public void onGridItemClick(String string) {
        // Logged-out taps open login without the task flags that onClick adds.
        if (!SPMobileApplication.getInstance().isLogined()) {
            Intent intent = new Intent(getActivity(), WJLoginRegisterActivity.class);
            mainActivity.startActivity(intent);
            return;
        }
        if (string == null) {
            return;
        }
        // Branches are chosen by the cell label, so changing a label in initData cuts it off from
        // its branch; labels not matched here do nothing.
        if (string.equals("关于我们")) {
            Intent intent = new Intent(getActivity(), SPCommonWebActivity.class);
            intent.putExtra("web_title", getResources().getString(R.string.person_about_us));
            intent.putExtra("web_url", "http://shop.mall.example//index.php?m=api&c=user&a=about_us");
            startActivity(intent);
        } else if (string.equals("成为会员")) {
            startActivity(new Intent(getActivity(), SPMerchantsSettledV2Activity.class));
        } else if (string.equals("奖励报告")) {
            startActivity(new Intent(getActivity(), AwardReportActivity.class));
        }
    }

    /**
     * 获取个人的三个积分
     */
    public void readIntegral() {
        // The success data is cast straight to JSONObject, so the request must deliver one.
        SPPersonRequest.postIntegral(new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object data) {
                JSONObject obj = (JSONObject) data;
                // Keys are read in order, and getString throws on the first missing one: if
                // jlIntegral is absent, bdIntegral is shown and the other three keep their old
                // text.
                try {
                    tvBaodanJifen.setText(obj.getString("bdIntegral"));
                    tvJianglijifen.setText(obj.getString("jlIntegral"));
                    tvGouwujifen.setText(obj.getString("gwIntegral"));
                    tvGouwujuan.setText(obj.getString("gwCoupon"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorCode) {
                // As in readgetUserInfo, a failure with no message stays silent.
                if (errorMsg != null) {
                    showFailedToast(errorMsg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered and cleared only while getActivity is non-null; otherwise
        // the field keeps it.
        if (loginBroadcastReceiver != null) {
            if (getActivity() != null) {
                SPMobileApplication.getInstance().unregisterReceiver(loginBroadcastReceiver);
                loginBroadcastReceiver = null;
            }
        }
        // The identity check keeps an older instance's destroy from clearing a newer shared
        // instance.
        if (mFragment == this) {
            mFragment = null;
        }
    }
}
