/*
 * Covers order lists from two entries: the person tab's to-receive row on the main screen, and the
 * completed screen's button for a paid team order. order() adds seed copies with a chosen owner
 * and pay status, so each list shows exactly the expected rows. rows() opens the list the click
 * started and waits for an exact row count. Clicking a row opens SPOrderDetailActivity. Confirming
 * receipt there must drop the order from the list without a pull. A group order's detail must show
 * the look-group button.
 */
package com.valvitor.mall.activity.person.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPPayCompletedActivity;
import com.valvitor.mall.fragment.HomeTestCase;
import com.valvitor.mall.server.MallServer;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListsTest extends HomeTestCase {

    /** Order 1 of the seed (user 1's, paid and shipped) again, with this id and number "T"+id. */
    private JsonObject order(int id, String userId, int paid) {
        // deepCopy keeps seed order 1 itself unchanged while the copy gets a new id, owner and pay
        // status.
        JsonObject order = server.find("orders", "order_id", "1").deepCopy();
        order.addProperty("order_id", id);
        order.addProperty("order_sn", "T" + id);
        order.addProperty("user_id", userId);
        order.addProperty("pay_status", paid);
        server.table("orders").add(order);
        return order;
    }

    /** The list the intent opens, once its rows are in. */
    private RecyclerView rows(Class<? extends SPOrderListActivity> screen, Intent intent, int count) throws Exception {
        // buildActivity uses the screen class it is given, not the intent's component, so this
        // assertion is what checks that the click targeted that screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        SPOrderListActivity list = Robolectric.buildActivity(screen, intent).setup().get();
        // The rows live in the RecyclerView nested inside SuperRefreshRecyclerView, not in the
        // outer widget.
        RecyclerView rows = ((SuperRefreshRecyclerView) list.findViewById(R.id.rv_order_list)).getRecyclerView();
        // The count must match exactly, so an extra row in the list fails the wait.
        waitFor(() -> rows.getChildCount() == count);
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void personTabRowListsTheUsersOrdersOfItsStatusAndTheDetailConfirmsReceiptOffTheList() throws Exception {
        logIn("1");
        order(2, "2", 1); // another user's order to receive
        order(3, "1", 0); // the user's order still to pay
        SPMainActivity main = openMain();
        main.findViewById(R.id.fl_main_wode).performClick();
        // Runs the work the tab switch posted, so the person tab's views are in place before its
        // order row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_fragment_wj_person_order_03).performClick(); // 待收货
        // Exactly one row: order 2 belongs to user 2 and order 3 is unpaid, which leaves only seed
        // order 1.
        RecyclerView rows = rows(SPOrderListActivity.class, started(), 1);
        View row = rows.getChildAt(0);
        assertEquals(Arrays.asList("T17000000000001", "果园直营店", "赣南脐橙", "待收货"), Arrays.asList(text(row, R.id.tv_item_order_list_sn),
                text(row, R.id.tv_item_order_list_store), text(row, R.id.tv_item_order_list_goods), text(row, R.id.tv_item_order_list_state)));
        // Only the end of the amount is compared, so any prefix shown before 21.00 is not checked.
        assertTrue(text(row, R.id.tv_item_order_list_amount).endsWith("21.00"));

        row.performClick();
        Intent intent = started();
        assertEquals("1", intent.getStringExtra("orderId"));
        SPOrderDetailActivity detail = Robolectric.buildActivity(SPOrderDetailActivity.class, intent).setup().get();
        LinearLayout buttons = detail.findViewById(R.id.order_button_gallery_lyaout);
        // The detail's button bar fills once the order loads; two buttons are expected, and the
        // first is confirm receipt.
        waitFor(() -> buttons.getChildCount() == 2);
        buttons.getChildAt(0).findViewById(R.id.id_index_gallery_item_button).performClick(); // 确认收货
        // Confirming needs the OK in the confirm dialog that the button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm_dialog_ok).performClick();
        waitFor(() -> "已收货".equals(text(detail.getWindow().getDecorView(), R.id.order_status_txtv)));
        // Receipt sets order_status to 2 on the server row.
        assertEquals("2", MallServer.str(server.find("orders", "order_id", "1"), "order_status"));
        // back on the list, without a pull: the order received has left it
        waitFor(() -> rows.getChildCount() == 0);
    }

    @Test
    public void payDoneOpensTheGroupOrdersWithTheTeamOrderJustPaidFirst() throws Exception {
        logIn("1");
        // Order 2 is user 1's and paid, so it matches T2, the trade number in the intent below.
        JsonObject paid = order(2, "1", 1);
        // A shipping_status of 0 is what leaves it showing the to-ship state checked below.
        paid.addProperty("shipping_status", 0);
        // add_time is in epoch seconds, so this order is newer than the seed's order, and it is
        // expected first.
        paid.addProperty("add_time", System.currentTimeMillis() / 1000);
        // as the confirm screen opens it for a team order paid
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPPayCompletedActivity.class).putExtra("tradeFee", "15.00")
                .putExtra("tradeNo", "T2").putExtra("isVirtual", false).putExtra("teamStatus", "10").putExtra("foundId", "1")
                .putExtra("enterStatus", "SPgroupConfirmOrderActivity");
        Robolectric.buildActivity(SPPayCompletedActivity.class, intent).setup().get().findViewById(R.id.check_order_btn).performClick();
        // Two rows: the new T2 and seed order 1.
        RecyclerView rows = rows(SPGroupOrderActivity.class, started(), 2);
        assertEquals("T2 待发货", text(rows.getChildAt(0), R.id.tv_item_order_list_sn) + " " + text(rows.getChildAt(0), R.id.tv_item_order_list_state));
        assertEquals("T17000000000001", text(rows.getChildAt(1), R.id.tv_item_order_list_sn));

        rows.getChildAt(0).performClick();
        Intent detail = started();
        // The group list marks the detail it opens as a group order.
        assertTrue(detail.getBooleanExtra("isGroup", false));
        SPOrderDetailActivity screen = Robolectric.buildActivity(SPOrderDetailActivity.class, detail).setup().get();
        // The detail loads asynchronously, so its order number is the ready signal.
        waitFor(() -> "T2".equals(text(screen.getWindow().getDecorView(), R.id.fee_ordersn_txtv)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.look_group_btn).getVisibility());
    }
}
