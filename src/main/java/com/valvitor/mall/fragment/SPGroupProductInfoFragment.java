/*
 * Shows a group-buy product page: banner, title, prices, store and comment summary, group rules,
 * and a live list of open teams the user can join. All data comes from the host
 * SPGroupProductDetailActivity (product, store, group good, spec maps); initDatas reads it once,
 * after initView has bound the views, and a spec-change broadcast swaps selectSpecMap and re-runs
 * refreshPriceView. The open-team list is fetched from the server, then rebuilt each second by
 * CountTimeRunnable, which bumps count to move every countdown forward from the server time and
 * refetches when one reaches zero. The open and join buttons both show
 * SPGroupProductInfoPopuwindow with a status, and its confirm callback onGroupNum either creates
 * an order or checks a recommend id before opening the matching activity. An RxJava interval flips
 * a floating button's label; it is disposed, and the receiver unregistered, in onDestroy.
 */
package com.valvitor.mall.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPCommonWebActivity;
import com.valvitor.mall.activity.common.SPImagePreviewActivity;
import com.valvitor.mall.activity.shop.SPGroupConfirmOrderActivity;
import com.valvitor.mall.activity.shop.SPGroupOrderDetailActivity;
import com.valvitor.mall.activity.shop.SPGroupProductDetailActivity;
import com.valvitor.mall.activity.shop.SPStoreHomeActivity;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.entity.SerializableMap;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPPersonRequest;
import com.valvitor.mall.http.shop.SPShopRequest;
import com.valvitor.mall.model.SPProduct;
import com.valvitor.mall.model.SPSpecPriceModel;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.model.shop.SPFightGroupsGood;
import com.valvitor.mall.model.shop.SPStore;
import com.valvitor.mall.model.shop.SPTeamFounder;
import com.valvitor.mall.popuwin.SPGroupProductInfoPopuwindow;
import com.valvitor.mall.utils.DensityUtil;
import com.valvitor.mall.utils.KeyBordChangeUtils;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPServerUtils;
import com.valvitor.mall.utils.SPShopUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.ScreentUtil;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.GroupBottomPopUpDialog;
import com.valvitor.mall.widget.SlideDetailsLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, banner-item, slide-status and popup-confirm listener, so each of those
 * callbacks below is wired to this one instance.
 */
public class SPGroupProductInfoFragment extends SPBaseFragment implements View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener,OnItemClickListener,SPGroupProductInfoPopuwindow.OnGroupProductQueDingListener{
    /** * 商品名 */
    public TextView tvGoodsTitle;
    private TextView shareDesc;
    private TextView statusDesc;
    private LinearLayout teamLl;
    private LinearLayout teamGroupLl;
    private ImageView ivStore;
    private Button btnEnterStore;
    public TextView tvStoreName;
    public TextView tvSellerNum;
    /** 商品介绍 */
    public TextView tvGoodsDesc;
    /** * 商品价格 */
    public TextView tvGoodsPrice;
    /** * 商品市场价格 */
    public TextView tvMarketPrice;
    public TextView tvArea;
    /** banner条 */
    public ConvenientBanner vpItemGoodsImg;
    private TextView tvCommentCount;
    private TextView tvCommentPercent;


    /** 收藏 */
    public LinearLayout llCollect;
    private LinearLayout llZengsongEpx;
    private ImageView ivCollect;
    /** * 首页 */
    private LinearLayout llHome;
    private LinearLayout llComment;

    private LinearLayout connectLl;
    private ImageView ruleImg;
    private LinearLayout ruleLl;
    private Button btnGroupBuy;
    private Button btnNormalBuy;

    private Button btTuangouzi;

    /**
     * Created on the first open or join tap and reused afterwards; only its status and group-size
     * range change between taps.
     */
    private SPGroupProductInfoPopuwindow productInfoPopuwindow;
    private SpecChangeReceiver mSpecChangeReceiver;
    private KeyBordChangeUtils keyBordChangeUtils;
    public SPGroupProductDetailActivity activity;
    public FrameLayout flContent;
    private SPProduct mProduct;
    /**
     * 商品文字描述
     */
    public TextView tvGoodsDetail, tvGoodsConfig;
    private SPStore mStore;

    /**
     * Spec choice that selects the price row; replaced wholesale by SpecChangeReceiver, and when
     * null or empty the prices fall back to the group good's own values.
     */
    private Map<String, String> selectSpecMap;
    /**
     * Price rows keyed by the key SPShopUtils.getPriceModelkey builds from the selected spec
     * values.
     */
    private Map<String, SPSpecPriceModel> specPriceMap;




    private SysPubTextModel sysPubTextModel;
    private ScrollView scrollView;
    private GroupBottomPopUpDialog dialog;
    /**
     * Group-buy settings from the host activity; refreshPriceView reads it unguarded whenever no
     * spec is selected.
     */
    private SPFightGroupsGood fightGroupsGood;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be SPGroupProductDetailActivity; any other host throws ClassCastException
        // here, and every later method reads its data through this field.
        activity = (SPGroupProductDetailActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("com.valvitor.mall.group.spec_change");
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // fragment, including times when no view exists.
        this.activity.registerReceiver(mSpecChangeReceiver = new SpecChangeReceiver(), intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scrolls the banner every 3000 ms only while the fragment is resumed; onPause stops
        // it.
        vpItemGoodsImg.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        vpItemGoodsImg.stopTurning();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The three calls must run in this order: listeners and data both need the views that
        // initView looks up.
        View view = inflater.inflate(R.layout.fragment_group_goods_info, null);
        initView(view);
        initListener();
        initDatas();
        return view;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initView(View rootView) {
        // Destroys any helper left from an earlier view creation before making a new one, so at
        // most one keyboard helper is live.
        if (keyBordChangeUtils!=null){
            keyBordChangeUtils.onDestory();
        }
        keyBordChangeUtils = new KeyBordChangeUtils(getActivity());

        // Width used for both dimensions makes the banner a square as wide as the window.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(activity), SPUtils.getWindowWidth(activity));
        FrameLayout bannerLl = rootView.findViewById(R.id.banner_lyaout);
        bannerLl.setLayoutParams(layoutParams);

        scrollView=rootView.findViewById(R.id.sv_goods_info);
        btTuangouzi=rootView.findViewById(R.id.bt_fragment_group_goods_tuangouzi);

        llZengsongEpx=rootView.findViewById(R.id.ll_fragment_goods_info_zengsong_epx);


        tvArea = (TextView) rootView.findViewById(R.id.bt_fragment_goods_info_title);


        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();

        vpItemGoodsImg = rootView.findViewById(R.id.vp_item_goods_img);
        tvGoodsTitle = rootView.findViewById(R.id.tv_goods_title);
        tvGoodsPrice =  rootView.findViewById(R.id.tv_goods_price);
        tvGoodsDesc = rootView.findViewById(R.id.tv_goods_desc);
        tvMarketPrice = rootView.findViewById(R.id.tv_market_price);

        shareDesc = rootView.findViewById(R.id.share_desc);
        statusDesc = rootView.findViewById(R.id.status_desc);
        teamLl = rootView.findViewById(R.id.team_ll);
        teamGroupLl = rootView.findViewById(R.id.team_group_ll);

        ivStore = rootView.findViewById(R.id.iv_store);
        btnEnterStore = rootView.findViewById(R.id.btn_enter_store);

        tvStoreName = rootView.findViewById(R.id.tv_store_name);
        tvSellerNum = rootView.findViewById(R.id.tv_seller_num);
        llCollect = rootView.findViewById(R.id.ll_collect);
        llHome = rootView.findViewById(R.id.ll_home);
        ivCollect = rootView.findViewById(R.id.iv_collect);
        connectLl = rootView.findViewById(R.id.connect_ll);
        llComment = rootView.findViewById(R.id.ll_comment);
        tvCommentCount = rootView.findViewById(R.id.tv_comment_count);
        tvCommentPercent = rootView.findViewById(R.id.tv_comment_percent);


        ruleImg=rootView.findViewById(R.id.rule_img);
        ruleLl=rootView.findViewById(R.id.rule_ll);



        flContent = rootView.findViewById(R.id.fl_content);
        btnNormalBuy = rootView.findViewById(R.id.btn_normal_buy);
        btnGroupBuy = rootView.findViewById(R.id.btn_group_buy);


        tvGoodsDetail = rootView.findViewById(R.id.tv_goods_detail);
        tvGoodsConfig = rootView.findViewById(R.id.tv_goods_config);



        // Pages must be set before the indicator calls below, which style the dots for those
        // pages.
        setLoopView();
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线 加上就有中间横线效果
        //轮播图默认白点
        vpItemGoodsImg.setPageIndicator(new int[]{R.mipmap.index_white, R.mipmap.index_red});
        vpItemGoodsImg.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);


         //弹窗提出加入购物车引入页面
        GroupBottomPopUpDialog.Builder builder= new GroupBottomPopUpDialog.Builder();
         // Built now but shown only when showBottom is called, so showBottom depends on
         // onCreateView having run.
         dialog = builder.setDialogData(activity, activity.getProduct(),activity.getFightGroupsGood()).create();

        TextView tvTime=rootView.findViewById(R.id.tv_fragment_group_goods_info_limitime);
        // The cast binds to the getter's result before the division, so this is whole hours with
        // the remainder dropped: a limit of 7200 shows 2, and 5400 shows 1.
        tvTime.setText(StringUtils.getInstance().isEmptyValue(String.valueOf((int)activity.getFightGroupsGood().getTimeLimit()/3600))+"小时");

       TextView tvDesc=rootView.findViewById(R.id.tv_fragment_group_goods_info_kaituandesc);
       tvDesc.setText(StringUtils.getInstance().isEmptyValue(activity.getFightGroupsGood().getText()));


        // Starts the label toggle; rxNewThread disposes any earlier subscription first, so a
        // recreated view does not run two toggles.
        rxNewThread();
    }



    private void initListener() {
        llCollect.setOnClickListener(this);
        btnEnterStore.setOnClickListener(this);
        llHome.setOnClickListener(this);
        ruleImg.setOnClickListener(this);
        connectLl.setOnClickListener(this);
        llComment.setOnClickListener(this);
        btnNormalBuy.setOnClickListener(this);
        btnGroupBuy.setOnClickListener(this);
        vpItemGoodsImg.setOnItemClickListener(this);
        btTuangouzi.setOnClickListener(this);
    }



    /**
     * Seconds counted by CountTimeRunnable since the team list was last fetched; added to each
     * team's server time so countdowns move without a new request, and reset to 0 when a team
     * expires.
     */
    private int count;

    private void initDatas() {
        mProduct = activity.getProduct();
        // The area tag is shown only when the product has an area; its visibility decides below
        // how the title is laid out.
        if (StringUtils.getInstance().isEmpty(activity.getProduct().getArea())) {
            tvArea.setVisibility(View.GONE);
        } else {
            tvArea.setText(activity.getProduct().getArea());
            tvArea.setVisibility(View.VISIBLE);
        }
        final String title = mProduct.getGoodsName();
        if (!StringUtils.getInstance().isEmpty(title)) {
            if (tvArea.getVisibility() == View.GONE) {
                tvGoodsTitle.setText(title);
            } else {
                // Posted to tvArea so it runs after layout, when getWidth is real; the first title
                // line is indented by the tag width plus 5dp so the tag sits over it, and later
                // lines start at margin 0.
                tvArea.post(new Runnable() {
                    @Override
                    public void run() {
                        SpannableString spannableString = new SpannableString(title);
                        LeadingMarginSpan.Standard ms = new LeadingMarginSpan.Standard(tvArea.getWidth() + DensityUtil.getInstance().dip2px(5), 0);
                        spannableString.setSpan(ms, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tvGoodsTitle.setText(spannableString);
                    }
                });
            }
        }




        // The gift row block shows when either amount is positive; each positive amount adds its
        // own inflated row, so one, two or no rows appear.
        if (activity.getProduct().getPv() > 0 || activity.getProduct().getGive_integral() > 0) {
            llZengsongEpx.setVisibility(View.VISIBLE);
            if (activity.getProduct().getPv() > 0) {
                View expView = activity.getLayoutInflater().inflate(R.layout.view_zengsong_goods_info_exp, llZengsongEpx, false);
                TextView tvZengsong = expView.findViewById(R.id.tv_fl_fragment_goods_info_zengsong);
                tvZengsong.setText("赠\n送");
                TextView tvName = expView.findViewById(R.id.tv_fragment_goods_info_exp);
                // Each row pairs the amount with the label text from sysPubTextModel for that kind
                // of gift.
                tvName.setText(String.format("%s %s", PriceTextFormatUtil.subZeroAndDot(String.valueOf(activity.getProduct().getPv())),sysPubTextModel.getPv()));
                llZengsongEpx.addView(expView);
            }
            if (activity.getProduct().getGive_integral() > 0) {
                View expView = activity.getLayoutInflater().inflate(R.layout.view_zengsong_goods_info_exp, llZengsongEpx, false);
                TextView tvZengsong = expView.findViewById(R.id.tv_fl_fragment_goods_info_zengsong);
                tvZengsong.setText("赠\n送");
                TextView tvName = expView.findViewById(R.id.tv_fragment_goods_info_exp);
                tvName.setText(String.format("%s %s", String.valueOf(activity.getProduct().getGive_integral()),sysPubTextModel.getPoint()));
                llZengsongEpx.addView(expView);
            }


        }else {
            llZengsongEpx.setVisibility(View.GONE);
        }

        List<TextView> textViews = new ArrayList<>();
        textViews.add(tvGoodsDetail);
        textViews.add(tvGoodsConfig);


        // Store, group good and spec maps must be in place before refreshPriceView, which reads
        // all of them.
        mStore = activity.getStore();

        fightGroupsGood = activity.getFightGroupsGood();
        selectSpecMap = activity.getSelectSpecMap();
        specPriceMap = activity.getSpecPriceMap();

        // Starts the team fetch; the list view stays hidden until the response arrives and
        // addTeamFounder finds at least one team.
        getTeamList();
        refreshPriceView();
        refreshCollectButton();


        if (fightGroupsGood!=null){
            if (fightGroupsGood.getDescription()!=null){
                // Each rule line from the group good becomes its own TextView in the collapsible
                // rule area that rule_img toggles.
                for (int i=0;i<fightGroupsGood.getDescription().size();i++){
                    TextView desTv=new TextView(getActivity());
                    desTv.setTextSize(14);
                    desTv.setText(fightGroupsGood.getDescription().get(i));
                    ruleLl.addView(desTv);
                }
            }
        }
    }

    /**
     * 切换开团参团文字
     */
   private Disposable disposable;
   /**
    * Emits 0, 1, 2, and so on, once a second starting at once; even values flip the button between
    * the two characters, so the label changes every two seconds. Work is scheduled on a new thread
    * and delivered on the main thread, where touching the view is allowed.
    */
   private void rxNewThread(){
       if (disposable!=null){
           disposable.dispose();
       }
       Observable.interval(0, 1, TimeUnit.SECONDS)
               //将任务运行到子线程
               .subscribeOn(Schedulers.newThread())
               //将结果返回到主线程
               .observeOn(AndroidSchedulers.mainThread())
               //观察者是被观察者的下游，所以相对于被观察者来说，观察那是消费者
               .subscribe(new Observer<Long>() {
                   @Override
                   public void onSubscribe(Disposable d) {
                       // Kept so a later rxNewThread call or onDestroy can stop the interval.
                       disposable=d;
                   }

                   @Override
                   public void onNext(Long aLong) {
                       if (aLong% 2==0){
                           if (btTuangouzi.getText().toString().equals("参")){
                               btTuangouzi.setText("团");
                           }else {
                               btTuangouzi.setText("参");
                           }

                       }
                   }

                   @Override
                   public void onError(Throwable e) {

                   }

                   @Override
                   public void onComplete() {

                   }
               });
   }

   /**
    * Latest server list of open teams; replaced on every successful fetch and read by
    * addTeamFounder on each one-second rebuild.
    */
   private List<SPTeamFounder>teamFounders=new ArrayList<>();
    /**
     * 获取团队列表信息
     */
    private void getTeamList() {
        // Asks the server for the open teams of this product; success replaces teamFounders and
        // draws them, and failure hides the whole team section.
        RequestParams params = new RequestParams();
        params.put("goods_id", mProduct.getGoodsID());
        SPShopRequest.getGroupList(params, new SPSuccessListener() {
            @Override
            public void onRespone(String result, Object data) {
                teamFounders= (List<SPTeamFounder>) data;
                addTeamFounder();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String result, int error) {
                teamLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 添加团队信息
     */
    private void addTeamFounder() {
        // An empty or null list leaves the previous rows and visibility as they were; otherwise
        // the container is cleared so each rebuild replaces the rows instead of adding to them.
        if (teamFounders != null && teamFounders.size() > 0) {
            teamGroupLl.removeAllViews();
            for (Iterator ite = teamFounders.iterator(); ite.hasNext();){
                final SPTeamFounder teamFounder= (SPTeamFounder) ite.next();
                 View view = LayoutInflater.from(activity).inflate(R.layout.team_list_view, null);
                 SimpleDraweeView headImg=view.findViewById(R.id.head_img);
                 TextView nickName=view.findViewById(R.id.nickname);
                 TextView address=view.findViewById(R.id.address_tv);
                 TextView neeDer=view.findViewById(R.id.needer_tv);
                 TextView timeCount=view.findViewById(R.id.time_count_tv);
                 RelativeLayout goGroupRl=view.findViewById(R.id.go_group_rl);
                 goGroupRl.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         Intent intent = new Intent(activity, SPGroupOrderDetailActivity.class);
                         // Captured per row, so each row opens the order detail for its own team's
                         // found id.
                         intent.putExtra("found_id", teamFounder.getFoundId());
                         startActivity(intent);
                     }
                 });
                 headImg.setImageURI(SPUtils.getImageUri(getActivity(),teamFounder.getHeadPic()));
                 nickName.setText(teamFounder.getNickname());
                 address.setText(String.valueOf(teamFounder.getRecommendId()));
                 neeDer.setText("还差"+ teamFounder.getSurplus() +"人成团");
                 // End time is the team's start plus its limit; the start point is the server time
                 // plus the seconds counted locally since the fetch.
                 long endTime = teamFounder.getFoundTime()+teamFounder.getTimeLimit();
                 Long[] times = SPUtils.getTimeCut(teamFounder.getServerTime()+count, endTime);
                 // A team counts as expired when days, hours and minutes are 0 and the seconds are
                 // 0 or below. It resets the local count, stops the ticker and refetches the list,
                 // and its row is skipped.
                 if (times[0] == 0 && times[1] == 0 && times[2] == 0 && times[3] <= 0) {
                     count=0;
                     if (runnable!=null){
                         runnable.stop();
                     }
                     //刷新团队列表
                     getTeamList();
                     continue;
                 }
                 String timeText="";
                 // Days are shown only when non-zero: for example days 0, 5, 3, 9 gives 5:3:9, and
                 // days 1 gives 1天5:3:9; the parts are not zero-padded.
                 if (times[0] == 0) {
                     timeText=times[1] + ":" + times[2] + ":" + times[3];
                 }else {
                     timeText=times[0] + "天" +times[1] + ":" + times[2] + ":" + times[3];
                 }


                 timeCount.setText("剩余"+timeText+"结束");
                 // Only one ticker stays active: the previous one is flagged stopped before a
                 // fresh one is posted one second ahead. Each tick calls addTeamFounder again,
                 // which keeps the once-per-second refresh going.
                 if (runnable!=null){
                     runnable.stop();
                 }
                 runnable = new CountTimeRunnable();
                 Handler handler = new Handler();
                 handler.postDelayed(runnable,1000);
                 teamGroupLl.addView(view);

             }
            teamLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGroupNum(String groupNum, String foundId) {
        if (productInfoPopuwindow!=null){
            if (productInfoPopuwindow.getStatus().equals(SPGroupProductInfoPopuwindow.GROUPPRODUCTSTATUS_10)){//开团
                if (Integer.parseInt(groupNum)>0){
                    // The loading toast shown here is hidden by readAddOrder's listeners on
                    // success or failure.
                    showLoadingSmallToast();
                    readAddOrder(groupNum);
                }
            }else {
                readCheckRecommend(StringUtils.getInstance().isEmptyValue(foundId));
            }
        }
    }

    /**
     * Sends the found id as recommend_id to the Team check_recommend endpoint and, on success,
     * opens the order detail for the found_id the server returns, which may differ from the one
     * sent.
     */
    private void readCheckRecommend(String foundId) {
        showLoadingSmallToast();
        String urlStr = SPMobileHttptRequest.getRequestUrl("api", "Team", "check_recommend");
        RequestParams params = new RequestParams();
        params.put("recommend_id", foundId);
        SPBaseRequest.postRequest(urlStr, params, new SPSuccessListener() {
            @Override
            public void onRespone(String result, Object data) {
                hideLoadingSmallToast();
                JSONObject json = (JSONObject) data;
                try {
                    int found_id = json.getInt("found_id");
                    Intent intent = new Intent(activity, SPGroupOrderDetailActivity.class);
                    intent.putExtra("found_id", String.valueOf(found_id));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String result, int error) {
                hideLoadingSmallToast();
                showFailedToast(StringUtils.getInstance().isEmptyValue(result));

            }
        });
    }

    /**
     * Creates a group order for one item with the chosen group size as real_need; on success the
     * reply data is the order number, which is passed with the team type and size to the confirm
     * page.
     */
    private void readAddOrder(final String needer) {
        RequestParams params = new RequestParams();
        params.put("team_id", activity.getFightGroupsGood().getTeamId());
        params.put("goods_num", "1");
        params.put("real_need", needer);
        SPShopRequest.addOrder(params, new SPSuccessListener() {
            @Override
            public void onRespone(String result, Object data) {
                hideLoadingSmallToast();

                String order_sn = (String) data;
                Intent intent = new Intent(activity, SPGroupConfirmOrderActivity.class);
                intent.putExtra("teamType", String.valueOf(activity.getFightGroupsGood().getTeamType()));
                intent.putExtra("order_sn", order_sn);
                intent.putExtra("readNeed", needer);
                startActivity(intent);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String result, int error) {
                hideLoadingSmallToast();
                // Failures with a null or empty message close the loading toast without showing
                // any text.
                if (result != null && ! result.equals("")) {
                    activity.showFailedToast(result);
                }
            }
        });
    }

    /**
     * Receives the new spec choice as a SerializableMap under "spec" and re-renders prices with
     * it; only the one action registered in onCreate is handled.
     */
    class SpecChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.valvitor.mall.group.spec_change")) {
                SerializableMap serializables = (SerializableMap) intent.getSerializableExtra("spec");
                // Replaces the whole map rather than merging, so the broadcast must carry every
                // selected spec.
                selectSpecMap = serializables.getMap();
                refreshPriceView();
            }
        }
    }

    /**
     * Fills market price, remark, store block, comment summary, group price, status text, share
     * text and button labels. It can run more than once, from initDatas and from each spec
     * broadcast.
     */
    public void refreshPriceView() {

        String goodsRemark = mProduct.getGoodsRemark();
        tvMarketPrice.setText(sysPubTextModel.getMoney_account() + mProduct.getMarketPrice());

        if (!SPStringUtils.isEmpty(goodsRemark)) {
            tvGoodsDesc.setText(goodsRemark);
            tvGoodsDesc.setVisibility(View.VISIBLE);
        } else {
            tvGoodsDesc.setVisibility(View.GONE);
        }
        //店铺
        if(mStore==null) return;
        // The store logo path is relative and is appended to the server's address.
        String logoUrl=SPMobileConstants.getServerUrl() + "/"+mStore.getLogo();
        Glide.with(this).load(logoUrl).asBitmap().fitCenter().placeholder(R.drawable.icon_defalult_head)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivStore);
        tvStoreName.setText(mStore.getStoreName());
        tvSellerNum.setText("销量："+mProduct.getSalesSum());


        tvCommentPercent.setText("好评率"+mProduct.getCommentTitleModel().getHighRate()+"%");
        tvCommentCount.setText(mProduct.getCommentTitleModel().getTotalSum()+"条评价");


        String str = null;
        String str2 = null;
        String shareDecDes=null;
        // A non-empty spec choice prices from the matching spec row; otherwise the group good's
        // team price, status and share text are used.
        if (selectSpecMap != null && selectSpecMap.size() > 0) {
            String priceModelkey = SPShopUtils.getPriceModelkey(selectSpecMap.values());
            str=sysPubTextModel.getMoney_account()+SPShopUtils.getGroupprice(priceModelkey,specPriceMap);
            SPShopUtils.getShopprice(priceModelkey,specPriceMap);
            str2=SPShopUtils.getStatusDesc(priceModelkey,specPriceMap);
            shareDecDes=SPShopUtils.getGroupDesc(priceModelkey,specPriceMap);
            SPShopUtils.getNeeder(priceModelkey,specPriceMap);
        } else {
            str=sysPubTextModel.getMoney_account()+fightGroupsGood.getTeamPrice();
            mProduct.getShopPrice();

            str2=fightGroupsGood.getStatusDesc();
            shareDecDes=fightGroupsGood.getShareDesc();
            fightGroupsGood.getNeeder();
        }
        // The price string is the currency label plus the amount, and it is handed to
        // getFirstCharScale before display.
        SpannableString ss = SPUtils.getFirstCharScale(activity, str);
        tvGoodsPrice.setText(ss);
        // The status line is hidden when the chosen source gives no status text.
        if (!SPStringUtils.isEmpty(str2)){
            statusDesc.setText(str2);
            statusDesc.setVisibility(View.VISIBLE);
        }else {
            statusDesc.setVisibility(View.GONE);
        }
        shareDesc.setText(shareDecDes);
        btnNormalBuy.setText("去开团");
        btnGroupBuy.setText("去参团");

    }

    @Override
    public void lazyInit(View mRootView, Bundle savedInstanceState) {

    }

    @Override
    public void initSubView(View rootView) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // Each case below is one of the views registered in initListener; the banner's item clicks
        // go to onItemClick instead.
        switch (v.getId()) {
            case R.id.btn_enter_store://进入店铺
                Intent intent = new Intent(getActivity(), SPStoreHomeActivity.class);
                intent.putExtra("storeId",activity.getStore().getStoreId());
                startActivity(intent);
                break;
            case R.id.ll_collect://收藏
                collectGoods();
                break;
            case R.id.ll_home://首页
                gotoHomeSec();
                break;
            case R.id.ll_comment://查阅评价
                // Asks the host to move to tab 2 rather than opening the comments here.
                activity.scrollPosition(2);
                break;
            case R.id.connect_ll://在线咨询
                // The chat setting from SPServerUtils picks the route: "0" launches QQ with the
                // store's number, "1" opens a web chat page; any other value does nothing.
                if (SPServerUtils.getImChoose().equals("0")){//QQ客服
                    connectCustomer(activity.getStore().getStoreQQ());
                }else if (SPServerUtils.getImChoose().equals("1")){
                    Intent intent1=new Intent(activity,SPCommonWebActivity.class);
                    // Guests get empty user fields; values are URI-encoded so names with spaces or
                    // symbols stay inside their query parameters.
                    String uid="";
                    String nick_name="";
                    String head_pic="";
                    if (SPMobileApplication.getInstance().isLogined()){
                        SPUser spUser=SPMobileApplication.getInstance().getLoginUser();
                        uid=spUser.getUserID();
                        nick_name=spUser.getNickName();
                        head_pic=spUser.getHeadPic();
                    }
                    intent1.putExtra("web_url", SPMobileConstants.getServerUrl() + "/"+"/index.php?m=Mobile&c=supplier&a=appServiceContact&store_id="+activity.getStore().getStoreId()+"&goods_id="+activity.getProduct().getGoodsID()+"&user_id="+Uri.encode(uid)+"&nickname="+Uri.encode(nick_name)+"&head_pic="+Uri.encode(head_pic));
                    startActivity(intent1);
                }
                break;
            case R.id.rule_img:
                // Toggles the rule lines that initDatas added and swaps the arrow icon to match.
                if (ruleLl.getVisibility()==View.VISIBLE){
                    ruleLl.setVisibility(View.GONE);
                    ruleImg.setImageResource(R.drawable.xuanze);
                }else {
                    ruleLl.setVisibility(View.VISIBLE);
                    ruleImg.setImageResource(R.drawable.slide_top);
                }
                break;
            case R.id.btn_normal_buy:
                // Opening a group needs a logged-in user; guests go to the login page and no popup
                // is shown.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    toLoginPage();
                    return;
                }

                if (keyBordChangeUtils!=null){
                    // The listener is added only when the helper has none, so repeated taps do not
                    // stack keyboard handlers; it serves both buy buttons.
                    if (keyBordChangeUtils.getmKeyboardStateListeners().size() <= 0) {
                        keyBordChangeUtils.addSoftKeyboardChangedListener(new KeyBordChangeUtils.OnSoftKeyboardStateChangedListener() {
                            @Override
                            public void OnSoftKeyboardStateChanged(boolean visible, int keyboardHeight) {
                                if (productInfoPopuwindow == null) {
                                    return;
                                }
                                // Lifts the popup content by the keyboard height while the
                                // keyboard is open and drops it to the virtual navigation bar
                                // height when it closes.
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (productInfoPopuwindow.getPopuwindowLinlayoutParent()).getLayoutParams();
                                if (visible) {
                                    params.bottomMargin = keyboardHeight;
                                    (productInfoPopuwindow.getPopuwindowLinlayoutParent()).setLayoutParams(params);
                                } else {
                                    params.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(getActivity());
                                    (productInfoPopuwindow.getPopuwindowLinlayoutParent()).setLayoutParams(params);
                                }
                            }
                        });
                    }
                }

                // The popup is created lazily and reused, with this fragment as its confirm
                // listener so a confirm comes back to onGroupNum.
                if (productInfoPopuwindow == null) {
                    productInfoPopuwindow = new SPGroupProductInfoPopuwindow(getActivity(), getActivity().getWindow().getDecorView());
                    productInfoPopuwindow.setOnGroupProductQueDingListener(this);
                }
                productInfoPopuwindow.setStatus(SPGroupProductInfoPopuwindow.GROUPPRODUCTSTATUS_10);
                // Group-size bounds come from the group good, limiting the number the user can
                // pick in the popup.
                productInfoPopuwindow.setKaiTuanNum(activity.getFightGroupsGood().getNeederMin(),activity.getFightGroupsGood().getNeederMax());
                productInfoPopuwindow.showPowuWindow();
                break;
            case R.id.btn_group_buy:
                if (!SPMobileApplication.getInstance().isLogined()) {
                    toLoginPage();
                    return;
                }
                // Same keyboard handling as the open-group button; whichever button is tapped
                // first installs the single shared listener.
                if (keyBordChangeUtils!=null) {
                    if (keyBordChangeUtils.getmKeyboardStateListeners().size() <= 0) {
                        keyBordChangeUtils.addSoftKeyboardChangedListener(new KeyBordChangeUtils.OnSoftKeyboardStateChangedListener() {
                            @Override
                            public void OnSoftKeyboardStateChanged(boolean visible, int keyboardHeight) {
                                if (productInfoPopuwindow == null) {
                                    return;
                                }
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (productInfoPopuwindow.getPopuwindowLinlayoutParent()).getLayoutParams();

                                if (visible) {
                                    params.bottomMargin = keyboardHeight;
                                    (productInfoPopuwindow.getPopuwindowLinlayoutParent()).setLayoutParams(params);
                                } else {
                                    params.bottomMargin = ScreentUtil.getInstance().getVirtualBarHeight(getActivity());
                                    (productInfoPopuwindow.getPopuwindowLinlayoutParent()).setLayoutParams(params);
                                }
                            }
                        });
                    }
                }

                if (productInfoPopuwindow == null) {
                    productInfoPopuwindow = new SPGroupProductInfoPopuwindow(getActivity(), getActivity().getWindow().getDecorView());
                    productInfoPopuwindow.setOnGroupProductQueDingListener(this);
                }

                // Status 20 makes onGroupNum take the recommend-check path when the user confirms.
                productInfoPopuwindow.setStatus(SPGroupProductInfoPopuwindow.GROUPPRODUCTSTATUS_20);
                productInfoPopuwindow.setKaiTuanNum(activity.getFightGroupsGood().getNeederMin(),activity.getFightGroupsGood().getNeederMax());
                productInfoPopuwindow.showPowuWindow();
                break;
            case R.id.bt_fragment_group_goods_tuangouzi:
                // Scrolls only when the team list has rows; the scroll distance is the top offset
                // of the list's parent within its container.
                if (teamGroupLl.getChildCount()>0){
                    int height = ((LinearLayout)teamGroupLl.getParent()).getTop();
                    scrollView.scrollBy(0,height);
                }
                break;

        }
    }

    /**
     * Feeds the banner the host's image URLs, each page drawn by a new NetworkImageHolderView.
     */
    public void setLoopView() {
        List<String> imgUrls = activity.getImgUrls();
        vpItemGoodsImg.setPages(new CBViewHolderCreator(){
            @Override
            public Object createHolder() {
                return new NetworkImageHolderView();
            }
        },imgUrls);
    }

    @Override
    public void onItemClick(int position) {
        // The full URL list is stored on the application object for the preview screen, and only
        // the tapped index goes in the intent.
        SPMobileApplication.getInstance().setImageUrl(activity.getImgUrls());
        Intent intent = new Intent(activity, SPImagePreviewActivity.class);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    /**
     * 打开底部弹窗
     */
    public void showBottom() {
        // Shows the dialog built in initView; calling this before onCreateView has run finds it
        // null.
        dialog.show(getChildFragmentManager(),"tag");
    }

    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // While the detail part is open, the host's pager swiping is locked and the title replaces
        // the tabs; closing restores both.
        if (status == SlideDetailsLayout.Status.OPEN) {
            //详情显示
            activity.vp_content.setNoScroll(true);
            activity.tv_title.setVisibility(View.VISIBLE);
            activity.psts_tabs.setVisibility(View.GONE);
        } else {
            //商品显示
            activity.vp_content.setNoScroll(false);
            activity.tv_title.setVisibility(View.GONE);
            activity.psts_tabs.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 查看是否收藏
     */
    public void refreshCollectButton() {
        // A value of 1 means collected; any other value shows the normal icon.
        if (activity.getProduct().getIsCollect() == 1) {
            ivCollect.setImageResource(R.drawable.icon_collect_checked);
        } else {
            ivCollect.setImageResource(R.drawable.collect_normal);
        }
    }

    public void gotoHomeSec() {
        Intent intent = new Intent(activity, SPMainActivity.class);
        intent.putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_HOME);
        startActivity(intent);
    }

    /**
     * 收藏商品
     */
    public void collectGoods() {
        // Guests get a toast and the login page, tagged with GroupProductDetail, and no request is
        // sent.
        String goodsID = activity.getProduct().getGoodsID();
        if (! SPMobileApplication.getInstance().isLogined()) {
            showToastUnLogin();
            toLoginPage("GroupProductDetail");
            return;
        }
        showLoadingSmallToast();
        // The same call collects or un-collects. The icon follows the reply text: only the exact
        // collected-success message checks it, and any other success text clears it.
        SPPersonRequest.collectOrCancelGoodsWithID(goodsID, new SPSuccessListener() {
            @Override
            public void onRespone(String result, Object data) {
                hideLoadingSmallToast();
                showToast(result);
                if (result.equals("收藏成功")) {
                    ivCollect.setImageResource(R.drawable.icon_collect_checked);
                } else {
                    ivCollect.setImageResource(R.drawable.collect_normal);
                }
            }
        }, new SPFailuredListener(activity) {
            @Override
            public void onRespone(String result, int error) {
                hideLoadingSmallToast();
                // An expired token sends the user to log in again; other failures just show the
                // server message.
                if (SPUtils.isTokenExpire(error)) {
                    toLoginPage("GroupProductDetail");
                } else {
                    showToast(result);
                }
            }
        });
    }

    /**
     * QQ 客服
     * @param qqNum
     */
    public void connectCustomer(String qqNum){
        try {
            // Builds a QQ chat link for the given number; startActivity throws when no installed
            // app handles it, which the catch turns into a toast.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum + "&version=1";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            showToast(getString(R.string.no_install_qq));
        }
    }


    @Override
    public void onDestroy() {
        // Tears down the keyboard helper first and nulls it so nothing can reuse it after
        // destruction.
        if (keyBordChangeUtils!=null){
            keyBordChangeUtils.onDestory();
            keyBordChangeUtils=null;
        }
        super.onDestroy();

        // Pairs with the register call in onCreate; the receiver must have been registered, or
        // unregisterReceiver throws IllegalArgumentException.
        activity.unregisterReceiver(mSpecChangeReceiver);
        if (mSpecChangeReceiver != null) {
            mSpecChangeReceiver = null;
        }

        // Stops the team-list ticker and the label interval so neither touches views after the
        // fragment is gone.
        if (runnable!=null){
            runnable.stop();
        }

        if (disposable!=null){
            disposable.dispose();
        }

    }

    /**
     * The single active ticker; addTeamFounder stops and replaces it on every rebuild.
     */
    private CountTimeRunnable runnable;

    /**
     * One-shot tick for the team countdowns. Stopping only sets a flag, so a run already queued on
     * the Handler still fires but then does nothing.
     */
    private class CountTimeRunnable implements Runnable {

        private boolean isStop = false;
        private void stop() {
            isStop = true;

        }

        @Override
        public void run() {
            if (!isStop) {
                // Counts one more elapsed second before the rebuild, so every countdown drops by
                // one without a server call.
                count++;
                addTeamFounder();
            }
        }
    }







}
