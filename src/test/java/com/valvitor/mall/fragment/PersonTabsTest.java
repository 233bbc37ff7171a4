/*
 * Tests the personal tab of the main screen against the test server in both of its styles and in
 * the older SPPersonFragmentV2. Each test logs a user in, sets the `my_show` switch and opens the
 * tab through `openPersonTab`, then checks the header text the server's user data fills in. Next
 * it taps every tile and entry through `tapOpens`, which checks the screen each tap starts and the
 * extras passed. The two style tests then log out from the settings screen and check that taps
 * lead to the login hub. `openPersonTab` stores the main screen in the `main` field that
 * `tapOpens` reads, so it has to run first in each test.
 */
package com.valvitor.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.activity.common.SPCommonWebActivity;
import com.valvitor.mall.activity.person.SPCouponListActivity;
import com.valvitor.mall.activity.person.SPSettingListActivity;
import com.valvitor.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.valvitor.mall.activity.person.order.SPCommentCenterActivity;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.activity.person.user.PersonalPageActivity;
import com.valvitor.mall.activity.person.user.SPMessageCenterActivity;
import com.valvitor.mall.activity.person.user.SPUserDetailsActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.person.user.WJMyAccountActivity;
import com.valvitor.mall.activity.person.user.WJServiceConsultantActivity;
import com.valvitor.mall.activity.shop.ExchangeCouponsActivity;
import com.valvitor.mall.activity.shop.RedEnvelopesRecoderActivity;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.server.MallServer;
import com.valvitor.mall.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonTabsTest extends ServerTestCase {

    /**
     * Written by `openPersonTab` and read by `tapOpens`, so `tapOpens` only works once
     * `openPersonTab` has run in the same test.
     */
    private SPMainActivity main;

    /**
     * The main screen as the splash opens it, with the server's switches saved as the splash saves
     * them, and the person tab tapped.
     */
    private SPMainActivity openPersonTab(String myShow) {
        // The value is written into the first switches row before that row is saved, so the saved
        // switches and the server table agree on which tab style to show.
        server.table("switches").get(0).addProperty("my_show", myShow);
        // Gson maps the JSON row onto OpenfunctionalModel field by field; switches the model has
        // no field for are dropped.
        SPSaveData.initOpenfunctionalModel(new Gson().fromJson(server.table("switches").get(0), OpenfunctionalModel.class));
        main = openClosedAfter(SPMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), SPMainActivity.class));
        main.findViewById(R.id.fl_main_wode).performClick();
        // Idling the main looper runs the fragment transaction the tab click posted, so the
        // fragment is attached before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // "pb" expects the PinBa fragment and any other value expects the WJ one. The check only
        // holds if `newInstance` hands back the same fragment the tab is showing.
        assertTrue(("pb".equals(myShow) ? PinBaPersonFragment.newInstance() : WJPersonFragment.newInstance()).isVisible());
        return main;
    }

    private static String text(View root, int id) {
        // The cast fails if the id is not a TextView, and the lookup fails with a
        // NullPointerException if the id is not in the tree under `root`.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View latestPopup() {
        // Robolectric records the most recent popup shown in the application; before any popup
        // this is null, and so is the returned view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }

    /** Taps the view and checks that the screen it starts is this one and opens. */
    private Intent tapOpens(View view, Class<? extends Activity> screen) {
        view.performClick();
        // `getNextStartedActivity` takes the intent off the started queue, so each tap is checked
        // against its own intent. A tap that starts nothing makes `next` null and fails on
        // `getComponent`.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Creating and setting up the started screen with the real intent makes a screen that
        // cannot start with those extras fail the test.
        Robolectric.buildActivity(screen, next).setup();
        return next;
    }

    @Test
    public void defaultTabShowsTheUserAndOpensEachTile() throws Exception {
        logIn("1");
        SPMainActivity activity = openPersonTab("wj");
        // The root view is the whole window, so the text lookups below reach every view of the
        // tab, not just the tile list.
        View tab = activity.findViewById(R.id.rlv_fragment_wj_person).getRootView();
        waitFor(() -> "张三".equals(text(tab, R.id.tv_fragment_wj_person_name)));
        // These values come from user 1 in the server's data: level name, ID, agent and
        // certification labels, balance, coupon amount and points, in that order.
        assertEquals(Arrays.asList("一级分销商", "ID:100001", "区域代理", "已认证", "100", "12.5", "50"), Arrays.asList(
                text(tab, R.id.tv_fragment_wj_person_position), text(tab, R.id.tv_fragment_wj_person_idkey),
                text(tab, R.id.bt_person_agent), text(tab, R.id.bt_wj_person_authentication), text(tab, R.id.tv_fragment_wj_person_yue),
                text(tab, R.id.tv_fragment_wj_person_gwcoupon), text(tab, R.id.tv_fragment_wj_person_pay_points)));
        assertEquals(2, ((ViewFlipper) tab.findViewById(R.id.vf_fragment_wj_person)).getChildCount());

        // the switches leave 我的粉丝 out
        RecyclerView tiles = activity.findViewById(R.id.rlv_fragment_wj_person);
        // Tiles bind asynchronously after the switches load. Eight is the full set minus the one
        // the switches turn off, and the screens array below lists them in display order.
        waitFor(() -> tiles.getChildCount() == 8);
        Class<?>[] screens = {WJMyAccountActivity.class, SPCouponListActivity.class, WJServiceConsultantActivity.class,
                ExchangeCouponsActivity.class, RedEnvelopesRecoderActivity.class, SPGroupOrderActivity.class,
                SPCommonWebActivity.class, SPConsigneeAddressListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The unchecked cast is fine here because every entry in the array is an Activity
            // subclass.
            tapOpens(tiles.getChildAt(i), (Class<? extends Activity>) screens[i]);
        }
        // A second tap on the account tile is used only to read its `status` extra, a list of
        // three flags.
        assertEquals(Arrays.asList(1, 1, 0), tapOpens(tiles.getChildAt(0), WJMyAccountActivity.class).getIntegerArrayListExtra("status"));
        Intent help = tapOpens(tiles.getChildAt(6), SPCommonWebActivity.class);
        // The help page URL is built from the test server's own base URL, so this checks that the
        // app points at the configured server.
        assertEquals(server.url() + "/index.php?m=api&c=Article&a=help", help.getStringExtra("web_url"));
        String helpPage = page(help);
        // Every help entry in the server table has to appear on the page as a title and paragraph
        // pair; an empty table would make this loop check nothing.
        for (JsonObject entry : server.table("help_entries")) {
            assertTrue(helpPage.contains("<h4>" + MallServer.str(entry, "title") + "</h4><p>" + MallServer.str(entry, "content") + "</p>"));
        }

        tapOpens(tab.findViewById(R.id.csl_iv_fragment_wj_person_setting), SPSettingListActivity.class);
        tapOpens(tab.findViewById(R.id.csl_iv_fragment_wj_person_message), SPMessageCenterActivity.class);
        Intent card = tapOpens(tab.findViewById(R.id.csl_iv_fragment_wj_person_share), SPCommonWebActivity.class);
        assertEquals("张三的名片", card.getStringExtra("title"));
        // the card the server shows: the user's name, ID and the link shared
        String shown = page(card);
        // The share link in the page is compared with the intent's own `shareUrl` extra, so the
        // card shows exactly the link the app sends.
        assertTrue(shown, shown.contains("<h3>张三的名片</h3><p>ID:100001</p><p>" + card.getStringExtra("shareUrl") + "</p>"));
        assertEquals("我的名片", tapOpens(tab.findViewById(R.id.fl_fragment_wj_person_invalue), SPCommonWebActivity.class).getStringExtra("web_title"));
        tapOpens(tab.findViewById(R.id.iv_fragment_wj_person_header), SPUserDetailsActivity.class);
        // The userId extra is 1, matching the user logged in with `logIn("1")`; the default 0
        // would show the extra was missing.
        assertEquals(1, tapOpens(tab.findViewById(R.id.fragment_wj_person_personhomepage), PersonalPageActivity.class).getIntExtra("userId", 0));
        // The second order entry passes `orderStatus` 2; -1 as the default tells a missing extra
        // apart from status 0.
        assertEquals(2, tapOpens(tab.findViewById(R.id.ll_fragment_wj_person_order_02), SPOrderListActivity.class).getIntExtra("orderStatus", -1));
        tapOpens(tab.findViewById(R.id.ll_fragment_wj_person_order_04), SPCommentCenterActivity.class);
        // 售后: the user's own after-sale record, not another user's
        String returns = page(tapOpens(tab.findViewById(R.id.ll_fragment_wj_person_order_05), SPCommonWebActivity.class));
        // Order T17000000000009 belongs to another user in the server data, so its absence shows
        // the after-sale list is filtered by user.
        assertTrue(returns, returns.contains("<p>T17000000000001 赣南脐橙 退货退款 商家同意 ¥15.00</p>") && !returns.contains("T17000000000009"));

        // logged out on the settings screen, back on the tab: the header is blank and taps lead to the login hub
        Robolectric.buildActivity(SPSettingListActivity.class).setup().get().findViewById(R.id.exit_btn).performClick();
        // Tapping the tab again makes the fragment refresh its header for the logged-out state.
        activity.findViewById(R.id.fl_main_wode).performClick();
        assertEquals("请登录", text(tab, R.id.tv_fragment_wj_person_name));
        // Once logged out, both a tile and the all-orders entry have to start the login hub
        // instead of their own screens.
        tapOpens(tiles.getChildAt(1), WJLoginRegisterActivity.class);
        tapOpens(tab.findViewById(R.id.fl_fragment_wj_person_checkallorder), WJLoginRegisterActivity.class);
    }

    @Test
    public void pbTabShowsTheUserOrdersToolsAndLevelUp() throws Exception {
        logIn("1");
        SPMainActivity activity = openPersonTab("pb");
        // The tools container lies inside the PinBa fragment, and its root view gives lookups
        // across the whole window.
        View tab = activity.findViewById(R.id.fbl_fragment_pinba_person_tools).getRootView();
        waitFor(() -> "张三".equals(text(tab, R.id.tv_fragment_pinba_person_nickname)));
        assertEquals(Arrays.asList("ID:100001", "会员", "100.00", "50", "2", "0"), Arrays.asList(
                text(tab, R.id.tv_fragment_pinba_person_id), text(tab, R.id.tv_fragment_pinba_person_level),
                text(tab, R.id.tv_fragment_pinba_person_balance), text(tab, R.id.tv_fragment_pinba_person_integral),
                text(tab, R.id.tv_fragment_pinba_person_commodity_collection), text(tab, R.id.tv_fragment_pinba_person_coupon)));

        // the switches leave 我的拼友 out
        ViewGroup tools = tab.findViewById(R.id.fbl_fragment_pinba_person_tools);
        // Seven tools are the full set minus the one the switches turn off. The screens array
        // below lists them in order; the sixth (index 5) is the service consultant.
        waitFor(() -> tools.getChildCount() == 7);
        Class<?>[] screens = {WJMyAccountActivity.class, RedEnvelopesRecoderActivity.class, SPCouponListActivity.class,
                ExchangeCouponsActivity.class, SPConsigneeAddressListActivity.class, WJServiceConsultantActivity.class,
                SPCommonWebActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapOpens(tools.getChildAt(i), (Class<? extends Activity>) screens[i]);
        }
        assertEquals("服务顾问", tapOpens(tools.getChildAt(5), WJServiceConsultantActivity.class).getStringExtra("titleName"));

        // group orders first, then the normal ones
        ViewGroup group = tab.findViewById(R.id.ffl_fragment_pinba_person_assemble_order);
        // In the group order row, the second entry (index 1) passes status "20". The all-orders
        // entry passes "00" while group orders are the selected set.
        assertEquals("20", tapOpens(group.getChildAt(1), SPGroupOrderActivity.class).getStringExtra("status"));
        assertEquals("00", tapOpens(tab.findViewById(R.id.ll_fragment_pinba_person_checkallorder), SPGroupOrderActivity.class).getStringExtra("status"));
        // Tapping the normal-order header switches the order row. The all-orders entry then opens
        // SPOrderListActivity with `orderStatus` 0 instead of the group order screen.
        tab.findViewById(R.id.fl_fragment_pinba_person_normal_order).performClick();
        ViewGroup normal = tab.findViewById(R.id.ffl_fragment_pinba_person_group_order);
        assertEquals(View.VISIBLE, normal.getVisibility());
        assertEquals(2, tapOpens(normal.getChildAt(1), SPOrderListActivity.class).getIntExtra("orderStatus", -1));
        tapOpens(normal.getChildAt(3), SPCommentCenterActivity.class);
        assertEquals("售后列表", tapOpens(normal.getChildAt(4), SPCommonWebActivity.class).getStringExtra("web_title"));
        assertEquals(0, tapOpens(tab.findViewById(R.id.ll_fragment_pinba_person_checkallorder), SPOrderListActivity.class).getIntExtra("orderStatus", -1));

        // level up: the list comes under the user's level; picking 团长 upgrades and reloads the header
        tab.findViewById(R.id.fl_fragment_pinba_person_to_upgrade_regiment_leader).performClick();
        // The popup's content is polled until it holds the level-up title, because an earlier
        // popup can still be the latest one when the tap is handled.
        waitFor(() -> latestPopup() != null && latestPopup().findViewById(R.id.tv_item_group_buying_page_popuwindow_shengji_title) != null);
        View popup = latestPopup();
        assertEquals("当前等级：会员", text(popup, R.id.tv_item_group_buying_page_popuwindow_shengji_title));
        ((WheelView) popup.findViewById(R.id.item_wheelview_item_group_buying_page_popuwindow)).setSeletion(2);
        popup.findViewById(R.id.fl_item_group_buying_page_popuwindow_queding).performClick();
        waitForToast("升级成功");
        waitFor(() -> "团长".equals(text(tab, R.id.tv_fragment_pinba_person_level)));
        // The check reads the stored user on the server, so it shows the upgrade request really
        // reached the server and did not just change the label.
        assertEquals(3, server.find("users", "user_id", "1").get("level").getAsInt());

        Robolectric.buildActivity(SPSettingListActivity.class).setup().get().findViewById(R.id.exit_btn).performClick();
        activity.findViewById(R.id.fl_main_wode).performClick();
        // When logged out, the PinBa header shows the login prompt text instead of a nickname.
        assertEquals("登录/注册", text(tab, R.id.tv_fragment_pinba_person_nickname));
        tapOpens(tools.getChildAt(2), WJLoginRegisterActivity.class);
        tapOpens(group.getChildAt(0), WJLoginRegisterActivity.class);
    }

    /** A switch the server leaves empty counts as off: the account tool still opens the accounts. */
    @Test
    public void pbAccountToolOpensWithAnEmptySwitch() throws Exception {
        // The empty string goes into the switches row before `openPersonTab` saves it, so the app
        // reads an empty value for this switch.
        server.table("switches").get(0).addProperty("is_intercurrency_conversion", "");
        logIn("1");
        SPMainActivity activity = openPersonTab("pb");
        View tab = activity.findViewById(R.id.fbl_fragment_pinba_person_tools).getRootView();
        ViewGroup tools = tab.findViewById(R.id.fbl_fragment_pinba_person_tools);
        waitFor(() -> "张三".equals(text(tab, R.id.tv_fragment_pinba_person_nickname)) && tools.getChildCount() == 7);
        // Three flags come back, and with this switch empty the account tool still opens
        // WJMyAccountActivity, not an error or the login hub.
        assertEquals(Arrays.asList(1, 0, 0), tapOpens(tools.getChildAt(0), WJMyAccountActivity.class).getIntegerArrayListExtra("status"));
    }

    /** Nothing in the app shows SPPersonFragmentV2; shown as the main screen shows its tabs, it loads the user and points. */
    @Test
    public void olderTabShowsTheUserAndPointsWhenShown() throws Exception {
        logIn("1");
        SPMainActivity activity = openPersonTab("wj");
        // `commitNow` adds the fragment to the main screen's container at once, so its view exists
        // before it is looked up.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragmentView, SPPersonFragmentV2.newInstance()).commitNow();
        // This only reaches the added fragment's view if `newInstance` hands back that same
        // instance.
        View tab = SPPersonFragmentV2.newInstance().getView();
        // The name comes from the user data and the declaration points from a separate request, so
        // both are waited for.
        waitFor(() -> "张三".equals(text(tab, R.id.tv_fragment_personv2_name)) && "30".equals(text(tab, R.id.tv_fragment_personv2_baodanjifen)));
        assertEquals(Arrays.asList("张三", "会员", "1", "0", "3", "8", "50", "12.5"), Arrays.asList(
                text(tab, R.id.tv_fragment_personv2_nickname), text(tab, R.id.tv_fragment_personv2_huiyuanname),
                text(tab, R.id.tv_fragment_personv2_fensi), text(tab, R.id.tv_fragment_personv2_guanzhu),
                text(tab, R.id.tv_fragment_personv2_huozhanheshouchang), text(tab, R.id.tv_fragment_personv2_jianglijifen),
                text(tab, R.id.tv_fragment_personv2_gouwujifen), text(tab, R.id.tv_fragment_personv2_gouwujuan)));
        // 退款售后 left before its token check answers: the answer is dropped
        synchronized (server) {
            // Holding the server's monitor during the tap and the removal keeps the fragment
            // detached before any reply that the server sends under the same lock.
            tab.findViewById(R.id.fl_fragment_personv2_tuikuanshouhou).performClick();
            activity.getSupportFragmentManager().beginTransaction().remove(SPPersonFragmentV2.newInstance()).commitNow();
        }
        // Exactly one token status call shows the tap sent its request before the fragment was
        // removed.
        waitFor(() -> calls("user", "getTokenStatus") == 1);
        // Waiting one more second gives the late reply time to reach the detached fragment; the
        // test passes if nothing fails during that second.
        long replied = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > replied);
    }
}
