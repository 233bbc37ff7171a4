/*
 * Exercises the pay list screen against the test server for an unpaid copy of a seeded order. It
 * checks the amount, the five payment ways and what each kind does. A QR way draws its code in a
 * popup. UnionPay hands the server's form to YinLianPayActivity. Alipay reports failure and leaves
 * pay_status at 0. A QR way keeps asking the server until the order row says paid, then opens the
 * completed screen. An order that is already paid is refused by both the list and the Alipay
 * button. Tests that start the QR asking end by destroying the controller so the asking stops.
 */
package com.valvitor.mall.activity.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.entity.YinLianModel;
import com.valvitor.mall.model.order.SPOrder;
import com.valvitor.mall.server.MallServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SPPayListActivityV2Test extends ServerTestCase {

    /** An unpaid order of user 1, as starting a team leaves it (order 1 of the seed, not yet paid). */
    static JsonObject unpaidOrder(MallServer server) {
        // deepCopy gives an independent Gson tree, so the edits below leave seed order 1
        // unchanged; without it both table rows would be one object.
        JsonObject order = server.find("orders", "order_id", "1").deepCopy();
        // Id 2 and number T2 match the SPOrder("T2", ...) that payList puts in its intent.
        order.addProperty("order_id", 2);
        order.addProperty("order_sn", "T2");
        order.addProperty("order_status", 0);
        order.addProperty("pay_status", 0);
        order.addProperty("shipping_status", 0);
        // The same object that was added is returned, so a test can flip its pay_status while the
        // screen runs and the server sees the change.
        server.table("orders").add(order);
        return order;
    }

    /** The pay list of that order, as SPGroupConfirmOrderActivity.gotoPay opens it, its ways shown. */
    private ActivityController<SPPayListActivityV2> payList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPPayListActivityV2.class)
                .putExtra("order", new SPOrder("T2", "15.00", false));
        ActivityController<SPPayListActivityV2> controller = Robolectric.buildActivity(SPPayListActivityV2.class, intent).setup();
        RecyclerView ways = controller.get().findViewById(R.id.pay_list_recylcerview);
        // Five adapter items and at least three laid-out rows are required, because the tests
        // click rows by child index, up to getChildAt(2) and beyond.
        waitFor(() -> ways.getAdapter().getItemCount() == 5 && ways.getChildCount() > 2);
        return controller;
    }

    @Test
    public void showsAmountAndPayWaysAndPaysNothingWithAlipay() throws Exception {
        logIn("1");
        JsonObject order = unpaidOrder(server);
        ActivityController<SPPayListActivityV2> controller = payList();
        SPPayListActivityV2 activity = controller.get();
        RecyclerView ways = activity.findViewById(R.id.pay_list_recylcerview);
        assertEquals("15.00", ((TextView) activity.findViewById(R.id.pay_money_txtv)).getText().toString());
        // Child 2 of the list is the UnionPay way, which the UnionPay step below clicks.
        assertEquals("银联支付", ((TextView) ways.getChildAt(2).findViewById(R.id.tv_item_pay_list_name)).getText().toString());

        // a QR way: its code is drawn in the popup
        ways.getChildAt(0).performClick();
        // The popup is shown asynchronously after the click, so the test waits for it before
        // reading it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // A non-null drawable shows that the QR image was actually set, not just that the popup
        // opened.
        assertNotNull(((ImageView) popup.getContentView().findViewById(R.id.iv_popuwindow_qr_code)).getDrawable());
        popup.dismiss();

        // UnionPay: its web screen gets the server's form
        ways.getChildAt(2).performClick();
        // Peeking leaves the started intent in place while the test waits; getNextStartedActivity
        // then takes it off.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent unionPay = shadowOf(activity).getNextStartedActivity();
        assertEquals(YinLianPayActivity.class.getName(), unionPay.getComponent().getClassName());
        YinLianModel form = (YinLianModel) unionPay.getSerializableExtra(YinLianPayActivity.YINLIANURL);
        // The form's URL must point at the test server's gateway path, which shows it came from
        // the server's reply.
        assertEquals(server.url() + "/unionpay/gateway", form.getUrl());

        // Alipay answers unpaid: the order stays unpaid
        activity.findViewById(R.id.pay_alipay_aview).performClick();
        waitForToast("支付失败");
        // Exactly one alipaySign request was counted for the Alipay button click.
        assertEquals(1, calls("Payment", "alipaySign"));
        // the Alipay way hands out its order URL-encoded
        ShadowToast.reset();
        ways.getChildAt(3).performClick();
        waitForToast("支付失败");
        // order is the live table row, so this reads the server's state after both Alipay
        // attempts.
        assertEquals("0", MallServer.str(order, "pay_status"));
        assertTrue(!activity.isFinishing());
        controller.pause().stop().destroy(); // ends its asking whether the QR code was paid
    }

    @Test
    public void qrCodeAsksWhetherPaidUntilTheServerSaysSo() throws Exception {
        logIn("1");
        JsonObject order = unpaidOrder(server);
        ActivityController<SPPayListActivityV2> controller = payList();
        SPPayListActivityV2 activity = controller.get();
        ((RecyclerView) activity.findViewById(R.id.pay_list_recylcerview)).getChildAt(1).performClick();
        // unpaid: asked again and again, the pay list stays
        waitFor(() -> calls("Thirdpayment", "isPayordermess") >= 2);
        // While the order is unpaid, no next screen has been started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Marking the live row paid is what the next answer to the QR asking reports.
        order.addProperty("pay_status", 1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPPayCompletedActivity.class.getName(), done.getComponent().getClassName());
        // The trade number reaches the completed screen unchanged.
        assertEquals("T2", done.getStringExtra("tradeNo"));
        controller.pause().stop().destroy();
    }

    @Test
    public void refusesToPayAPaidOrder() throws Exception {
        logIn("1");
        // T17000000000001 is seed order 1's number, and that order is already paid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPPayListActivityV2.class)
                .putExtra("order", new SPOrder("T17000000000001", "15.00", false));
        SPPayListActivityV2 activity = Robolectric.buildActivity(SPPayListActivityV2.class, intent).setup().get();
        RecyclerView ways = activity.findViewById(R.id.pay_list_recylcerview);
        waitFor(() -> ways.getChildCount() > 2);
        ways.getChildAt(0).performClick();
        waitForToast("订单已支付");
        // No QR popup is opened for a paid order.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ShadowToast.reset();
        // The Alipay button is refused the same way as the list's ways.
        activity.findViewById(R.id.pay_alipay_aview).performClick();
        waitForToast("订单已支付");
    }
}
