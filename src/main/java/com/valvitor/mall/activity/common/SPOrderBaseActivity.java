package com.valvitor.mall.activity.common;

import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.order.SPOrder;
import com.valvitor.mall.utils.SPConfirmDialog;

/**
 * The base of the order screens: the actions an order offers (cancel it, confirm its receipt, pay
 * it, follow its delivery, reach customer service) and the dialog that confirms one.
 */
public abstract class SPOrderBaseActivity extends SPBaseActivity {

    /** Asks "title / message" with 取消 and 确定; 确定 hands the flag to the listener. */
    public void showConfirmDialog(String message, String title, SPConfirmDialog.ConfirmDialogListener listener, int flag) {
        new SPConfirmDialog(this, title, message, listener, flag).show();
    }

    /** Cancels the user's order on the server. */
    public void cancelOrder(String orderId, SPSuccessListener success, SPFailuredListener failure) {
        orderAction("cancelOrder", orderId, success, failure);
    }

    /** Tells the server that the order's goods arrived. */
    public void confirmOrderWithOrderID(String orderId, SPSuccessListener success, SPFailuredListener failure) {
        orderAction("orderConfirm", orderId, success, failure);
    }

    private void orderAction(String action, String orderId, SPSuccessListener success, SPFailuredListener failure) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Order", action), params, success, failure);
    }

    /** Opens the pay list for the order. */
    public void gotoPay(SPOrder order) {
        Intent intent = new Intent(this, SPPayListActivityV2.class);
        intent.putExtra("order", order);
        startActivity(intent);
    }

    /** Opens the order's delivery page. */
    public void lookShopping(SPOrder order) {
        openWeb("查看物流", SPMobileConstants.getServerUrl() + "/index.php?m=api&c=Order&a=express&order_id=" + order.getOrderID());
    }

    /** Opens the shop's customer service page. */
    public void connectCustomer() {
        String userId = SPMobileApplication.getInstance().isLogined() ? SPMobileApplication.getInstance().getLoginUser().getUserID() : "";
        openWeb("联系客服", SPMobileConstants.getServerUrl() + "/index.php?m=Mobile&c=user&a=service&user_id=" + userId);
    }

    private void openWeb(String title, String url) {
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }
}
