/*
 * Checks group buying end to end against the test server. It covers the product page with its team
 * rows, countdown, comments and detail tab, and starting a group or joining one by number or by
 * team row. It also covers the confirm screen's address, coupon, quantity, note, deductions and
 * payment. Helpers build screens from Intents and tap views in the product page's popup. They take
 * the next started Intent, so each step can be asserted and then opened as the next screen. pickIn
 * plays out a start-for-result round trip, and assertions read both views and the server's orders,
 * team_found and users tables.
 */
package com.valvitor.mall.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.activity.common.SPPayCompletedActivity;
import com.valvitor.mall.activity.common.SPPayListActivityV2;
import com.valvitor.mall.activity.common.SPTextAreaViewActivity;
import com.valvitor.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.valvitor.mall.activity.person.order.SPGroupOrderCouponListActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.model.order.SPOrder;
import com.valvitor.mall.server.MallServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group buying: the product page, teams, starting or joining, confirming the order. */
public class GroupBuyingTest extends ServerTestCase {

    /** The product page as the order detail's "buy again" opens it. */
    private SPGroupProductDetailActivity openProduct() throws Exception {
        // Team 1 for good 102 with item 0, titled 赣南脐橙 and priced 15.00 in the first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPGroupProductDetailActivity.class)
                .putExtra("team_id", "1").putExtra("goods_id", "102").putExtra("item_id", "0");
        SPGroupProductDetailActivity activity = openClosedAfter(SPGroupProductDetailActivity.class, intent);
        // Returns only once the title view exists.
        waitFor(() -> activity.findViewById(R.id.tv_goods_title) != null);
        return activity;
    }

    /**
     * Assumes the id names a TextView under root; a missing id throws a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void productPageShowsTheProductItsTeamsAndItsOtherTabs() throws Exception {
        SPGroupProductDetailActivity activity = openProduct();
        // One open team is expected in the team list.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.team_group_ll)).getChildCount() == 1);
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_goods_title).contains("赣南脐橙"));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_goods_price).endsWith("15.00"));
        View team = ((ViewGroup) activity.findViewById(R.id.team_group_ll)).getChildAt(0);
        assertEquals("张三", text(team, R.id.nickname));
        assertEquals("还差1人成团", text(team, R.id.needer_tv));
        String left = text(team, R.id.time_count_tv);
        // The countdown starts at 23 hours and some minutes; one second of main looper time must
        // change it, showing it ticks.
        assertTrue(left, left.startsWith("剩余23:"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(left, text(((ViewGroup) activity.findViewById(R.id.team_group_ll)).getChildAt(0), R.id.time_count_tv));

        ViewPager pager = activity.findViewById(R.id.vp_content);
        // Pager page 2 holds the comments and page 1 the detail web page.
        pager.setCurrentItem(2);
        waitFor(() -> ((ListView) activity.findViewById(R.id.lv_group_product_comment)).getCount() == 2);
        ListView comments = activity.findViewById(R.id.lv_group_product_comment);
        assertTrue(text(comments.getAdapter().getView(0, null, comments), android.R.id.text2).equals("个头偏小"));
        pager.setCurrentItem(1);
        WebView content = activity.findViewById(R.id.wv_group_product_detail);
        // The detail HTML is loaded by loadDataWithBaseURL and read back from the WebView's
        // shadow.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("果园直发"));
    }

    /** Taps a view of the page's head-count / team-number popup. */
    private static void tapPopup(int id) {
        // Uses the latest popup the application saw, so the product page's popup must be the
        // newest one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private Intent started(Activity activity, Class<?> screen) {
        // Consumes the next started Intent, so two calls check two successive starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts a group of the team from its product page (one more than the fewest); its confirm screen's Intent. */
    private Intent startGroup(String teamId, String goodsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPGroupProductDetailActivity.class)
                .putExtra("team_id", teamId).putExtra("goods_id", goodsId).putExtra("item_id", "0");
        SPGroupProductDetailActivity activity = openClosedAfter(SPGroupProductDetailActivity.class, intent);
        waitFor(() -> activity.findViewById(R.id.btn_normal_buy) != null);
        // Buy opens the popup; plus raises the head count one above the fewest before confirming.
        activity.findViewById(R.id.btn_normal_buy).performClick();
        tapPopup(R.id.iv_popuwindow_sp_group_product_info_plus);
        tapPopup(R.id.bt_popuwindow_sp_group_product_info_queding);
        // The confirm screen starts only after the server replies, hence the wait.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return started(activity, SPGroupConfirmOrderActivity.class);
    }

    @Test
    public void startingAGroupOfThreeOrdersItAndOpensItsConfirmScreen() throws Exception {
        logIn("2");
        Intent confirm = startGroup("1", "102");
        JsonObject order = server.find("orders", "order_sn", confirm.getStringExtra("order_sn"));
        // The order leads to the team_found row the start created: owned by user 2, needing three,
        // status still 0.
        JsonObject team = server.find("team_found", "found_id", order.get("found_id").getAsString());
        assertEquals("2", team.get("user_id").getAsString());
        assertEquals(3, team.get("need").getAsInt());
        assertEquals(0, team.get("status").getAsInt());
        assertEquals("3", confirm.getStringExtra("readNeed"));
        assertEquals("1", confirm.getStringExtra("teamType"));
    }

    @Test
    public void joiningByNumberOrFromATeamRowLeadsToTheTeamAndItsConfirmScreen() throws Exception {
        logIn("2");
        SPGroupProductDetailActivity activity = openProduct();
        activity.findViewById(R.id.btn_group_buy).performClick();
        tapPopup(R.id.bt_popuwindow_sp_group_product_info_queding);
        // An empty team number is refused at once, before any request.
        assertEquals("请输入团号", latestToast());
        EditText number = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.et_popuwindow_sp_group_produce_info_regiment);
        number.setText("999");
        tapPopup(R.id.bt_popuwindow_sp_group_product_info_queding);
        // 999 is no team's number, so the server answers 团队编号不存在.
        waitForToast("团队编号不存在");
        activity.findViewById(R.id.btn_group_buy).performClick();
        // 100001 is team 1's number, so the team's page opens with found_id 1.
        number.setText("100001");
        tapPopup(R.id.bt_popuwindow_sp_group_product_info_queding);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("1", started(activity, SPGroupOrderDetailActivity.class).getStringExtra("found_id"));

        // The team row's go button must open the same team page.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.team_group_ll)).getChildCount() == 1);
        ((ViewGroup) activity.findViewById(R.id.team_group_ll)).getChildAt(0).findViewById(R.id.go_group_rl).performClick();
        Intent detail = started(activity, SPGroupOrderDetailActivity.class);
        SPGroupOrderDetailActivity team = Robolectric.buildActivity(SPGroupOrderDetailActivity.class, detail).setup().get();
        waitFor(() -> text(team.getWindow().getDecorView(), R.id.group_good_name).equals("赣南脐橙"));
        assertEquals("100001", text(team.getWindow().getDecorView(), R.id.tv_spgroup_order_detail_recommendid));
        // One place is left: team 1 still needs one more member.
        assertTrue(text(team.getWindow().getDecorView(), R.id.group_good_time).startsWith("仅剩1个名额，23时"));
        assertEquals("一键参团", text(team.getWindow().getDecorView(), R.id.btn_join));
        team.findViewById(R.id.btn_join).performClick();
        waitFor(() -> shadowOf(team).peekNextStartedActivity() != null);
        Intent confirm = started(team, SPGroupConfirmOrderActivity.class);
        assertEquals("1", confirm.getStringExtra("foundId"));
        assertEquals("2", confirm.getStringExtra("readNeed"));
        JsonObject order = server.find("orders", "order_sn", confirm.getStringExtra("order_sn"));
        // The joining order is user 2's and tied to team 1.
        assertEquals("2", order.get("user_id").getAsString());
        assertEquals(1, order.get("found_id").getAsInt());
    }

    @Test
    public void leavingATeamPageBeforeItLoadsClosesItQuietly() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPGroupOrderDetailActivity.class).putExtra("found_id", "1");
        // the server's data is held until the page is gone, so the team's reply comes after it
        synchronized (server) {
            // setup, pause, stop and destroy all run while the lock is held, so the page is gone
            // before the foundInfo reply is built.
            Robolectric.buildActivity(SPGroupOrderDetailActivity.class, intent).setup().pause().stop().destroy();
        }
        // The request is counted once the lock is released.
        waitFor(() -> calls("Team", "foundInfo") == 1);
        // A further second lets the late reply reach the destroyed page; the test passes if
        // nothing fails in that time.
        long replied = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > replied);
    }

    private SPGroupConfirmOrderActivity openConfirm(Intent intent) throws Exception {
        SPGroupConfirmOrderActivity confirm = Robolectric.buildActivity(SPGroupConfirmOrderActivity.class, intent).setup().get();
        // The pay total is filled only once the order preview has loaded.
        waitFor(() -> !text(confirm.getWindow().getDecorView(), R.id.fee_pay_txtv).isEmpty());
        return confirm;
    }

    /**
     * Like a Consumer, but the action may throw, so it can call waitFor.
     */
    private interface UserAct {
        void on(Activity screen) throws Exception;
    }

    /** Opens the screen the confirm screen started for a result, lets the user act there, hands the result back. */
    private void pickIn(SPGroupConfirmOrderActivity confirm, Class<? extends Activity> screen,
                        UserAct act) throws Exception {
        // Takes the confirm screen's latest start-for-result and checks it targets the expected
        // screen.
        ShadowActivity.IntentForResult asked = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(screen.getName(), asked.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, asked.intent).setup().get();
        act.on(picker);
        // The picker must have finished itself after the user's act.
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and Intent to the confirm screen as onActivityResult
        // would receive them.
        shadowOf(confirm).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> true);
    }

    private static String fee(Activity confirm, int id) {
        // Keeps only digits and dots, e.g. ¥25.00 becomes 25.00.
        return text(confirm.getWindow().getDecorView(), id).replaceAll("[^0-9.]", "");
    }

    @Test
    public void confirmingFollowsAddressCouponQuantityAndNoteOnTheServer() throws Exception {
        logIn("1");
        // Coupon 50 needs an order of 20: one item at 15.00 cannot use it, two at 30.00 can.
        server.table("user_coupons").add(JsonParser.parseString(
                "{coupon_id: 50, user_id: '1', name: '满20减5', money: '5', condition: '20', used: 0}").getAsJsonObject());
        Intent intent = startGroup("1", "102");
        JsonObject order = server.find("orders", "order_sn", intent.getStringExtra("order_sn"));
        SPGroupConfirmOrderActivity confirm = openConfirm(intent);
        assertEquals("张三  13800000001", text(confirm.getWindow().getDecorView(), R.id.order_consignee_txtv));
        assertEquals("15.00", fee(confirm, R.id.fee_pay_txtv));

        confirm.findViewById(R.id.address_rl).performClick();
        pickIn(confirm, SPConsigneeAddressListActivity.class, picker -> {
            ListView list = picker.findViewById(R.id.lv_consignee_address);
            waitFor(() -> list.getCount() == 2);
            // Picks the second address; performItemClick takes the row view, position and id.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        });
        waitFor(() -> text(confirm.getWindow().getDecorView(), R.id.order_address_txtv).contains("世纪大道100号"));
        // The row fetched before picking now holds address 2.
        assertEquals(2, order.get("address_id").getAsInt());

        confirm.findViewById(R.id.order_coupon_aview).performClick();
        // At 15.00 the threshold of 20 is not met, so no coupon is offered.
        assertEquals("当前无可用优惠券", latestToast());
        confirm.findViewById(R.id.cart_plus_btn).performClick();
        // Two items: 2 × 15.00 = 30.00.
        waitFor(() -> fee(confirm, R.id.fee_pay_txtv).equals("30.00"));
        confirm.findViewById(R.id.order_coupon_aview).performClick();
        pickIn(confirm, SPGroupOrderCouponListActivity.class, picker -> {
            ListView list = picker.findViewById(R.id.lv_group_order_coupon);
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        });
        // 30.00 less the 5.00 coupon leaves 25.00.
        waitFor(() -> fee(confirm, R.id.fee_pay_txtv).equals("25.00"));
        assertEquals("5.00", fee(confirm, R.id.fee_coupon_txtv));

        confirm.findViewById(R.id.order_seler_message_aview).performClick();
        pickIn(confirm, SPTextAreaViewActivity.class, picker -> {
            ((EditText) picker.findViewById(R.id.value_edtv)).setText("请挑大个的");
            picker.findViewById(R.id.ok_btn).performClick();
        });
        // The note reaches the order row; quantity 2 and amount 25.00 were saved there by the
        // earlier steps.
        waitFor(() -> "请挑大个的".equals(MallServer.str(order, "user_note")));
        assertEquals(2, order.get("goods_num").getAsInt());
        assertEquals("25.00", order.get("order_amount").getAsString());
    }

    /** Turns on the deduction of the account row (0 余额, 1 奖金) with the amount typed. */
    private void deduct(SPGroupConfirmOrderActivity confirm, int row, String amount, String payLeft) throws Exception {
        // The footer lists one row per account; row picks which one.
        View account = ((ViewGroup) confirm.findViewById(R.id.ll_order_confirm_order_footer_bizhong)).getChildAt(row);
        ((EditText) account.findViewById(R.id.order_point_et)).setText(amount);
        ((CompoundButton) account.findViewById(R.id.order_point_sth)).setChecked(true);
        // E.g. 5 deducted from 15.00 leaves 10.00 to pay.
        waitFor(() -> fee(confirm, R.id.fee_pay_txtv).equals(payLeft));
    }

    private void pay(SPGroupConfirmOrderActivity confirm, String password) {
        confirm.findViewById(R.id.btn_pay).performClick();
        // Paying first asks for the pay password in a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_keyboard_dialog_pwd)).setText(password);
        dialog.findViewById(R.id.bt_keyboard_dialog_sure).performClick();
    }

    @Test
    public void payingWithADeductionChecksThePayPasswordAndOpensThePayListForTheRest() throws Exception {
        logIn("1");
        Intent intent = startGroup("1", "102");
        SPGroupConfirmOrderActivity confirm = openConfirm(intent);
        deduct(confirm, 0, "5", "10.00");
        pay(confirm, "111111");
        waitForToast("支付密码错误");
        // The wrong password deducted nothing: the balance is still 100.00.
        assertEquals("100.00", server.find("users", "user_id", "1").get("user_money").getAsString());

        pay(confirm, "123456");
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The rest, 15.00 − 5 = 10.00, goes to the pay list, and the balance drops from 100.00 to
        // 95.00.
        SPOrder toPay = (SPOrder) started(confirm, SPPayListActivityV2.class).getSerializableExtra("order");
        assertEquals(intent.getStringExtra("order_sn"), toPay.getOrderSN());
        assertEquals("10.00", toPay.getOrderAmount());
        assertEquals("95.00", server.find("users", "user_id", "1").get("user_money").getAsString());
    }

    @Test
    public void aFullyDeductedLadderGroupOpensThePaymentDoneScreen() throws Exception {
        logIn("1");
        Intent intent = startGroup("2", "103");
        SPGroupConfirmOrderActivity confirm = openConfirm(intent);
        // The ladder team hides the quantity row and shows a group of four.
        assertEquals(View.GONE, confirm.findViewById(R.id.count_rl).getVisibility());
        assertEquals("4人团", text(confirm.getWindow().getDecorView(), R.id.tv_group_confirm_order_chengtuannum));
        // 20 of 奖金 covers the whole amount, leaving 0.00, so the payment done screen opens instead
        // of the pay list.
        deduct(confirm, 1, "20", "0.00");
        pay(confirm, "123456");
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent done = started(confirm, SPPayCompletedActivity.class);
        assertEquals(intent.getStringExtra("order_sn"), done.getStringExtra("tradeNo"));
        assertEquals("10", done.getStringExtra("teamStatus"));
        JsonObject order = server.find("orders", "order_sn", intent.getStringExtra("order_sn"));
        // The order is paid and the team's status becomes 1.
        assertEquals(1, order.get("pay_status").getAsInt());
        assertEquals(1, server.find("team_found", "found_id", order.get("found_id").getAsString()).get("status").getAsInt());
    }

    @Test
    public void payingAfterThePreviewFailedAsksTheServer() throws Exception {
        logIn("1");
        Intent intent = startGroup("1", "102");
        // the order is gone on the server, so the confirm screen's data fail to load
        server.table("orders").remove(server.find("orders", "order_sn", intent.getStringExtra("order_sn")));
        SPGroupConfirmOrderActivity confirm = Robolectric.buildActivity(SPGroupConfirmOrderActivity.class, intent).setup().get();
        // The failed preview shows 订单不存在 but leaves the screen open.
        waitForToast("订单不存在");
        confirm.findViewById(R.id.address_rl).performClick();
        pickIn(confirm, SPConsigneeAddressListActivity.class, picker -> {
            ListView list = picker.findViewById(R.id.lv_consignee_address);
            waitFor(() -> list.getCount() == 2);
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        });
        // Clears earlier toasts so the next wait sees only the one from paying.
        ShadowToast.reset();
        confirm.findViewById(R.id.btn_pay).performClick();
        // Paying still asks the server, which refuses the missing order.
        waitForToast("订单不存在");
    }

    @Test
    public void collectTogglesOnTheServerAndAsksForALoginWithoutOne() throws Exception {
        SPGroupProductDetailActivity activity = openProduct();
        activity.findViewById(R.id.ll_collect).performClick();
        // Logged out, collecting asks for a login and starts the login hub.
        assertEquals("请先登录", latestToast());
        started(activity, WJLoginRegisterActivity.class);

        logIn("2");
        ImageView icon = activity.findViewById(R.id.iv_collect);
        activity.findViewById(R.id.ll_collect).performClick();
        waitForToast("收藏成功");
        // The icon is compared by the drawable resource it was created from.
        assertEquals(R.drawable.icon_collect_checked, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("102", server.find("goods_collect", "user_id", "2").get("goods_id").getAsString());
        activity.findViewById(R.id.ll_collect).performClick();
        waitForToast("取消收藏成功");
        assertEquals(R.drawable.collect_normal, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Uncollecting removes user 2's goods_collect row.
        assertEquals(null, server.find("goods_collect", "user_id", "2"));

        // a token the server no longer knows: the login hub again
        server.find("users", "user_id", "2").addProperty("token", "old");
        activity.findViewById(R.id.ll_collect).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        started(activity, WJLoginRegisterActivity.class);
    }
}
