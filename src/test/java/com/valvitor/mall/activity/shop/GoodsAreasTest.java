/*
 * Opens each goods area from the home tab and checks its list against the test server's tables:
 * paging by ten, price sorting both ways, category chips, search and adding to the cart. The goods
 * tests first seed extra rows in a server table. They then open the area by tapping its home entry
 * and building the started screen. Finally they poll the adapter's data with waitFor until the
 * expected names appear. openAndAddTwo ends the goods area tests by checking the detail Intent and
 * that user 1's cart grows by two. The group tests page through teams, including a retry after a
 * page fails while the server address points nowhere.
 */
package com.valvitor.mall.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.fragment.HomeTestCase;
import com.valvitor.mall.model.OnlineRetailGoodsBean;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The goods areas, opened through the home tab's entries. */
public class GoodsAreasTest extends HomeTestCase {

    /** Opens the area behind a home tab entry, as a tap on it does (its class replaced by another's, when given). */
    private Activity open(String entry, Class<? extends Activity> instead) throws Exception {
        // The home fragment's entries may not be shown yet, so the entry's text is awaited before
        // the tap.
        View home = openMain().mHomeFragment.getView();
        waitFor(() -> text(home, entry) != null);
        tap(home, entry);
        // A one-slot array lets the lambda keep the started Intent, since a lambda may only
        // capture effectively final locals.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = started()) != null);
        // With a replacement class, the same Intent and its extras open a different screen;
        // normalArea uses this for NormalRetailActivity.
        if (instead != null) {
            intent[0].setClass(RuntimeEnvironment.getApplication(), instead);
        }
        // The class is read from the Intent's component, so the test builds whichever screen the
        // tap would have launched.
        return Robolectric.buildActivity(Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class), intent[0]).setup().get();
    }

    /** n more goods of an area (named 样品1..n, priced 10, of category 日用) so that it runs to a second page. */
    private void moreGoods(String area, int n) {
        // Ids run 201 to 200+n; normalArea adds 6 and then expects 11 names, a page of ten and one
        // more on the second.
        for (int i = 1; i <= n; i++) {
            // deepCopy leaves the seeded good 112 unchanged while each copy is edited.
            JsonObject goods = server.find("goods", "goods_id", "112").deepCopy();
            goods.addProperty("goods_id", 200 + i);
            goods.addProperty("goods_name", "样品" + i);
            goods.addProperty("area", area);
            goods.addProperty("sign", "normal_area");
            goods.addProperty("shop_price", "10.00");
            server.table("goods").add(goods);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (OnlineRetailGoodsBean goods : ((BaseQuickAdapter<OnlineRetailGoodsBean, ?>) list.getAdapter()).getData()) {
            names.add(goods.getGoods_name());
        }
        return names;
    }

    private void waitForNames(RecyclerView list, String... expected) throws Exception {
        // The names must match exactly and in the given order.
        waitFor(() -> names(list).equals(Arrays.asList(expected)));
    }

    /**
     * Sets the text, then fires the keyboard's search action, as pressing search on the soft
     * keyboard does.
     */
    private static void search(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The good's row as the list shows it (scrolled to). */
    private static View row(RecyclerView list, String name) {
        // Adapter positions count header views before the data, so the header count is added to
        // the name's index; idling the main looper lets the scroll lay out rows.
        list.scrollToPosition(names(list).indexOf(name) + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows of the different areas show the name in different views, so both ids are tried.
            for (int id : new int[]{R.id.tv_goodsname, R.id.tv_product_recy_home_itemv3_name}) {
                TextView text = row.findViewById(id);
                if (text != null && text.getText().toString().equals(name)) {
                    return row;
                }
            }
        }
        // Reached when no laid-out child shows the name.
        throw new AssertionError(name + " not shown");
    }

    /** Opens the good's page, then adds two of it to the cart through the dialog its cart button opens. */
    private void openAndAddTwo(RecyclerView list, String name, String goodsId, int cartButton, View detail) throws Exception {
        // The tap must start SPProductDetailActivity with the good's id under goodsID.
        detail.performClick();
        Intent opened = started();
        assertEquals(SPProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(goodsId, opened.getStringExtra("goodsID"));
        // Counting before and after keeps the check right whatever the cart already held.
        int before = cartNum();
        row(list, name).findViewById(cartButton).performClick();
        // Plus raises the dialog's quantity once, so the cart grows by two as asserted below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_online_retail_plus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_online_retail_addcart).performClick();
        waitForToast("加入购物车成功");
        assertEquals(before + 2, cartNum());
    }

    /**
     * Sums goods_num over user 1's cart rows; other users' rows add zero.
     */
    private int cartNum() {
        int n = 0;
        for (JsonObject row : server.table("cart")) {
            n += "1".equals(com.valvitor.mall.server.MallServer.str(row, "user_id")) ? row.get("goods_num").getAsInt() : 0;
        }
        return n;
    }

    @Test
    public void normalAreaV2() throws Exception {
        logIn("1");
        moreGoods("normal", 6);
        Activity area = open("一般商品", null);
        RecyclerView list = area.findViewById(R.id.view_default_smartfresh_recyclerView);
        // The first page holds ten of the eleven goods.
        waitFor(() -> names(list).size() == 10);
        list.scrollBy(0, 100000); // the next page as the end comes into view
        waitFor(() -> names(list).size() == 11);
        list.scrollToPosition(0); // (at the end, a new first page would at once ask for the next)

        area.findViewById(R.id.fl_normal_retailv_price).performClick(); // dearest first
        // Each re-sort starts again from a first page of ten, so size and first name are checked
        // together.
        waitFor(() -> names(list).size() == 10 && names(list).get(0).equals("坚果礼盒"));
        area.findViewById(R.id.fl_normal_retailv_price).performClick(); // cheapest first
        waitFor(() -> names(list).size() == 10 && names(list).get(0).equals("薯片"));
        list.scrollBy(0, 100000);
        waitFor(() -> names(list).size() == 11);
        // The chips are a list of their own; a chip is tapped through the parent of its text.
        View chips = area.findViewById(R.id.normal_retaiv_recyclerview_smltitle);
        ((View) text(chips, "零食").getParent()).performClick();
        // 零食 leaves the two snacks, still cheapest first.
        waitForNames(list, "薯片", "坚果礼盒");
        search(area.findViewById(R.id.et_normal_retail_seachtext), "坚果");
        waitForNames(list, "坚果礼盒");

        // In V2 the row itself opens the detail page, and its cart button has its own id.
        openAndAddTwo(list, "坚果礼盒", "103", R.id.fl_item_online_retail_shopgoods_addcar, row(list, "坚果礼盒"));
    }

    @Test
    public void normalArea() throws Exception {
        logIn("1");
        moreGoods("normal", 6);
        Activity area = open("一般商品", NormalRetailActivity.class); // the older screen, as V2's entry opens it
        // The older screen's RecyclerView sits inside a SuperRefreshRecyclerView.
        RecyclerView list = ((SuperRefreshRecyclerView) area.findViewById(R.id.fragment_childfind_superrecyclerview)).getRecyclerView();
        waitFor(() -> names(list).size() == 10);
        TextView badge = area.findViewById(R.id.tv_activity_online_retail_number);
        // The badge must show user 1's cart total as counted on the server.
        waitFor(() -> String.valueOf(cartNum()).equals(badge.getText().toString()));
        View price = area.findViewById(R.id.fl_recycler_online_retail_foure_price_frlayout);
        // The chip is looked up before scrolling away, while the top of the list is laid out.
        View snacks = text(list, "零食");
        ViewPager banner = ((ConvenientBanner<?>) area.findViewById(R.id.header_wj_fragmentone_cbanner)).getViewPager();
        // One banner page here; tapping it must open the product page of good 101.
        waitFor(() -> banner.getChildCount() == 1);
        banner.getChildAt(0).performClick(); // the banner's good
        assertEquals("101", started().getStringExtra("goodsID"));
        list.scrollBy(0, 100000);
        waitFor(() -> names(list).size() == 11);

        price.performClick(); // dearest first
        waitFor(() -> names(list).get(0).equals("坚果礼盒"));
        price.performClick(); // cheapest first
        waitFor(() -> names(list).get(0).equals("薯片"));
        snacks.performClick();
        // The snack filter keeps the cheapest-first order.
        waitForNames(list, "薯片", "坚果礼盒");
        search(area.findViewById(R.id.et_normal_retail_seachtext), "坚果");
        waitForNames(list, "坚果礼盒");

        // Here an inner view of the row opens the detail page, and the cart button is
        // rl_addshopcar.
        openAndAddTwo(list, "坚果礼盒", "103", R.id.rl_addshopcar, row(list, "坚果礼盒").findViewById(R.id.ll_item_online_retail_shopgoods_item));
    }

    @Test
    public void onlineRetailArea() throws Exception {
        logIn("1");
        // Seven more retail goods bring the list to eleven, one past the first page.
        moreGoods("retail", 7);
        Activity area = open("线上零售", null);
        RecyclerView list = ((SuperRefreshRecyclerView) area.findViewById(R.id.fragment_childfind_superrecyclerview)).getRecyclerView();
        waitFor(() -> names(list).size() == 10);
        TextView badge = area.findViewById(R.id.tv_activity_online_retail_number);
        waitFor(() -> String.valueOf(cartNum()).equals(badge.getText().toString()));
        View price = area.findViewById(R.id.fl_recycler_online_retail_foure_price_frlayout);
        View snacks = text(list, "零食");
        list.scrollBy(0, 100000);
        waitFor(() -> names(list).size() == 11);

        price.performClick();
        waitFor(() -> names(list).get(0).equals("洗衣液"));
        price.performClick();
        // 样品1, one of the copies priced 10.00, now heads the list.
        waitFor(() -> names(list).get(0).equals("样品1"));
        snacks.performClick();
        waitForNames(list, "牛肉干");
        search(area.findViewById(R.id.et_online_retail), "纸");
        waitForNames(list, "抽纸 12包");

        openAndAddTwo(list, "抽纸 12包", "105", R.id.rl_addshopcar, row(list, "抽纸 12包").findViewById(R.id.ll_item_online_retail_shopgoods_item));
        // A fresh screen built from the same Intent must show the raised count as loaded from the
        // server.
        Activity again = Robolectric.buildActivity(OnlineRetailActivity.class, area.getIntent()).setup().get();
        TextView badgeAgain = again.findViewById(R.id.tv_activity_online_retail_number);
        waitFor(() -> String.valueOf(cartNum()).equals(badgeAgain.getText().toString())); // two more
    }

    @Test
    public void fullReductionArea() throws Exception {
        logIn("1");
        // Nine more goods make the eleven the list expects.
        moreGoods("activity", 9);
        Activity area = open("满减赠", null);
        assertEquals(IrregularactivitiesActivity.class, area.getClass());
        RecyclerView list = ((SuperRefreshRecyclerView) area.findViewById(R.id.fragment_childfind_superrecyclerview)).getRecyclerView();
        waitFor(() -> names(list).size() == 10);
        View price = area.findViewById(R.id.fl_recycler_online_retail_foure_price_frlayout);
        View fruit = text(list, "水果");
        list.scrollBy(0, 100000);
        waitFor(() -> names(list).size() == 11);

        price.performClick(); // dearest first: as listed, but a first page again
        // The dearest-first order matches the listing's own, yet the list restarts at ten.
        waitFor(() -> names(list).size() == 10 && names(list).get(0).equals("保温杯"));
        price.performClick();
        waitFor(() -> names(list).get(0).equals("样品1"));
        fruit.performClick();
        waitForNames(list, "蓝莓");

        openAndAddTwo(list, "蓝莓", "109", R.id.rl_addshopcar, row(list, "蓝莓").findViewById(R.id.ll_item_online_retail_shopgoods_item));
    }

    @Test
    public void groupGoodsArea() throws Exception {
        for (int i = 3; i <= 11; i++) { // nine teams more, so that the list runs to a second page
            // Copies of team 1 with ids 3 to 11, named 样团3 to 样团11, join teams 1 and 2 for eleven
            // teams.
            JsonObject team = server.find("teams", "team_id", "1").deepCopy();
            team.addProperty("team_id", i);
            team.addProperty("act_name", "样团" + i);
            server.table("teams").add(team);
        }
        Activity area = open("拼团", null);
        assertEquals(GroupBuyingPageActivity.class, area.getClass());
        assertEquals(Color.parseColor("#FFEFD5"), ((ColorDrawable) area.findViewById(R.id.ll_group_buying_parent).getBackground()).getColor());
        RecyclerView list = ((SuperRefreshRecyclerView) area.findViewById(R.id.group_buying_superrecyclerview)).getRecyclerView();
        // Team rows are counted through the adapter, since names reads goods beans only.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Each row is scrolled into view and found by its act_name; table order must match list
        // order, as the index is shared.
        for (int i = 0; i < 11; i++) { // each team with its price
            JsonObject team = server.table("teams").get(i);
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View row = (View) text(list, team.get("act_name").getAsString()).getParent();
            // The price shows with a ¥ prefix, e.g. a team_price of 9.90 shows as ¥9.90.
            assertEquals("¥" + team.get("team_price").getAsString(), ((TextView) row.findViewById(R.id.team_price)).getText().toString());
        }
        // Position 1 holds 坚果阶梯团, team 2, whose button must start its product page with team_id 2.
        list.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((View) text(list, "坚果阶梯团").getParent()).findViewById(R.id.fight_groups_btn).performClick();
        Intent opened = started();
        assertEquals("2", opened.getStringExtra("team_id"));
        SPGroupProductDetailActivity product = openClosedAfter(SPGroupProductDetailActivity.class, opened);
        // The product page must then load and title the team's good, 坚果礼盒.
        waitFor(() -> product.findViewById(R.id.tv_goods_title) != null
                && ((TextView) product.findViewById(R.id.tv_goods_title)).getText().toString().contains("坚果礼盒"));
    }

    @Test
    public void groupGoodsAreaAsksAgainForAPageThatFailed() throws Exception {
        for (int i = 3; i <= 11; i++) {
            JsonObject team = server.find("teams", "team_id", "1").deepCopy();
            team.addProperty("team_id", i);
            server.table("teams").add(team);
        }
        Activity area = open("拼团", null);
        RecyclerView list = ((SuperRefreshRecyclerView) area.findViewById(R.id.group_buying_superrecyclerview)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The address is saved so it can be put back after the failure and the retry reaches the
        // server.
        String address = System.getProperty(SPMobileConstants.SERVER_SETTING);
        System.setProperty(SPMobileConstants.SERVER_SETTING, "http://127.0.0.1:1"); // the network is gone
        list.scrollBy(0, 100000);
        // The failed page shows a toast beginning 网络连接失败.
        waitFor(() -> latestToast() != null && latestToast().startsWith("网络连接失败"));
        System.setProperty(SPMobileConstants.SERVER_SETTING, address);
        // Scrolling up and down again brings the end into view anew, asking for the same page a
        // second time; eleven items show it was not skipped.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000); // the same page again
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }
}
