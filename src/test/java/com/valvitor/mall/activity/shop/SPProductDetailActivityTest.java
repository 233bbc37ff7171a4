/*
 * Opens the product detail screen with a goodsID extra and checks what its WebView loads. It calls
 * the page's JavaScript bridge directly to press the coupon button. A guest is sent to the login
 * screen, and a logged-in user gets the coupon once and a refusal on the second try. A second test
 * fetches the loaded URL itself to check the configured server's goods content.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SPProductDetailActivityTest extends ServerTestCase {

    @Test
    public void pageOfAGoodTakesItsCouponOnceOrOpensTheLoginHub() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity.class).putExtra("goodsID", "1");
        SPProductDetailActivity activity = Robolectric.buildActivity(SPProductDetailActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.common_webview);
        // The loaded URL must carry the id given in the intent's goodsID extra.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("a=goodsContent&id=1&"));
        assertEquals(View.VISIBLE, activity.getFlMessage().getVisibility());

        // the page's coupon button calls the bridge
        Object bridge = shadowOf(page).getJavascriptInterface("androidAngle");
        // getMethod finds only public methods, so buttonCashMethod must be public. setAccessible
        // still allows the call when the bridge's class itself is not public.
        Method takeCoupon = bridge.getClass().getMethod("buttonCashMethod");
        takeCoupon.setAccessible(true);
        takeCoupon.invoke(bridge);
        // With no user logged in, the tap must start the login screen.
        assertEquals(WJLoginRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The guest's tap is also expected to leave the Goods goods_read count at zero.
        assertEquals(0, calls("Goods", "goods_read"));

        logIn("1");
        takeCoupon.invoke(bridge);
        waitForToast("领取成功");
        // The new user_coupons row must belong to user 1 and goods 1.
        assertEquals("1", server.find("user_coupons", "goods_id", "1").get("user_id").getAsString());
        takeCoupon.invoke(bridge);
        waitForToast("您已领取过该优惠券");
        // The second tap gets the already-taken toast and adds no row, so the table still holds
        // exactly one coupon.
        assertEquals(1, server.table("user_coupons").size());
    }

    @Test
    public void detailTabShowsTheGoodsContentOfTheConfiguredServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity.class).putExtra("goodsID", "102");
        WebView page = Robolectric.buildActivity(SPProductDetailActivity.class, intent).setup().get().findViewById(R.id.common_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // Passing url as the message puts the actual address into the failure report.
        assertTrue(url, url.startsWith(server.url() + "/"));
        // read fetches the same URL the page loaded, so the check covers what the server returns
        // for it.
        assertTrue(read(url).contains("<h3>商品详情</h3><h3>赣南脐橙</h3><p>果园直发，现摘现发。</p>"));
    }
}
