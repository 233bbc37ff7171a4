/*
 * Tests the default home tab against the test server. It covers the banner, hot goods, the unread
 * badge, the flash sale countdown, pull to refresh and paging of recommendations. It also covers
 * entry tiles that check the user's power before opening, and the screens that taps, search and
 * category chips start. `openHome` stores the main screen and the home view in fields and waits
 * until the header's server text has loaded, so every test calls it before touching `home`.
 */
package com.valvitor.mall.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.common.SPSearchCommonActivity;
import com.valvitor.mall.activity.person.user.SPMessageCenterActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.GroupBuyingPageActivity;
import com.valvitor.mall.activity.shop.NormalRetailActivityV2;
import com.valvitor.mall.activity.shop.OnlineRetailActivity;
import com.valvitor.mall.activity.shop.SPProductDetailActivity;
import com.valvitor.mall.activity.shop.SPProductListActivity;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WJFragmentOneTest extends HomeTestCase {

    private SPMainActivity main;
    private View home;

    private void openHome() throws Exception {
        main = openMain();
        home = main.mHomeFragment.getView();
        // These three labels come from separate server data, so waiting for all three ensures the
        // header has loaded before any test acts.
        waitFor(() -> text(home, "查看更多") != null && text(home, "满减赠") != null && text(home, "日用") != null);
    }

    @Test
    public void showsTheSectionsRefreshesAndPages() throws Exception {
        logIn("1");
        openHome();
        ConvenientBanner banner = home.findViewById(R.id.header_wj_fragmentone_cbanner);
        TextView badge = home.findViewById(R.id.tv_header_wj_fragmentone_number);
        RecyclerView hot = home.findViewById(R.id.header_recycler_wj_fragmentone_recyclerview_haohuo);
        RecyclerView list = ((com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView)
                home.findViewById(R.id.fragment_wj_one_superrefreshrecyclerview)).getRecyclerView();
        // banners, hot goods, the unread badge, the header and a page of recommendations, the slot on now
        waitFor(() -> banner.getViewPager().getAdapter().getCount() == 2 && hot.getAdapter().getItemCount() == 3
                && "1".equals(badge.getText().toString()) && list.getAdapter().getItemCount() == 1 + 10 && text(home, "抢购中") != null && text(home, "夏季新品") != null);
        assertNotNull(text(home, "积分专区"));
        assertNotNull(text(home, "红富士苹果")); // a floor's good
        // the slot on now counts down to its end
        Calendar now = Calendar.getInstance();
        // 24 stands for midnight, the end used when no slot starts later today.
        int end = 24;
        for (JsonObject slot : server.table("flash_sale_slots")) {
            int hour = slot.get("hour").getAsInt();
            // This keeps the earliest slot hour after the current hour. For example, at 13:20 with
            // slots at 10, 14 and 18, `end` becomes 14; a slot at exactly 13 is not counted.
            end = hour > now.get(Calendar.HOUR_OF_DAY) && hour < end ? hour : end;
        }
        // This is the seconds left until `end`. At 13:20:00 with `end` 14 that is 50400 − 48000 =
        // 2400, shown as 00:40:00.
        long left = end * 3600L - (now.get(Calendar.HOUR_OF_DAY) * 3600L + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND));
        String[] shown = ((TextView) home.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaoshaleft_countdownview)).getText().toString().split(":");
        long shownLeft = Long.parseLong(shown[0]) * 3600 + Long.parseLong(shown[1]) * 60 + Long.parseLong(shown[2]);
        // Ten seconds of slack covers the time between the screen starting its countdown and this
        // reading.
        assertTrue(shownLeft + " vs " + left, Math.abs(shownLeft - left) < 10);

        // a new message and a new recommendation arrive; a pull shows them
        JsonObject message = server.table("messages").get(1);
        // Marking a second message unread should raise the badge from 1 to 2 after the pull.
        message.addProperty("is_read", 0);
        server.find("goods", "goods_id", "112").addProperty("is_recommend", 1);
        pull(home.findViewById(R.id.fragment_wj_one_superrefreshrecyclerview));
        // The pull must send the recommend request again; `>= 2` allows for more than the two
        // calls from opening and pulling.
        waitFor(() -> calls("index", "recommend") >= 2 && "2".equals(badge.getText().toString()));

        // Scrolling far loads the second page; 1 + 12 means the header plus twelve
        // recommendations, ten from the first page and two from the next.
        list.scrollBy(0, 20000);
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 12);
        list.scrollBy(0, 2000);
        waitFor(() -> text(list, "牙膏") != null);
    }

    @Test
    public void entryTilesAskForTheirPower() throws Exception {
        openHome();
        // Logged out, the tile still asks the server for its power once, and the answer then leads
        // to the login hub.
        tap(home, "我要报单"); // needs login
        waitFor(() -> calls("Goods", "power") == 1);
        waitFor(() -> opened(WJLoginRegisterActivity.class));

        logIn("1");
        // Logged in as user 1, this tile needs a higher level than the user has, so the server's
        // answer turns into a toast and no screen opens.
        tap(home, "加盟专区"); // above the user's level
        waitForToast("没有权限");

        tap(home, "一般商品");
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = started()) != null);
        assertEquals(NormalRetailActivityV2.class.getName(), opened[0].getComponent().getClassName());
        // The extras come from the tile's entry data on the server: area sign, title and
        // background colour.
        assertEquals("normal_area", opened[0].getStringExtra("sign"));
        assertEquals("一般商品", opened[0].getStringExtra("titleName"));
        assertEquals("#FFF5EE", opened[0].getStringExtra("bgcolor"));

        home.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaosharight_top).performClick(); // the team tile
        waitFor(() -> opened(GroupBuyingPageActivity.class));

        // the team tile now links the retail entry (a pull shows it): found among the entries, it asks its power and opens
        server.table("index_info").get(0).addProperty("team_link_id", "retail_area");
        server.table("index_info").get(0).addProperty("index_keywords", "秋季新品");
        pull(home.findViewById(R.id.fragment_wj_one_superrefreshrecyclerview));
        // The new keyword appearing shows the pull has reloaded the header data.
        waitFor(() -> text(home, "秋季新品") != null);
        home.findViewById(R.id.iv_header_recycler_wj_fragmentone_miaosharight_top).performClick();
        // The power call count adds up over the whole test, so the earlier tile taps are included
        // in the 5.
        waitFor(() -> calls("Goods", "power") == 5);
        waitFor(() -> opened(OnlineRetailActivity.class));
    }

    @Test
    public void tapsOpenTheirScreens() throws Exception {
        openHome();
        tap(home, "红富士苹果"); // a floor's good
        // Tapping a floor good opens the product detail screen with that good's id, 101.
        Intent detail = started();
        assertEquals(SPProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("goodsID"));

        home.findViewById(R.id.iv_header_wj_fragmentone_lingdang).performClick();
        // Logged out, the bell opens the login hub; after `logIn` the same bell opens the message
        // center.
        assertTrue(opened(WJLoginRegisterActivity.class));
        logIn("1");
        home.findViewById(R.id.iv_header_wj_fragmentone_lingdang).performClick();
        assertTrue(opened(SPMessageCenterActivity.class));

        RecyclerView list = ((com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView)
                home.findViewById(R.id.fragment_wj_one_superrefreshrecyclerview)).getRecyclerView();
        // The recommendation sits below the header, so the list is scrolled to bind it before it
        // is looked up and tapped.
        list.scrollBy(0, 1500);
        waitFor(() -> text(list, "抽纸 12包") != null);
        tap(list, "抽纸 12包"); // a recommendation
        assertEquals("105", started().getStringExtra("goodsID"));
    }

    @Test
    public void searchAndCategoryChipsListTheirGoods() throws Exception {
        openHome();
        home.findViewById(R.id.rl_header_wj_fragmentone_seachre).performClick();
        // The search screen is built from the intent the search bar started, so it gets the same
        // extras the app passes.
        SPSearchCommonActivity search = Robolectric.buildActivity(SPSearchCommonActivity.class, started()).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("礼");
        search.findViewById(R.id.search_btn).performClick();
        RecyclerView found = goods(started());
        // The keyword matches two goods from two areas; no other goods may appear.
        waitFor(() -> found.getAdapter().getItemCount() == 2); // of two areas; the other goods are absent
        assertNotNull(text(found, "会员礼包"));
        tap(found, "坚果礼盒");
        Intent detail = started();
        assertEquals(SPProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("goodsID"));

        tap(home, "零食");
        // The category chip opens a product list holding only that category's three goods; a fruit
        // good must not appear.
        RecyclerView snacks = goods(started());
        waitFor(() -> snacks.getAdapter().getItemCount() == 3);
        assertNotNull(text(snacks, "牛肉干"));
        assertNull(text(snacks, "红富士苹果"));
    }

    /** The goods list of the product list screen the intent opens. */
    private static RecyclerView goods(Intent open) {
        // The helper fails if the intent targets any other screen, then builds that screen and
        // returns its inner recycler view.
        assertEquals(SPProductListActivity.class.getName(), open.getComponent().getClassName());
        SPProductListActivity list = Robolectric.buildActivity(SPProductListActivity.class, open).setup().get();
        return ((SuperRefreshRecyclerView) list.findViewById(R.id.srv_product_list)).getRecyclerView();
    }
}
