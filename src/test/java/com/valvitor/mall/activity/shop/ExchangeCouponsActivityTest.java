/*
 * Drives the coupon exchange screen against the test server as user 1. An empty code is refused
 * without any server call. A fresh code is redeemed and recorded. A second try shows the server's
 * refusal in the tip line. Tapping the code box then clears both the code and the tip.
 */
package com.valvitor.mall.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ExchangeCouponsActivityTest extends ServerTestCase {

    @Test
    public void redeemsACodeOnceAndShowsTheServersMessages() throws Exception {
        logIn("1");
        ExchangeCouponsActivity activity = Robolectric.buildActivity(ExchangeCouponsActivity.class).setup().get();
        EditText code = activity.findViewById(R.id.et_redeemcode);
        TextView tip = activity.findViewById(R.id.tv_exchange_coupon_tip);
        View exchange = activity.findViewById(R.id.tv_exchange);

        exchange.performClick();
        waitForToast("请输入兑换码");
        // No getExchangecode call was counted, so the empty code is refused on the phone before
        // any request.
        assertEquals(0, calls("user", "getExchangecode"));

        code.setText("GIFT2026");
        exchange.performClick();
        waitForToast("兑换成功");
        assertEquals("1", server.find("exchange_codes", "code", "GIFT2026").get("used_by").getAsString());
        assertEquals(1, server.table("user_coupons").size());
        // After a success the tip line stays hidden.
        assertEquals(View.GONE, tip.getVisibility());

        exchange.performClick();
        waitForToast("兑换码已被使用");
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("兑换码已被使用", tip.getText().toString());
        // Still one coupon: the refused second try added none.
        assertEquals(1, server.table("user_coupons").size());

        // Tapping the box clears the typed code and hides the tip left by the last refusal.
        code.performClick();
        assertEquals("", code.getText().toString());
        assertEquals(View.GONE, tip.getVisibility());
    }
}
