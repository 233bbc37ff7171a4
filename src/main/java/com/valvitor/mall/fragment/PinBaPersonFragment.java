/*
 * Builds the personal-center screen: a user header with balance and points, two switchable rows of
 * order shortcuts (group orders and normal orders), a grid of tool tiles chosen by server flags,
 * and an invite banner. initData sends two independent requests, one for the invite banner and one
 * for the feature flags; onResume reloads the user info each time the screen returns. The response
 * handlers fill shared fields (userinfomessModel, openfunctionalModel, meDiaTypeModel, the share
 * strings and helpAddress), and the click handlers read them later, doing nothing while a needed
 * value is still unset. Every click first checks the login state and sends guests to
 * WJLoginRegisterActivity. The upgrade flow calls update_level without a level, shows the returned
 * levels in a popup, and the chosen index calls update_level again with that level's id.
 */
package com.valvitor.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPCommonWebActivity;
import com.valvitor.mall.activity.person.SPCouponListActivity;
import com.valvitor.mall.activity.person.SPSettingListActivity;
import com.valvitor.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.valvitor.mall.activity.person.order.SPCommentCenterActivity;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.activity.person.user.SPMessageCenterActivity;
import com.valvitor.mall.activity.person.user.SPUserDetailsActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.person.user.WJMicrofansActivity;
import com.valvitor.mall.activity.person.user.WJMyAccountActivity;
import com.valvitor.mall.activity.person.user.WJServiceConsultantActivity;
import com.valvitor.mall.activity.shop.ExchangeCouponsActivity;
import com.valvitor.mall.activity.shop.RedEnvelopesRecoderActivity;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.entity.GroupBuyingModel;
import com.valvitor.mall.entity.UserinfomessModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.MeDiaTypeModel;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.model.SPHomeBanners;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.popuwin.GroupBuyingPagePoPuWindow;
import com.valvitor.mall.utils.SPOrderUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 个人中心
 */
public class PinBaPersonFragment extends SPBaseFragment implements View.OnClickListener, GroupBuyingPagePoPuWindow.OnChoseWheelListener {

    private ImageView headerImageView;//用户头像
    private TextView tvNickname;//用户名
    private ImageView ivSetting;//设置
    private TextView tvPersonId;//用户Id
    private ImageView ivNews;//消息
    private TextView tvLevel;//用户等级
    private FrameLayout flRegimentLeader;//升级为团长
    private TextView tvBalance;//余额
    private TextView tvIntegral;//积分
    private LinearLayout llCheckallorder;//查看全部订单
    private FlexboxLayout fflAssembleOrder;//拼单订单
    private FlexboxLayout fflNormalOrder;//普通订单
    private TextView tvCommodityCollection;//商品收藏
    private TextView tvCoupon;//优惠券
    private ImageView ivInvaluehaoyou;//邀请好友
    private TextView tvGroupOrder;//拼单订单标题
    private TextView tvNormalOrder;//普通订单标题
    private FrameLayout flInvalue;//邀请好友
    private FrameLayout fltitleGroupOrder;//拼单订单标题
    private FrameLayout fltitleNormalOrder;//普通订单标题
    /**
     * Set by readNoticeInfoMess from the "advment" object. While it is null, tapping the invite
     * banner does nothing.
     */
    private MeDiaTypeModel meDiaTypeModel;
    /**
     * Set by readOpenfunction. The account tool reads its extra flags from this field, and that
     * tool tile only exists after this field has been parsed.
     */
    private OpenfunctionalModel openfunctionalModel;
    /**
     * Set by readUserMessage on every successful response. While it is null, the account tool
     * ignores clicks.
     */
    private UserinfomessModel userinfomessModel;
    private FlexboxLayout ffboxLayout;//工具栏
    private ImageView ivLeavealImage;//会员等级图片

    /**
     * Created on the first non-empty level list and reused afterwards, so its listener is
     * registered only once.
     */
    private GroupBuyingPagePoPuWindow pagePoPuWindow;
    /**
     * Holds a copy of the level list currently shown in the popup, so the index passed to
     * onChoseIndex refers to the same entries.
     */
    private List<GroupBuyingModel> dengJiList = new ArrayList<>();//等级列表


    /**
     * Parallel to assembleString: index i pairs an icon with a label. initSubView reads indices 0
     * to 4, so both arrays must keep five entries in the same order.
     */
    private int[] assembleImages = {R.drawable.icon_to_be_received, R.drawable.icon_agglomeration, R.drawable.icon_substitute_shipment, R.drawable.icon_to_be_shipped, R.drawable.icon_to_be_sunned_sheet};
    /**
     * These labels become view tags, and doOrderItem matches the tags by text, so changing a label
     * here also changes routing.
     */
    private String[] assembleString = {"待付款", "待成团", "待发货", "待收货", "待晒单"};
    /**
     * Parallel to normalString, and also read over indices 0 to 4, so both arrays need five
     * matching entries.
     */
    private int[] normalImages = {R.drawable.icon_to_be_received, R.drawable.icon_substitute_shipment, R.drawable.icon_to_be_shipped, R.drawable.icon_to_be_sunned_sheet, R.drawable.icon_refund_after_sale};
    private String[] normalString = {"待付款", "待发货", "待收货", "待晒单", "售后"};
    /**
     * Parallel to toolsString (eight entries each). readOpenfunction finds a label's index in
     * toolsString to pick its icon from this array.
     */
    private int[] toolsImages = {R.drawable.icon_pinba_account, R.drawable.icon_pinba_red, R.drawable.icon_pinba_coupon, R.drawable.icon_pinba_redeem_code_copy, R.drawable.icon_pinba_location_consultant,
            R.drawable.icon_pinba_service_consultant, R.drawable.icon_pinba_microfans, R.drawable.icon_pinba_help_center};
    /**
     * The labels added in readOpenfunction and compared in doToolsItem must match these strings
     * exactly, or a tile gets no icon or does nothing.
     */
    private String[] toolsString = {"我的账户", "我的红包", "优惠券", "兑换码", "地址管理", "服务顾问", "我的拼友", "帮助中心"};

    /**
     * newInstance stores the first instance here and returns it on every later call. onDestroy
     * clears it.
     */
    public static PinBaPersonFragment mFragment = null;
    /**
     * shareTitle, shareDesc and shareUrl are copied from the user info. The invite card (media
     * type 5) opens only when all three are non-empty.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;

    /**
     * Stays null until user info has loaded. The help-center tool returns without opening anything
     * while it is null.
     */
    private String helpAddress;


    /**
     * Only the first call creates a fragment; every later call returns that same object until it
     * is destroyed.
     */
    public static PinBaPersonFragment newInstance() {
        if (mFragment == null) {
            mFragment = new PinBaPersonFragment();
        }
        return mFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared only when the cached object is the one being destroyed, so
        // destroying any other instance leaves the cache untouched.
        if (mFragment == this) {
            mFragment = null;
        }
    }

    /**
     * Posts isOpenfunctional with no parameters, parses the reply into OpenfunctionalModel, hands
     * it to SPSaveData, then adds one tool tile per enabled flag. A failed request is ignored, and
     * no tiles are added.
     */
    private void readOpenfunction() {
        String requestUrl = SPMobileHttptRequest.getRequestUrl("api", "user", "isOpenfunctional");
        SPBaseRequest.postRequest(requestUrl, new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                if (response != null) {
                    openfunctionalModel = new Gson().fromJson(response.toString(), OpenfunctionalModel.class);
                    if (openfunctionalModel != null) {
                        SPSaveData.initOpenfunctionalModel(openfunctionalModel);
                        //已开启的工具项
                        List<String> selectedList = new ArrayList<>();
                        // A flag counts as enabled only when it equals "1" exactly; null, empty or
                        // any other value hides the tool. The order of these checks sets the order
                        // of the tiles. Example: with only the coupon and help flags at "1", the
                        // list is [优惠券, 帮助中心] and two tiles are added.
                        if (!StringUtils.getInstance().isEmpty(openfunctionalModel.getIs_center_account()) && openfunctionalModel.getIs_center_account().equals("1"))
                            selectedList.add("我的账户");
                        if (!StringUtils.getInstance().isEmpty(openfunctionalModel.getEnvelope_activity()) && openfunctionalModel.getEnvelope_activity().equals("1"))
                            selectedList.add("我的红包");
                        if (!StringUtils.getInstance().isEmpty(openfunctionalModel.getIs_center_coupon()) && openfunctionalModel.getIs_center_coupon().equals("1"))
                            selectedList.add("优惠券");
                        if (!StringUtils.getInstance().isEmpty(openfunctionalModel.getIs_center_exchange()) && openfunctionalModel.getIs_center_exchange().equals("1"))
                            selectedList.add("兑换码");
                        if (!StringUtils.getInstance().isEmpty(openfunctionalModel.getMy_address()) && openfunctionalModel.getMy_address().equals("1"))
                            selectedList.add("地址管理");
                        if (!StringUtils.getInstance().isEmpty(openfunctionalModel.getIs_center_customer()) && openfunctionalModel.getIs_center_customer().equals("1"))
                            selectedList.add("服务顾问");
                        if (!StringUtils.getInstance().isEmpty(openfunctionalModel.getIs_center_fans()) && openfunctionalModel.getIs_center_fans().equals("1"))
                            selectedList.add("我的拼友");
                        if (!StringUtils.getInstance().isEmpty(openfunctionalModel.getMy_help()) && openfunctionalModel.getMy_help().equals("1"))
                            selectedList.add("帮助中心");
                        if (selectedList.size() > 0) {
                            for (int i = 0; i < selectedList.size(); i++) {
                                // Inflated with the grid as parent for layout parameters only
                                // (attachToRoot false); addView below attaches it.
                                View inflate1 = mActivity.getLayoutInflater().inflate(R.layout.view_fragment_pinba_person_tools, ffboxLayout, false);
                                ImageView iv = inflate1.findViewById(R.id.iv_view_fragment_pinba_person_tools);
                                TextView tv = inflate1.findViewById(R.id.iv_view_fragment_pinba_person_name);
                                String s = selectedList.get(i);
                                // Every label added above is one of toolsString, so the loop
                                // always finds a match, and the index j picks the icon, text and
                                // tag together.
                                for (int j = 0; j < toolsString.length; j++) {
                                    if (s.equals(toolsString[j])) {
                                        iv.setImageResource(toolsImages[j]);
                                        tv.setText(toolsString[j]);
                                        // The tag carries the label so the shared click listener
                                        // can route the tap through doToolsItem by name.
                                        inflate1.setTag(toolsString[j]);
                                        break;
                                    }
                                }

                                ffboxLayout.addView(inflate1);

                                inflate1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String name = (String) v.getTag();
                                        doToolsItem(name);
                                    }
                                });

                            }
                        }
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {

            }
        });

    }

    /**
     * Sends guests to login, then matches name against the tool labels to open the right screen. A
     * name that matches no branch does nothing.
     */
    public void doToolsItem(String name) {
        if (!SPMobileApplication.getInstance().isLogined()) {
            mActivity.startActivity(new Intent(getActivity(), WJLoginRegisterActivity.class));
            return;
        }
        if (name.equals("我的账户")) {
            List<Integer> statusList = new ArrayList<>();
            // Nothing opens until readUserMessage has filled userinfomessModel, so early taps are
            // ignored.
            if (userinfomessModel != null) {
                Intent intent = new Intent(mActivity, WJMyAccountActivity.class);
                statusList.clear();
                // The three flags are parsed in a fixed order (withdrawals, currency conversion,
                // member transfer) and passed under "status" as a positional list. A flag other
                // than "1", also a null or empty one, is passed as 0. openfunctionalModel is set at
                // this point because this tool is only shown after readOpenfunction parsed it.
                statusList.add("1".equals(openfunctionalModel.getIs_account_withdrawals()) ? 1 : 0);
                statusList.add("1".equals(openfunctionalModel.getIs_intercurrency_conversion()) ? 1 : 0);
                statusList.add("1".equals(openfunctionalModel.getIs_member_transfer()) ? 1 : 0);
                // The cast holds because statusList was created as an ArrayList a few lines above.
                intent.putIntegerArrayListExtra("status", (ArrayList<Integer>) statusList);
                mActivity.startActivity(intent);
            }

        } else if (name.equals("我的红包")) {
            Intent intent = new Intent(getActivity(), RedEnvelopesRecoderActivity.class);
            mActivity.startActivity(intent);
        } else if (name.equals("优惠券")) {
            mActivity.startActivity(new Intent(mActivity, SPCouponListActivity.class));
        } else if (name.equals("兑换码")) {
            mActivity.startActivity(new Intent(getActivity(), ExchangeCouponsActivity.class));
        } else if (name.equals("地址管理")) {
            startActivity(new Intent(getActivity(), SPConsigneeAddressListActivity.class));
        } else if (name.equals("服务顾问")) {
            Intent intent = new Intent(getActivity(), WJServiceConsultantActivity.class);
            intent.putExtra("titleName", "服务顾问");
            mActivity.startActivity(intent);
        } else if (name.equals("我的拼友")) {
            Intent intent = new Intent(getActivity(), WJMicrofansActivity.class);
            intent.putExtra("titleName", "我的拼友");
            mActivity.startActivity(intent);
        } else if (name.equals("帮助中心")) {
            Intent intent = new Intent(mActivity, SPCommonWebActivity.class);
            // The intent is built first, but the help page opens only once readUserMessage has
            // stored helpAddress.
            if (helpAddress == null) {
                return;
            }
            intent.putExtra("web_title", "帮助中心");
            intent.putExtra("web_url", helpAddress);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Sends guests to login. Otherwise, the row that is visible decides between the group-order
     * list (string codes) and the normal order screens (enum values).
     */
    private void doOrderItem(String name) {
        if (!SPMobileApplication.getInstance().isLogined()) {
            mActivity.startActivity(new Intent(mActivity, WJLoginRegisterActivity.class));
            return;
        }
        // The group row's visibility is the only mode flag; the two title tabs in onClick switch
        // it.
        if (fflAssembleOrder.getVisibility() == View.VISIBLE) {
            if (name.equals("待付款")) {
                // Group codes run 10 to 50 in label order. Example: tapping 待成团 sends "20" under
                // "status" to SPGroupOrderActivity.
                startGroupOrderList("10");
            } else if (name.equals("待成团")) {
                startGroupOrderList("20");
            } else if (name.equals("待发货")) {
                startGroupOrderList("30");
            } else if (name.equals("待收货")) {
                startGroupOrderList("40");
            } else
                startGroupOrderList("50");


        } else {
            if (name.equals("待付款")) {
                // Normal-row statuses come from SPOrderUtils.OrderStatus and are passed as ints
                // under "orderStatus".
                startupOrderList(SPOrderUtils.OrderStatus.waitPay.value());
            } else if (name.equals("待发货")) {
                startupOrderList(SPOrderUtils.OrderStatus.waitSend.value());
            } else if (name.equals("待收货")) {
                //拼吧商城商品待收货
                startupOrderList(SPOrderUtils.OrderStatus.waitReceive.value());
            } else if (name.equals("待晒单")) {
                // The review tile opens the comment center with the logged-in user's reviewed,
                // unreviewed and service counts as extras.
                Intent intent = new Intent(getActivity(), SPCommentCenterActivity.class);
                SPUser spUser = SPMobileApplication.getInstance().getLoginUser();
                intent.putExtra("had", spUser.getCommentCount());
                intent.putExtra("no", spUser.getUnCommentCount());
                intent.putExtra("serve", spUser.getServiceCount());
                mActivity.startActivity(intent);
            } else {
                // The last normal label, 售后, falls here and opens the return-goods page in the
                // shared web activity.
                Intent intent = new Intent(getActivity(), SPCommonWebActivity.class);
                intent.putExtra("web_title", "售后列表");
                intent.putExtra("web_url", SPMobileConstants.getServerUrl() + "//index.php?m=api&c=order&a=return_goods_index");
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * Opens the normal order list. The int status travels under the key "orderStatus".
     */
    public void startupOrderList(int status) {
        Intent intent = new Intent(mActivity, SPOrderListActivity.class);
        intent.putExtra("orderStatus", status);
        mActivity.startActivity(intent);
    }

    /**
     * Opens the group order list. The string status travels under "status"; "00" is used for all
     * group orders.
     */
    public void startGroupOrderList(String status) {
        Intent intent = new Intent(mActivity, SPGroupOrderActivity.class);
        intent.putExtra("status", status);
        mActivity.startActivity(intent);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_pinba_person, container, false);
        // Hands the inflated view to the base class's init before returning it.
        init(inflate);
        return inflate;
    }

    /**
     * Finds every header, order and tool view, then builds the two fixed five-tile order rows. The
     * tool grid is filled later by readOpenfunction.
     */
    @Override
    public void initSubView(View view) {
        ffboxLayout = view.findViewById(R.id.fbl_fragment_pinba_person_tools);
        headerImageView = view.findViewById(R.id.iv_fragment_pinba_person_header);
        tvNickname = view.findViewById(R.id.tv_fragment_pinba_person_nickname);
        ivSetting = view.findViewById(R.id.iv_fragment_pinba_person_header_setting);
        tvPersonId = view.findViewById(R.id.tv_fragment_pinba_person_id);
        ivNews = view.findViewById(R.id.iv_fragment_pinba_person_header_news);
        tvLevel = view.findViewById(R.id.tv_fragment_pinba_person_level);
        flRegimentLeader = view.findViewById(R.id.fl_fragment_pinba_person_to_upgrade_regiment_leader);
        tvBalance = view.findViewById(R.id.tv_fragment_pinba_person_balance);
        tvIntegral = view.findViewById(R.id.tv_fragment_pinba_person_integral);
        llCheckallorder = view.findViewById(R.id.ll_fragment_pinba_person_checkallorder);
        fflAssembleOrder = view.findViewById(R.id.ffl_fragment_pinba_person_assemble_order);
        fflNormalOrder = view.findViewById(R.id.ffl_fragment_pinba_person_group_order);
        tvCommodityCollection = view.findViewById(R.id.tv_fragment_pinba_person_commodity_collection);
        tvCoupon = view.findViewById(R.id.tv_fragment_pinba_person_coupon);
        flInvalue = view.findViewById(R.id.fl_fragment_pinba_person_invalue);
        fltitleGroupOrder = view.findViewById(R.id.fl_fragment_pinba_person_group_order);
        fltitleNormalOrder = view.findViewById(R.id.fl_fragment_pinba_person_normal_order);
        ivLeavealImage = view.findViewById(R.id.iv_fragment_pinba_person_level);
        ivInvaluehaoyou = view.findViewById(R.id.iv_fragment_pinba_person_invaluehaoyou);
        tvGroupOrder = view.findViewById(R.id.tv_fragment_pinba_person_group_order);
        tvNormalOrder = view.findViewById(R.id.tv_fragment_pinba_person_normal_order);

        // The bound 5 matches the length of assembleImages and assembleString.
        for (int i = 0; i < 5; i++) {
            View inflate1 = mActivity.getLayoutInflater().inflate(R.layout.view_fragment_pinba_person_asses_normal, fflAssembleOrder, false);
            ImageView iv = inflate1.findViewById(R.id.iv_view_fragment_pinba_person_assses_normal);
            TextView tv = inflate1.findViewById(R.id.tv_view_fragment_pinba_person_assses_normal);
            iv.setImageResource(assembleImages[i]);
            tv.setText(assembleString[i]);
            fflAssembleOrder.addView(inflate1);

            // Each tile is tagged with its label so a single listener can pass the label to
            // doOrderItem.
            inflate1.setTag(assembleString[i]);
            inflate1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = (String) v.getTag();
                    doOrderItem(name);
                }
            });
        }

        for (int i = 0; i < 5; i++) {
            // Inflated with fflAssembleOrder only for layout parameters (attachToRoot false); the
            // tile is attached to fflNormalOrder below.
            View inflate1 = mActivity.getLayoutInflater().inflate(R.layout.view_fragment_pinba_person_asses_normal, fflAssembleOrder, false);
            ImageView iv = inflate1.findViewById(R.id.iv_view_fragment_pinba_person_assses_normal);
            TextView tv = inflate1.findViewById(R.id.tv_view_fragment_pinba_person_assses_normal);
            iv.setImageResource(normalImages[i]);
            tv.setText(normalString[i]);
            fflNormalOrder.addView(inflate1);

            inflate1.setTag(normalString[i]);
            inflate1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = (String) v.getTag();
                    doOrderItem(name);
                }
            });
        }
    }

    @Override
    public void initEvent() {
        ivSetting.setOnClickListener(this);
        headerImageView.setOnClickListener(this);
        ivNews.setOnClickListener(this);
        flRegimentLeader.setOnClickListener(this);
        llCheckallorder.setOnClickListener(this);
        flInvalue.setOnClickListener(this);
        fltitleGroupOrder.setOnClickListener(this);
        fltitleNormalOrder.setOnClickListener(this);
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // The two requests run independently and their replies can arrive in either order, since
        // each fills separate fields.
        readNoticeInfoMess();
        readOpenfunction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on screens opened from here, such as login or
        // profile edits, show up on return.
        readUserMessage();
    }

    @Override
    public void onClick(View v) {
        // The login check covers every view routed here, including the two order tabs, so a guest
        // tapping a tab is sent to login.
        if (!SPMobileApplication.getInstance().isLogined()) {
            mActivity.startActivity(new Intent(mActivity, WJLoginRegisterActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.iv_fragment_pinba_person_header_setting://设置
                mActivity.startActivity(new Intent(mActivity, SPSettingListActivity.class));
                break;
            case R.id.iv_fragment_pinba_person_header://个人信息
                mActivity.startActivity(new Intent(getActivity(), SPUserDetailsActivity.class));
                break;

            case R.id.iv_fragment_pinba_person_header_news://消息
                mActivity.startActivity(new Intent(mActivity, SPMessageCenterActivity.class));
                break;

            case R.id.fl_fragment_pinba_person_to_upgrade_regiment_leader:
                // Passing null sends no level_id, so the server replies with the level list, which
                // opens the picker, and no success toast is shown.
                readupdateLevel(null);
                break;
            case R.id.ll_fragment_pinba_person_checkallorder://全部订单
                // All orders follows the visible row: "00" for the group list, otherwise
                // OrderStatus.all for the normal list.
                if (fflAssembleOrder.getVisibility() == View.VISIBLE) {
                    startGroupOrderList("00");
                } else
                    startupOrderList(SPOrderUtils.OrderStatus.all.value());
                break;

            case R.id.fl_fragment_pinba_person_invalue:
                // Nothing happens until readNoticeInfoMess has stored the banner model.
                if (meDiaTypeModel != null) {
                    SPHomeBanners banners = new SPHomeBanners();
                    banners.setMediaType(meDiaTypeModel.getMedia_type());
                    banners.setAdLink(meDiaTypeModel.getAd_link());
                    // Media type 5 opens the card page with the share extras, but only when all
                    // three share strings are non-empty. Any other type goes to SPUtils.adTopage
                    // with the banner built above.
                    if (meDiaTypeModel.getMedia_type() == 5) {
                        banners.setAdName("我的名片");
                        String requestUrl = SPMobileHttptRequest.getRequestUrl("Distribut", "qr_code");
                        Intent intent = new Intent(mActivity, SPCommonWebActivity.class);
                        if (StringUtils.getInstance().isEmpty(shareDesc) || StringUtils.getInstance().isEmpty(shareTitle) || StringUtils.getInstance().isEmpty(shareUrl))
                            return;
                        intent.putExtra("title", shareTitle);
                        intent.putExtra("desc", shareDesc);
                        intent.putExtra("shareUrl", shareUrl);
                        intent.putExtra("web_title", "我的名片");
                        intent.putExtra("web_url", requestUrl);
                        mActivity.startActivity(intent);
                    } else {
                        SPUtils.adTopage(getActivity(), banners);
                    }
                }
                break;
            case R.id.fl_fragment_pinba_person_group_order://拼单订单标题
                // Showing the group row switches doOrderItem and all-orders to group codes. The
                // text colours and backgrounds mark this tab as selected.
                fflAssembleOrder.setVisibility(View.VISIBLE);
                fflNormalOrder.setVisibility(View.GONE);
                tvGroupOrder.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                tvNormalOrder.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_999999));
                fltitleGroupOrder.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_rectangle_solid_white_top_leftright_corner5));
                fltitleNormalOrder.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.gray_f9f9f9));
                break;
            case R.id.fl_fragment_pinba_person_normal_order://普通订单标题
                // Showing the normal row switches order routing back to the normal order screens.
                // The styles mirror the group tab.
                fflAssembleOrder.setVisibility(View.GONE);
                fflNormalOrder.setVisibility(View.VISIBLE);
                tvGroupOrder.setTextColor(ContextCompat.getColor(mActivity, R.color.gray_999999));
                tvNormalOrder.setTextColor(ContextCompat.getColor(mActivity, R.color.black_333333));
                fltitleGroupOrder.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.gray_f9f9f9));
                fltitleNormalOrder.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.shape_rectangle_solid_white_top_leftright_corner5));
                break;


        }
    }

    /**
     * 读取广告图详情
     */
    public void readNoticeInfoMess() {
        // Posts getNoticeinfomess and expects a JSONObject holding an "advment" object. It parses
        // that object into meDiaTypeModel and loads its ad_code image into the invite banner.
        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "getNoticeinfomess");
        SPBaseRequest.postRequest(url, new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                if (response != null) {
                    {
                        // The cast assumes SPBaseRequest delivers this endpoint's body as a
                        // JSONObject.
                        JSONObject jsonObject = (JSONObject) response;
                        try {
                            // A missing "advment" key throws JSONException, which is caught and
                            // printed, so meDiaTypeModel keeps its old value.
                            meDiaTypeModel = new Gson().fromJson(jsonObject.getJSONObject("advment").toString(), MeDiaTypeModel.class);

                            Glide.with(PinBaPersonFragment.this)
                                    .load(SPUtils.returnHaveHttpoHttps(meDiaTypeModel.getAd_code()))
                                    .error(R.drawable.icon_logo)//异常时候显示的图片
                                    .placeholder(R.drawable.icon_logo)//加载成功前显示的图片
                                    .into(ivInvaluehaoyou);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // On failure it hides the small loader and shows the server message if there is
                // one.
                hideLoadingSmallToast();
                if (!StringUtils.getInstance().isEmpty(msg)) {
                    showFailedToast(msg);
                }
            }
        });
    }

    /**
     * Does nothing for a null or empty list. Otherwise it replaces dengJiList with the new levels
     * and shows the popup with the given title, creating it once, anchored to the window's decor
     * view.
     */
    private void initPopuwindow(String title, List<GroupBuyingModel> groupBuyingModels) {
        if (dengJiList == null) {
            dengJiList = new ArrayList<>();
        }
        if (groupBuyingModels != null && groupBuyingModels.size() > 0) {

            dengJiList.clear();
            dengJiList.addAll(groupBuyingModels);
            if (pagePoPuWindow == null) {
                pagePoPuWindow = new GroupBuyingPagePoPuWindow(mActivity, mActivity.getWindow().getDecorView());
                pagePoPuWindow.setOnChoseWheelListener(this);  //设置回调接口
            }
            pagePoPuWindow.setGroupBuyingModelList(dengJiList);
            pagePoPuWindow.setTitleText(title);
            pagePoPuWindow.showPowuWindow();
        }
    }

    /**
     * 获取用户信息数据
     */
    public void readUserMessage() {
        // For a guest, no request is sent; the header, counters and level image are reset to fixed
        // placeholders. The logged-in path below fills them from getUserinfomess.
        if (!SPMobileApplication.getInstance().isLogined()) {
            Glide.with(SPMobileApplication.getInstance())
                    .load(R.drawable.icon_logo)
                    .error(R.drawable.icon_logo)//异常时候显示的图片
                    .placeholder(R.drawable.icon_logo)//加载成功前显示的图片
                    .transform(new GlideCircleTransform(mActivity)).into(headerImageView);
            tvNickname.setText("登录/注册");
            tvPersonId.setText("ID:****");
            tvLevel.setText("尊敬的游客,欢迎来到" + getContext().getString(R.string.app_name));
            tvBalance.setText("0");
            tvIntegral.setText("0");
            tvCommodityCollection.setText("0");
            tvCoupon.setText("0");
            ivLeavealImage.setImageResource(R.drawable.icon_pinba_member);
            return;
        }

        String url = SPMobileHttptRequest.getRequestUrl("api", "user", "getUserinfomess");
        SPBaseRequest.postRequest(url, new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                if (response != null) {
                    {
                        // Replaces userinfomessModel on every success, which also unlocks the
                        // account tool in doToolsItem.
                        userinfomessModel = new Gson().fromJson(response.toString(), UserinfomessModel.class);
                        Glide.with(PinBaPersonFragment.this)
                                .load(SPUtils.returnHaveHttpoHttps(userinfomessModel.getHead_pic()))
                                .error(R.drawable.icon_logo)//异常时候显示的图片
                                .placeholder(R.drawable.icon_logo)//加载成功前显示的图片
                                .transform(new GlideCircleTransform(mActivity))
                                .into(headerImageView);
                        tvNickname.setText(StringUtils.getInstance().isEmptyValue(userinfomessModel.getNickname()));
                        // The ID line shows the recommend id, passed through isEmptyValue, after
                        // the "ID:" prefix.
                        tvPersonId.setText(String.format("ID:%s", StringUtils.getInstance().isEmptyValue(userinfomessModel.getRecommend_id())));
                        tvLevel.setText(StringUtils.getInstance().isEmptyValue(userinfomessModel.getLevel_name()));
                        Glide.with(PinBaPersonFragment.this)
                                .load(SPUtils.returnHaveHttpoHttps(userinfomessModel.getLevel_img()))
                                .error(R.drawable.icon_logo)//异常时候显示的图片
                                .placeholder(R.drawable.icon_logo)//加载成功前显示的图片
                                .transform(new GlideCircleTransform(mActivity)).into(ivLeavealImage);

                        tvBalance.setText(StringUtils.getInstance().isEmptyValue(userinfomessModel.getUser_money()));
                        // Pay points are shown as a number via String.valueOf, unlike the balance,
                        // which goes through isEmptyValue.
                        tvIntegral.setText(String.valueOf(userinfomessModel.getPay_points()));

                        // These share fields and helpAddress are only read later by the invite
                        // click and the help-center tool.
                        shareTitle = userinfomessModel.getShare_title();
                        shareDesc = userinfomessModel.getShare_desc();
                        shareUrl = userinfomessModel.getShare_url();
                        helpAddress = userinfomessModel.getHelp_address();

                        tvCommodityCollection.setText(userinfomessModel.getGoods_collect());
                        tvCoupon.setText(userinfomessModel.getCoupon());
                    }

                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // On failure it only hides the loader; the screen keeps showing the previous
                // values.
                hideLoadingSmallToast();
            }
        });
    }

    @Override
    public void onChoseIndex(int value) {
        if (dengJiList != null && dengJiList.size() > 0) {
            readupdateLevel(String.valueOf(dengJiList.get(value).getLevel_id()));
        }
    }

    /**
     * 升级等级
     */
    public void readupdateLevel(String level_id) {
        String url = SPMobileHttptRequest.getRequestUrl("api", "Team", "update_level");
        RequestParams params = new RequestParams();
        // A null or empty id is left out of the request, which is how the upgrade button asks only
        // for the list.
        if (!StringUtils.getInstance().isEmpty(level_id))
            params.put("level_id", level_id);

        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                if (response != null) {
                    {
                        JSONObject jsonObject = (JSONObject) response;
                        try {
                            // A missing "list" array throws JSONException, which skips the toast,
                            // the popup and the user-info reload.
                            List<GroupBuyingModel> groupBuyingModels = new Gson().fromJson(jsonObject.getJSONArray("list").toString(), new TypeToken<List<GroupBuyingModel>>() {
                            }.getType());
                            // The toast needs both a non-empty message and a level id, so the
                            // plain list fetch shows none.
                            if (!StringUtils.getInstance().isEmpty(msg) && (!StringUtils.getInstance().isEmpty(level_id)))
                                showSuccessToast(msg);
                            if (groupBuyingModels != null && groupBuyingModels.size() > 0) {
                                // getString throws if "level_do" is missing, which also skips the
                                // readUserMessage call that follows.
                                String string = jsonObject.getString("level_do");
                                initPopuwindow(string, groupBuyingModels);
                            }
                            // Reloads the header so a new level, balance or points appear after an
                            // upgrade.
                            readUserMessage();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // Failure hides the loader and shows any non-null message as a failure toast.
                hideLoadingSmallToast();
                if (msg != null) {
                    showFailedToast(msg);
                }
            }
        });

    }
}
