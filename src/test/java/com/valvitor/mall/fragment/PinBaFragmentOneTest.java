/*
 * Tests the "pb" home tab and the member-upgrade tab that replaces the find tab, against the test
 * server. Each test first edits server tables or switches, then opens the main screen, waits for
 * server-driven text to appear and checks list sizes, call counts, toasts, started intents and the
 * server's stored data. The level-up flow goes through a popup with a wheel; `choose` scrolls the
 * wheel to a row, lets it settle and confirms. Team joining goes through a dialog that takes a
 * number typed in or pasted from the clipboard.
 */
package com.valvitor.mall.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.SPGroupOrderDetailActivity;
import com.valvitor.mall.widget.WheelView;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab in the "pb" style (index_show "pb"), and the member-upgrade tab in place of find (is_toreport "1"). */
public class PinBaFragmentOneTest extends HomeTestCase {

    private View home;

    /**
     * The switch is set before `openMain`, so the home screen is built in the pb style. The wait
     * ensures the header's section labels have loaded before any test acts.
     */
    private void openPb() throws Exception {
        server.table("switches").get(0).addProperty("index_show", "pb");
        home = openMain().pinBaFragmentOne.getView();
        waitFor(() -> text(home, "团购") != null && text(home, "查看更多") != null);
    }

    @Test
    public void showsTheSectionsItsSwitchesAskAndTypeTabsChangeTheList() throws Exception {
        // With this switch at "0" the daily special section has to stay hidden, and its request
        // must never be made.
        server.table("switches").get(0).addProperty("is_pbindex_special", "0");
        openPb();
        RecyclerView list = ((SuperRefreshRecyclerView) home.findViewById(R.id.fragment_pinba_one_superrefreshrecyclerview)).getRecyclerView();
        ViewGroup mustBuy = home.findViewById(R.id.view_header_fragment_pinba_body_one_must_buy_list);
        ViewGroup flashSale = home.findViewById(R.id.ll_view_header_fragment_pinba_body_one_limit_spike);
        // the header with 2 must-buy pictures, the flash sale's good, and the first tab's goods
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 3 && mustBuy.getChildCount() == 2 && flashSale.getChildCount() == 1);
        assertEquals(View.GONE, home.findViewById(R.id.ll_view_header_fragment_pinba_body_one_tiantiantemai).getVisibility());
        assertEquals(0, calls("Index", "day_special"));
        assertNotNull(text(home, "满减赠")); // an entry
        assertNotNull(text(home, "赣南脐橙")); // a floor's good

        home.findViewById(R.id.fl_tab_three).performClick(); // 实惠
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 4);
        // A large scroll binds every row, so text lookups can reach goods that start below the
        // screen.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(text(list, "薯片"));
        // This good belongs only to the first tab, so its absence shows the list was replaced and
        // not appended to.
        assertNull(text(list, "蓝莓")); // 热卖 only
    }

    @Test
    public void aTabPastTheServersTitlesKeepsTheList() throws Exception {
        // Index 3 is removed before index 2, because removing 2 first would shift the other title
        // into index 2.
        server.table("pb_titles").remove(3);
        server.table("pb_titles").remove(2); // 热卖 and 新品 only
        server.table("switches").get(0).addProperty("index_show", "pb");
        home = openMain().pinBaFragmentOne.getView();
        RecyclerView list = ((SuperRefreshRecyclerView) home.findViewById(R.id.fragment_pinba_one_superrefreshrecyclerview)).getRecyclerView();
        waitFor(() -> text(home, "新品") != null && list.getAdapter().getItemCount() == 1 + 3);

        home.findViewById(R.id.fl_tab_foure).performClick(); // no title of its own: the list stays the first tab's
        // A second recommend call shows the fourth tab still asked the server. The list size
        // afterward stays 1 + 3 from the first tab.
        waitFor(() -> calls("index", "pb_recommend") == 2);
        assertEquals(1 + 3, list.getAdapter().getItemCount());
    }

    @Test
    public void levelUpRaisesTheUsersLevel() throws Exception {
        logIn("1");
        openPb();
        home.findViewById(R.id.iv_csl_view_header_fragment_pinba_body_one_daogou).performClick();
        // The wait looks for the wheel inside the popup because the main screen's announcement
        // popup can still be the latest one.
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.item_wheelview_item_group_buying_page_popuwindow) != null);
        View content = popup().getContentView(); // (the main screen's announcement shows before it)
        assertEquals("当前等级：会员", title(content));
        WheelView wheel = content.findViewById(R.id.item_wheelview_item_group_buying_page_popuwindow);
        assertNotNull(text(wheel, "导购        消费满399"));

        // Row 1 is 导购, and the server stores level 2 afterward (row index plus one).
        choose(content, 1); // 导购
        waitForToast("升级成功");
        assertEquals(2, server.find("users", "user_id", "1").get("level").getAsInt());
        // The popup stays open after upgrading and its title updates to the new level.
        waitFor(() -> popup().isShowing() && "当前等级：导购".equals(title(content)));

        // Row 0 is below the current level, so the server refuses it and the stored level stays 2.
        choose(content, 0); // back to 会员: refused
        waitForToast("只能升级到更高的等级");
        assertEquals(2, server.find("users", "user_id", "1").get("level").getAsInt());
    }

    @Test
    public void joinsATeamByItsNumber() throws Exception {
        logIn("2");
        openPb();
        home.findViewById(R.id.iv_csl_view_header_fragment_pinba_body_one_cantuan).performClick();
        // The team number dialog is the latest dialog shown after tapping the join entry.
        EditText number = ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_joint_delegation);
        // "999999" is a number the server does not know, which leads to the not-found toast.
        number.setText("999999");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right).performClick();
        waitForToast("团队编号不存在");

        // the number as a friend sent it: pasted from the clipboard
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("team", "100001"));
        home.findViewById(R.id.iv_csl_view_header_fragment_pinba_body_one_cantuan).performClick();
        // This entry pastes the clipboard's plain text into the number field, so the team number
        // comes from the clip set above.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_joint_delegation_stice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_common_twobutton_right).performClick();
        // A one-element array lets the lambda store the started intent, since a local captured by
        // a lambda must be effectively final.
        Intent[] team = new Intent[1];
        waitFor(() -> (team[0] = started()) != null);
        assertEquals(SPGroupOrderDetailActivity.class.getName(), team[0].getComponent().getClassName());
        // Team number 100001 maps to `found_id` "1" on the server.
        assertEquals("1", team[0].getStringExtra("found_id"));
    }

    @Test
    public void memberUpgradeTabListsAndPagesItsGoods() throws Exception {
        server.table("switches").get(0).addProperty("is_toreport", "1");
        // Ten copies of good 107 are added with ids 301 to 310 and names 礼包1 to 礼包10, so the list
        // needs more than one page to show them all.
        for (int i = 1; i <= 10; i++) {
            JsonObject goods = server.find("goods", "goods_id", "107").deepCopy();
            goods.addProperty("goods_id", 300 + i);
            goods.addProperty("goods_name", "礼包" + i);
            server.table("goods").add(goods);
        }
        com.valvitor.mall.SPMainActivity main = openMain();
        main.findViewById(R.id.fl_main_faxian).performClick();
        assertEquals("会员升级", ((TextView) main.findViewById(R.id.tv_fragment_membershipupgrade_title)).getText().toString());
        RecyclerView list = ((SuperRefreshRecyclerView) main.findViewById(R.id.super_recyclerview)).getRecyclerView();
        // The wait needs exactly one planting call, showing the tab loaded its first page once.
        waitFor(() -> text(list, "会员礼包") != null && calls("Report_area", "planting") == 1);
        list.scrollBy(0, 100000);
        // Each poll scrolls again so the list keeps asking for the next page until the last added
        // good binds.
        waitFor(() -> { list.scrollBy(0, 100000); return text(list, "礼包10") != null; });

        tap(list, "礼包10");
        // 礼包10 was added with id 300 + 10, which is "310".
        assertEquals("310", started().getStringExtra("goodsID"));
    }

    private static PopupWindow popup() {
        // Robolectric's record of the most recent popup; null until a popup is shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String title(View popup) {
        return ((TextView) popup.findViewById(R.id.tv_item_group_buying_page_popuwindow_shengji_title)).getText().toString();
    }

    /** Turns the wheel to a row, lets go, and confirms. */
    private static void choose(View popup, int row) {
        WheelView wheel = popup.findViewById(R.id.item_wheelview_item_group_buying_page_popuwindow);
        // The offset is row times the height of the first row view. For example, row 1 with
        // 60-pixel rows scrolls to 60, which assumes all rows share one height.
        wheel.scrollTo(0, row * wheel.getViews().getChildAt(0).getHeight());
        // A lifted finger lets the wheel snap to the row it is on and fix its selection.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Running 200 ms of looper time lets the wheel's settle step finish before the confirm
        // button reads the selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        popup.findViewById(R.id.fl_item_group_buying_page_popuwindow_queding).performClick();
    }
}
