/*
 * Drives the pay-completed screen through its two entry paths, using intents built as its callers
 * would build them, and checks the text it shows and where its order button leads. A plain payment
 * shows the amount and trade number, and its button opens the order list with the "all" status. A
 * team started from the group confirm screen also raises a PayCompleteSuccessDialog. That dialog's
 * left button puts the team number on the clipboard and closes the dialog. The screen's order
 * button then opens the group order list and finishes the screen. The test logs in as user 1
 * before opening either screen.
 */
package com.valvitor.mall.activity.common;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.entity.ShareModel;
import com.valvitor.mall.utils.SPOrderUtils;
import com.valvitor.mall.widget.PayCompleteSuccessDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SPPayCompletedActivityTest extends ServerTestCase {

    /**
     * Casts whatever the id found to TextView, so a view of another type fails the test with a
     * ClassCastException rather than a wrong comparison.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void showsThePaymentAndTheTeamNumberAndOpensTheOrders() throws Exception {
        logIn("1");
        // as the pay list opens it after a payment
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), SPPayCompletedActivity.class)
                .putExtra("tradeFee", "15.00").putExtra("tradeNo", "T2").putExtra("isVirtual", false);
        SPPayCompletedActivity done = Robolectric.buildActivity(SPPayCompletedActivity.class, paid).setup().get();
        assertEquals("支付金额:¥15.00", text(done.findViewById(R.id.pay_money_txtv)));
        assertEquals("订单编号:T2", text(done.findViewById(R.id.pay_trade_no_txtv)));
        done.findViewById(R.id.check_order_btn).performClick();
        Intent orders = shadowOf(done).getNextStartedActivity();
        assertEquals(SPOrderListActivity.class.getName(), orders.getComponent().getClassName());
        // -1 is only the fallback for an absent extra, so a missing orderStatus cannot pass as a
        // real status.
        assertEquals(SPOrderUtils.OrderStatus.all.value(), orders.getIntExtra("orderStatus", -1));

        // as the confirm screen opens it for a team started and paid in full from the accounts
        Intent started = new Intent(paid).putExtra("shareModel", new ShareModel()).putExtra("goodsName", "赣南脐橙")
                .putExtra("goodsId", "102").putExtra("isShowWeiXinShare", false).putExtra("teamStatus", "10")
                .putExtra("foundId", "1").putExtra("enterStatus", "SPgroupConfirmOrderActivity");
        // The intent was built with new Intent(paid), which copies paid's extras, so tradeFee,
        // tradeNo and isVirtual carry over and only the team extras are added.
        SPPayCompletedActivity group = Robolectric.buildActivity(SPPayCompletedActivity.class, started).setup().get();
        // The dialog can appear after setup returns, so the test waits for it; the type check
        // skips any other dialog that was shown earlier.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayCompleteSuccessDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("开团成功", text(dialog.findViewById(R.id.tv_dialog_common_twobutton_title)));
        assertEquals("拼团号码:100001", text(dialog.findViewById(R.id.tv_dialog_common_twobutton_pintuannum)));
        dialog.findViewById(R.id.bt_dialog_common_twobutton_left).performClick();
        ClipboardManager clipboard = (ClipboardManager) group.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Besides copying the number, the left button must dismiss the dialog.
        assertTrue(!dialog.isShowing());
        group.findViewById(R.id.check_order_btn).performClick();
        assertEquals(SPGroupOrderActivity.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
        // In the group case the screen closes itself as it opens the group orders.
        assertTrue(group.isFinishing());
    }
}
