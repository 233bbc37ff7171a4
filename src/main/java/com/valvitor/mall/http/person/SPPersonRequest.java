package com.valvitor.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPModelRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.order.SPOrder;

/**
 * The user's own requests: collecting goods, orders and their after-sale state, points.
 */
public class SPPersonRequest {

    /** Collects the goods, or takes it out of the collection; the message says which. */
    public static void collectOrCancelGoodsWithID(String goodsID, SPSuccessListener success, SPFailuredListener failure) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsID);
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Goods", "collectGoods"), params, null, success, failure);
    }

    /** One order of the user, as an SPOrder. */
    public static void getOrderDetailByID(String orderId, SPSuccessListener success, SPFailuredListener failure) {
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Order", "orderDetail"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) {
                return SPModelRequest.model(result, SPOrder.class);
            }
        }, success, failure);
    }

    /** Page p of the user's orders of a status (an SPOrderUtils value), newest first, as a List of SPOrder. */
    public static void getOrderList(int status, int p, SPSuccessListener success, SPFailuredListener failure) {
        RequestParams params = new RequestParams();
        params.put("type", status);
        params.put("p", p);
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Order", "orderList"), params, ORDERS, success, failure);
    }

    /** Page p of the user's group-buy orders of a stage ("00" all, "10" to "50"), as a List of SPOrder. */
    public static void getGroupOrderList(String status, int p, SPSuccessListener success, SPFailuredListener failure) {
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("p", p);
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Order", "teamOrderList"), params, ORDERS, success, failure);
    }

    private static final SPModelRequest.Converter ORDERS = new SPModelRequest.Converter() {
        @Override
        public Object convert(Object result) {
            return SPModelRequest.list(result, SPOrder.class);
        }
    };

    /** Whether a bought goods (rec_id) may ask for after-sale service, as an Integer (-1: not here). */
    public static void getApplyStatus(int recId, SPSuccessListener success, SPFailuredListener failure) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "Order", "returnStatus"), params, new SPModelRequest.Converter() {
            @Override
            public Object convert(Object result) {
                return Integer.valueOf(String.valueOf(result).trim());
            }
        }, success, failure);
    }

    /** The user's points and vouchers: bdIntegral, jlIntegral, gwIntegral, gwCoupon. */
    public static void postIntegral(SPSuccessListener success, SPFailuredListener failure) {
        SPModelRequest.post(SPMobileHttptRequest.getRequestUrl("api", "user", "integral"), new RequestParams(), null, success, failure);
    }
}
