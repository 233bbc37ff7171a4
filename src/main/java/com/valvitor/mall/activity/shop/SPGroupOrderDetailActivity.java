/*
 * Shows one group-buy team, picked by the found_id extra, and lets the user join it or start a new
 * one. initData builds the share popup, asks the server whether WEIXIN sharing is on, then calls
 * refreshData to fetch the team, founder and followers. setGoodInfo fills the views and pads the
 * member grid; for an open team it starts a one-second countdown that refetches when time runs
 * out. Fields founder, groupsGood, teamFollows and dialog are written by the fetch and read by the
 * click and share handlers. onDestroy stops the countdown and clears the web view, which pending
 * replies check first.
 */
package com.valvitor.mall.activity.shop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.GroupTeamAdapter;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.shop.SPShopRequest;
import com.valvitor.mall.model.SPTeamFollow;
import com.valvitor.mall.model.shop.SPFightGroupsGood;
import com.valvitor.mall.model.shop.SPGroupGoods;
import com.valvitor.mall.model.shop.SPTeamFounder;
import com.valvitor.mall.popuwin.ShareGroupProductPopuWindow;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CustomToast;
import com.valvitor.mall.widget.GroupOrderPopUpDialog;
import com.valvitor.mall.widget.NoScrollGridView;
import com.valvitor.mall.widget.ProgressWebView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SPGroupOrderDetailActivity extends SPBaseActivity implements View.OnClickListener, ShareGroupProductPopuWindow.OnShareProductListener {
    private String TAG = SPGroupOrderDetailActivity.class.getSimpleName();
    private String mWebUrl;
    private ProgressWebView mWebView;
    private SysPubTextModel sysPubTextModel;
    private Button btTuanHaoCopy;
    private ImageView groupGoodImg;
    private TextView groupGoodName;
    private TextView groupGoodDesc;
    private TextView groupGoodPrice;
    private TextView tvRecommendid;
    private TextView groupGoodCut;
    private SimpleDraweeView foundImg;
    private NoScrollGridView picMemberGrid;
    private TextView groupGoodTime;
    private TextView groupGoodTxt;
    private TextView groupRealnum;
    private Button btnJoin;
    private LinearLayout homeLl;
    private LinearLayout seckillLl;
    private LinearLayout promoteLl;
    private LinearLayout groupLl;
    /**
     * Team id sent as "id" to the group-info request and as "found_id" when ordering; taken from
     * the launch intent, and replaced only by a different non-empty id in onNewIntent.
     */
    private String foundId;
    private SPTeamFounder founder;
    private SPFightGroupsGood groupsGood;
    private GroupOrderPopUpDialog dialog;
    /**
     * Seconds elapsed since the last status-1 load, added to the founder's server time so the
     * countdown moves without asking the server again.
     */
    private int count;
    /**
     * The tick now pending; each new tick stops the one before it, so only the latest can advance
     * the countdown.
     */
    private CountTimeRunnable runnable;
    /**
     * Members from the last reply; setGoodInfo appends placeholder entries to this same list
     * before handing it to the grid adapter.
     */
    private List<SPTeamFollow> teamFollows;
    private LinearLayout llRealnumgoodstime;
    private List<SPGroupGoods> groupGoods;
    private ShareGroupProductPopuWindow shareGroupProductPopuWindow;

    /**
     * Only onError reacts, showing the throwable's message; start, result and cancel events are
     * ignored.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spgroup_oder_detail);
        ButterKnife.bind(this);
        setBaseHeader();
        setTitle("拼单详情");
        setHeaderRightDrawable(R.drawable.icon_red_shapre);

    }

    /**
     * Runs when the activity is brought back with a new intent; views and fields stay, so only the
     * team id and data need updating.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (!StringUtils.getInstance().isEmpty(intent.getStringExtra("found_id"))) {
                // The same id arriving again is ignored, which avoids a second fetch of the team
                // already on screen.
                if (!intent.getStringExtra("found_id").equals(foundId)) {
                    foundId = intent.getStringExtra("found_id");
                    refreshData();
                }
            }
        }
    }


    @Override
    public void initSubViews() {
        // The shared text model supplies the currency label used for the team price in
        // setGoodInfo.
        sysPubTextModel = SPMobileApplication.getInstance().getSysPubTextModel();
        if (getIntent() != null) {
            foundId = getIntent().getStringExtra("found_id");
        }
        btTuanHaoCopy = (Button) findViewById(R.id.bt_spgroup_order_detail_copy);
        groupGoodImg = (ImageView) findViewById(R.id.group_good_img);
        groupGoodName = (TextView) findViewById(R.id.group_good_name);
        groupGoodDesc = (TextView) findViewById(R.id.group_good_desc);
        groupGoodPrice = (TextView) findViewById(R.id.group_good_price);
        tvRecommendid = (TextView) findViewById(R.id.tv_spgroup_order_detail_recommendid);
        llRealnumgoodstime = (LinearLayout) findViewById(R.id.ll_spgroup_order_detail_realnum_goodstime);
        groupGoodCut = (TextView) findViewById(R.id.group_good_cut);
        foundImg = (SimpleDraweeView) findViewById(R.id.found_img);
        picMemberGrid = (NoScrollGridView) findViewById(R.id.pic_member_grid);
        groupGoodTime = (TextView) findViewById(R.id.group_good_time);
        groupRealnum = (TextView) findViewById(R.id.group_good_realnum);
        groupGoodTxt = (TextView) findViewById(R.id.group_good_txt);
        btnJoin = (Button) findViewById(R.id.btn_join);
        homeLl = (LinearLayout) findViewById(R.id.home_ll);
        seckillLl = (LinearLayout) findViewById(R.id.seckill_ll);
        promoteLl = (LinearLayout) findViewById(R.id.promote_ll);
        groupLl = (LinearLayout) findViewById(R.id.group_ll);
        mWebView = (ProgressWebView) this.findViewById(R.id.webView);
        btTuanHaoCopy.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initEvent() {
        btnJoin.setOnClickListener(this);
        homeLl.setOnClickListener(this);
        seckillLl.setOnClickListener(this);
        promoteLl.setOnClickListener(this);
        groupLl.setOnClickListener(this);
    }

    /**
     * Order matters: the popup must exist before readOpenfunction's reply comes back, since that
     * reply only toggles the WEIXIN items on a non-null popup.
     */
    @Override
    public void initData() {
        if (shareGroupProductPopuWindow == null) {
            shareGroupProductPopuWindow = new ShareGroupProductPopuWindow(this, getWindow().getDecorView());
            shareGroupProductPopuWindow.setOnShareProductListener(this);
        }

        readOpenfunction();

        refreshData();
    }


    /**
     * Fetches the team and fills the page. With foundId null the request carries no id, and the
     * server decides what comes back.
     */
    public void refreshData() {
        RequestParams params = new RequestParams();
        if (foundId != null) {
            params.put("id", foundId);
        }
        showLoadingSmallToast();
        SPShopRequest.getGroupInfo(params, new SPSuccessListener() {
            @Override
            public void onRespone(String s, Object o) {
                hideLoadingSmallToast();
                // The page was left before this reply came: onDestroy has cleared mWebView.
                if (mWebView == null) {
                    return;
                }
                // SPShopRequest has already turned the reply into model objects stored under these
                // keys, so the values are cast, not parsed.
                JSONObject jsonObject = (JSONObject) o;

                try {
                    // A missing key leaves the value from an earlier load in place, so a partial
                    // reply can mix new and old data.
                    if (jsonObject.has("teamFollow")) {
                        teamFollows = (List<SPTeamFollow>) jsonObject.get("teamFollow");
                    }
                    if (jsonObject.has("founder")) {
                        founder = (SPTeamFounder) jsonObject.get("founder");
                    }
                    if (jsonObject.has("team")) {
                        groupsGood = (SPFightGroupsGood) jsonObject.get("team");
                        // The goods id selects the server page with the goods content, and the web
                        // view reloads it on every reply that carries a team.
                        mWebUrl = SPMobileConstants.getServerUrl() + "//index.php?m=api&c=goods&a=goodsContent&id=" + groupsGood.getGoodsId();
                        mWebView.loadUrl(mWebUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both objects are needed by setGoodInfo; either may come from an earlier reply if
                // this one lacked it.
                if (founder != null && groupsGood != null) {
                    setGoodInfo();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errormsg, int errorcode) {
                hideLoadingSmallToast();
            }
        });
    }

    private void setGoodInfo() {
        /** 设置商品图片 */
        String goodsImageUrl = SPCommonUtils.getThumbnail(SPMobileConstants.getServerUrl() + "//index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s", groupsGood.getGoodsId());

        Glide.with(this).load(goodsImageUrl).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(groupGoodImg);
        groupGoodName.setText(groupsGood.getGoodsName());
        groupGoodDesc.setText(founder.getJoin() + "人拼单·已拼" + groupsGood.getVirtualSaleNum() + "件");
        groupGoodPrice.setText(sysPubTextModel.getMoney_account() + groupsGood.getTeamPrice());
        groupGoodCut.setText("拼单省" + founder.getCutPrice() + "元");

        tvRecommendid.setText(StringUtils.getInstance().isEmptyValue(String.valueOf(founder.getRecommendId())));

        // Founder avatar goes to its own view, not to the member grid.
        Glide.with(this).load(SPUtils.getImageUrl(founder.getHeadPic())).asBitmap().placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(foundImg);

        if (teamFollows != null) {
            // Free seats = needed size minus one more seat minus current followers. Example:
            // realNeed 5 and 2 followers give need 2, so two placeholders are added and the grid
            // shows 4 cells.
            int need = founder.getRealNeed() - 1 - teamFollows.size();
            if (need > 0) {
                if(need > 8)
                {
                    // Large teams are capped at eight grid cells in total. Example: realNeed 20
                    // and 3 followers give need 16, reset to 8 − 3 = 5 placeholders.
                    need=8-teamFollows.size();
                }
                // 用占位头像补齐空缺名额
                for (int i = 0; i < need; i++) {
                    SPTeamFollow teamFollow = new SPTeamFollow();
                    // The head-picture value "-1" marks an entry as an empty seat for
                    // GroupTeamAdapter.
                    teamFollow.setFollowUserHeadPic("-1");
                    teamFollows.add(teamFollow);
                }
            }
            GroupTeamAdapter adapter =
                    new GroupTeamAdapter(this,teamFollows.size(), teamFollows);
            picMemberGrid.setAdapter(adapter);
        } else {
            picMemberGrid.setVisibility(View.GONE);
        }

        /** 是拼单成功还是失败 */
        String join;
        String join1;

        /**
         * 团的状态：0待开团；1待参团；2拼单已满；其他为拼单失败
         */
        if (founder.getStatus() == 0) {
            join = "待开团";
            join1 = "一键发起拼单";
            groupGoodTxt.setVisibility(View.VISIBLE);
            llRealnumgoodstime.setVisibility(View.GONE);
        } else if (founder.getStatus() == 1) {
            join = "";
            join1 = "一键参团";
            groupGoodTxt.setVisibility(View.GONE);
            llRealnumgoodstime.setVisibility(View.VISIBLE);
            // Each load of an open team restarts the countdown from the server time in that reply.
            count = 0;
            setTimeCount();
        } else if (founder.getStatus() == 2) {
            join = "拼单已满";
            join1 = "一键发起拼单";
            groupGoodTxt.setVisibility(View.VISIBLE);
            llRealnumgoodstime.setVisibility(View.GONE);
        } else {
            join = "拼单失败";
            join1 = "一键发起拼单";
            groupGoodTxt.setVisibility(View.VISIBLE);
            llRealnumgoodstime.setVisibility(View.GONE);
        }

        groupGoodTxt.setText(join);
        btnJoin.setText(join1);

        /** 立即支付弹框 */
        dialog = new GroupOrderPopUpDialog.Builder().setDialogData(this, groupsGood, founder).create();
    }

    /**
     * Shows the time left and the seats still free, then schedules itself again one second later.
     * When all four parts of the remaining time are zero it stops the tick and calls refreshData,
     * which reloads the team and shows its new status.
     */
    private void setTimeCount() {


        // Remaining time from now (server time plus elapsed seconds) to the team's end time, as
        // days, hours, minutes and seconds in ts[0]..ts[3].
        Long[] ts = SPUtils.getTimeCut(founder.getServerTime() + (count), founder.getFoundEndTime());
        if (ts[0] == 0 && ts[1] == 0 && ts[2] == 0 && ts[3] == 0) {
            count = 0;
            if (runnable != null) {
                runnable.stop();
            }
            refreshData();
        } else {
            String time = "";
            String invalidTime = "";
            /****天数是否为零*/
            if (ts[0] == 0) {
                // Days are left out once they reach zero, e.g. "3时5分9秒" instead of "0天3时5分9秒".
                invalidTime = ts[1] + "时" + ts[2] + "分" + ts[3] + "秒";
            } else {
                invalidTime = ts[0] + "天" + ts[1] + "时" + ts[2] + "分" + ts[3] + "秒";
            }


            groupRealnum.setText(String.format("%s人团", StringUtils.getInstance().isEmptyValue(String.valueOf(founder.getRealNeed()))));
            time = "仅剩" + founder.getSurplus() + "个名额，" + invalidTime + "后结束";
            groupGoodTime.setText(time);
            // Stopping the old tick before posting a new one keeps a single chain running even
            // when refreshData restarts the countdown.
            if (runnable != null) {
                runnable.stop();
            }
            runnable = new CountTimeRunnable();
            // The Handler is bound to the thread running this method, so the tick runs there one
            // second later.
            new Handler().postDelayed(runnable, 1000);
        }
    }

    /**
     * One countdown step: unless stopped, adds a second to count and redraws through setTimeCount,
     * which posts the next step.
     */
    private class CountTimeRunnable implements Runnable {
        private boolean isStop = false;

        /**
         * Only sets the flag; the step stays queued, but run then does nothing, which ends the
         * chain.
         */
        private void stop() {
            isStop = true;
        }

        @Override
        public void run() {
            if (!isStop) {
                count++;
                setTimeCount();
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_spgroup_order_detail_copy:          //复制
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the recommend id exactly as shown on screen, including whatever
                // isEmptyValue put there.
                ClipData clipData = ClipData.newPlainText("Label", tvRecommendid.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                CustomToast.getToast().ToastShow(this, "复制成功", R.drawable.success);

                break;
            case R.id.btn_join:              //一键发起拼单
                // The join button always orders a quantity of one, for both joining and starting a
                // team.
                buyNow(1);
                break;
            case R.id.home_ll:              //首页
                gotoHomeSec();
                break;
            case R.id.seckill_ll:              //限时秒杀
                startupFlashSale();
                break;
            case R.id.promote_ll:              //推广
                startupGoodsPromote();
                break;
            case R.id.group_ll:              //拼单列表
                startupGroupList();
                break;
        }


    }

    /**
     * Creates a group order from the loaded team and foundId. On success the server's reply is the
     * order serial, passed on to the confirm page together with the founder's team type and needed
     * size.
     */
    private void buyNow(int orderNum) {

        RequestParams params = new RequestParams();

        params.put("team_id",groupsGood.getTeamId() );
        params.put("goods_num", orderNum);
        params.put("found_id", foundId);
        SPShopRequest.addOrder(params, new SPSuccessListener() {
            @Override
            public void onRespone(String successMsg, Object object) {
                String orderSN = (String) object;
                Intent intent = new Intent(SPGroupOrderDetailActivity.this, SPGroupConfirmOrderActivity.class);
                intent.putExtra("order_sn", orderSN);
                intent.putExtra("teamType", founder.getTeamType());
                intent.putExtra("readNeed", String.valueOf(founder.getRealNeed()));
                // foundId may be null when the page was opened without an id; it goes through
                // isEmptyValue before going into the extra.
                intent.putExtra("foundId", StringUtils.getInstance().isEmptyValue(foundId));
                startActivity(intent);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorType) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * Shows the payment dialog built by setGoodInfo; does nothing before a full load.
     */
    public void showBottom() {
        if (dialog != null) {
            dialog.show(getSupportFragmentManager(), "tag");
        }
    }

    public void gotoHomeSec() {
        Intent intent = new Intent(this, SPMainActivity.class);
        intent.putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_HOME);
        startActivity(intent);
    }

    public void startupFlashSale() {
        Intent intent = new Intent(this, SPFlashSaleActivity.class);
        startActivity(intent);
    }

    public void startupGoodsPromote() {
        Intent intent = new Intent(this, SPGoodsPromoteActivity.class);
        startActivity(intent);
    }

    /**
     * The header's right icon opens the share popup built in initData.
     */
    @Override
    public void onRightTitleClick(View view) {

        if (shareGroupProductPopuWindow != null) {
            shareGroupProductPopuWindow.showPowuWindow();
        }


    }

    /**
     * Handles a choice from the share popup: STATUS0 and STATUS1 share the team's web link with
     * title, description and thumbnail, and STATUS2 copies the link. Every share field is read
     * from groupsGood.
     */
    @Override
    public void onGroupShareClickItem(int key) {
        if (key == ShareGroupProductPopuWindow.STATUS0 || key == ShareGroupProductPopuWindow.STATUS1)                   //微信分享
        {
            UMWeb web=new UMWeb(StringUtils.getInstance().isEmptyValue(groupsGood.getShareLink()));

            web.setTitle(StringUtils.getInstance().isEmptyValue(groupsGood.getShareTitle()));
            web.setDescription(StringUtils.getInstance().isEmptyValue(groupsGood.getShareDesc()));
            web.setThumb(new UMImage(this, SPUtils.returnHaveHttpoHttps(groupsGood.getShareImg())));

            SHARE_MEDIA shareMedia = null;

            // STATUS0 shares to WEIXIN and STATUS1 to WEIXIN_CIRCLE; the outer condition means
            // shareMedia is always set here.
            if (key == ShareGroupProductPopuWindow.STATUS0) {
                shareMedia = SHARE_MEDIA.WEIXIN;
            }
            else if (key == ShareGroupProductPopuWindow.STATUS1) {
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            }

            new ShareAction(this).withMedia(web).setPlatform(shareMedia).setCallback(umShareListener).share();

        }
        else if (key == ShareGroupProductPopuWindow.STATUS2)   //复制
        {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", StringUtils.getInstance().isEmptyValue(groupsGood.getShareLink()));
            clipboardManager.setPrimaryClip(clipData);
            CustomToast.getToast().ToastShow(this, "复制成功", R.drawable.success);
        }


    }

    public void startupGroupList() {
        Intent intent = new Intent(this, SPGroupListActivity.class);
        startActivity(intent);
    }


    /**
     * Asks the server whether WEIXIN sharing is enabled and shows or hides those items in the
     * popup. A failure, or a reply without is_wx_share, leaves the popup unchanged.
     */
    private void readOpenfunction() {

        RequestParams params = new RequestParams();
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "isOpenfunctional"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String s, Object o) {
                if (o != null) {
                    JSONObject jsonObject = (JSONObject) o;
                    try {
                        String openFunctionStatus = jsonObject.getString("is_wx_share");

                        // Only the exact string "1" enables the items; any other value hides them.
                        if (openFunctionStatus.equals("1")) {
                            if (shareGroupProductPopuWindow != null) {
                                shareGroupProductPopuWindow.toVisibleWeiXin(true);

                            }
                        } else {
                            if (shareGroupProductPopuWindow != null) {
                                shareGroupProductPopuWindow.toVisibleWeiXin(false);

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String s, int i) {

            }
        });
    }

    /**
     * Stopping the tick keeps a queued step from calling setTimeCount or refreshData after the
     * page has closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (runnable != null) {
            runnable.stop();
        }

        if (mWebView != null) {
            mWebView.destroy();
            // Setting the field to null is the signal that refreshData's reply handler checks
            // before touching any view.
            mWebView = null;
        }
    }
}
