/*
 * Opens seed order 1's detail as the group order list does and walks it through. It checks the
 * header fields and the one goods row. It checks the after-sale progress page opened in
 * SPCommonWebActivity. It checks the button bar before and after confirming receipt. Last,
 * buy-again must open the group product detail with the team and goods ids. buttons() joins the
 * bar's labels, so a whole bar compares as one string.
 */
package com.valvitor.mall.activity.person.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.activity.common.SPCommonWebActivity;
import com.valvitor.mall.activity.shop.SPGroupProductDetailActivity;
import com.valvitor.mall.server.MallServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SPOrderDetailActivityTest extends ServerTestCase {

    /**
     * Joins each child's button label with a space, then trims the trailing space; an empty bar
     * gives "".
     */
    private static String buttons(LinearLayout gallery) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < gallery.getChildCount(); i++) {
            names.append(((TextView) gallery.getChildAt(i).findViewById(R.id.id_index_gallery_item_button)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void showsTheOrderItsReturnProgressConfirmsReceiptAndBuysAgain() throws Exception {
        logIn("1");
        // as the group order list opens a group order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPOrderDetailActivity.class)
                .putExtra("orderId", "1").putExtra("isGroup", true);
        SPOrderDetailActivity activity = Robolectric.buildActivity(SPOrderDetailActivity.class, intent).setup().get();
        TextView state = activity.findViewById(R.id.order_status_txtv);
        // The status text is the sign that the order has loaded; the other header fields are read
        // after it.
        waitFor(() -> "待收货".equals(state.getText().toString()));
        assertEquals("T17000000000001", ((TextView) activity.findViewById(R.id.fee_ordersn_txtv)).getText().toString());
        assertEquals("果园直营店", ((TextView) activity.findViewById(R.id.store_name_txtv)).getText().toString());
        assertEquals("6.00", ((TextView) activity.findViewById(R.id.fee_shopping_txtv)).getText().toString());
        ListView goods = activity.findViewById(R.id.product_list_layout);
        // The goods list is filled separately, so the test waits for its single row.
        waitFor(() -> goods.getChildCount() == 1);
        View row = goods.getChildAt(0);
        assertEquals("赣南脐橙", ((TextView) row.findViewById(R.id.tv_order_product_name)).getText().toString());
        // the row's after-sale record: 查看进度 opens its progress
        row.findViewById(R.id.bt_order_product_check_return).performClick();
        Intent progress = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPCommonWebActivity.class.getName(), progress.getComponent().getClassName());
        // Only containment is checked, so markup around the progress block may vary; the two ticks
        // mark the steps already done.
        assertTrue(page(progress).contains("<h3>退款进度</h3><p>T17000000000001 赣南脐橙 退货退款 商家同意 ¥15.00</p><p>原因：果子有磕碰</p>"
                + "<ol><li>提交申请 ✓</li><li>商家同意 ✓</li><li>买家寄回</li><li>退款完成</li></ol>"));
        LinearLayout gallery = activity.findViewById(R.id.order_button_gallery_lyaout);
        // Before receipt the bar holds confirm receipt followed by logistics.
        assertEquals("确认收货 查看物流", buttons(gallery));

        gallery.getChildAt(0).findViewById(R.id.id_index_gallery_item_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm_dialog_ok).performClick();
        waitFor(() -> "已收货".equals(state.getText().toString()));
        JsonObject order = server.find("orders", "order_id", "1");
        // Confirming writes order_status 2 to the server row, as the list test also expects.
        assertEquals("2", MallServer.str(order, "order_status"));
        // After receipt only the logistics button is left.
        assertEquals("查看物流", buttons(gallery));

        goods.getChildAt(0).findViewById(R.id.bt_order_product_buy_again).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPGroupProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The group detail passes team 1 and goods 102 on to the product screen.
        assertEquals("1", product.getStringExtra("team_id"));
        assertEquals("102", product.getStringExtra("goods_id"));
    }
}
