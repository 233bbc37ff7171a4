package com.valvitor.mall.http.shop;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.entity.DeductionInfoDeductionModel;
import com.valvitor.mall.entity.GroupConfirmModel;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPModelRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.SPProduct;
import com.valvitor.mall.model.SPSpecPriceModel;
import com.valvitor.mall.model.SPTeamFollow;
import com.valvitor.mall.model.order.SPOrder;
import com.valvitor.mall.model.person.SPConsigneeAddress;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.model.shop.SPCoupon;
import com.valvitor.mall.model.shop.SPFightGroupsGood;
import com.valvitor.mall.model.shop.SPStore;
import com.valvitor.mall.model.shop.SPTeamFounder;
import com.valvitor.mall.model.shop.WxPayInfo;

/**
 * The shop's requests of group buying and paying. Each listener gets the server's message and the
 * result as the screens read it: the entries of an object already turned into models.
 */
public class SPShopRequest {

    /** The group product: product, store, price (spec prices), team; gallery stays as sent. */
    public static void getGroupProduct(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Team", "goodsInfo"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) throws Exception {
                return SPModelRequest.models(result, "product", SPProduct.class, "store", SPStore.class,
                        "price", SPSpecPriceModel.class, "team", SPFightGroupsGood.class);
            }
        }, success, failure);
    }

    /** The open teams of a goods (goods_id), as a List of SPTeamFounder. */
    public static void getGroupList(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Team", "foundList"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) {
                return SPModelRequest.list(result, SPTeamFounder.class);
            }
        }, success, failure);
    }

    /** A page (p) of the group goods: the teams, as a List of SPFightGroupsGood. */
    public static void getTeamList(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Team", "teamList"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) {
                return SPModelRequest.list(result, SPFightGroupsGood.class);
            }
        }, success, failure);
    }

    /** One team (id = found_id): teamFollow, founder and team as models. */
    public static void getGroupInfo(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Team", "foundInfo"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) throws Exception {
                return SPModelRequest.models(result, "teamFollow", SPTeamFollow.class, "founder", SPTeamFounder.class,
                        "team", SPFightGroupsGood.class);
            }
        }, success, failure);
    }

    /** Starts a team (real_need) or joins one (found_id); answers the new order's number as text. */
    public static void addOrder(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Team", "addOrder"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) {
                return String.valueOf(result);
            }
        }, success, failure);
    }

    /** What the confirm screen shows of an order (order_sn, address_id). */
    public static void getConfirmOrder(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Team", "confirmOrder"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) throws Exception {
                return SPModelRequest.models(result, "address", SPConsigneeAddress.class, "coupon", SPCoupon.class,
                        "order", SPOrder.class, "store", SPStore.class, "product", SPProduct.class, "user", SPUser.class);
            }
        }, success, failure);
    }

    /** The order priced with the chosen quantity, coupon, address and account deductions. */
    public static void getOrderInfo(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Team", "orderInfo"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) throws Exception {
                return SPModelRequest.models(result, "coupon", SPCoupon.class, "order", SPOrder.class,
                        "product", SPProduct.class, "deduction", DeductionInfoDeductionModel.class);
            }
        }, success, failure);
    }

    /** Submits the priced order (act=submit_order); answers a GroupConfirmModel. */
    public static void submitOrderInfo(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Team", "orderInfo"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) {
                return SPModelRequest.model(result, GroupConfirmModel.class);
            }
        }, success, failure);
    }

    /** The WeChat pay order of an order (order_sn) or a recharge (account), as a WxPayInfo. */
    public static void getWxPayInfo(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Payment", "getWxPayInfo"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) {
                return SPModelRequest.model(result, WxPayInfo.class);
            }
        }, success, failure);
    }

    /** The signed Alipay order string of an order (order_sn) or a recharge (account); null when empty. */
    public static void getAlipayOrderSignInfo(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Payment", "alipaySign"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) {
                String sign = String.valueOf(result);
                return sign.isEmpty() ? null : sign;
            }
        }, success, failure);
    }
}
