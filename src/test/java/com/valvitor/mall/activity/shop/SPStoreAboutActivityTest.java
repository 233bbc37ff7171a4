/*
 * Follows a group product's store row to the store home and then to the store's about screen. next
 * takes the screen an activity last started, checks its class and its storeId extra of "1", and
 * builds that screen from the same intent, so each step relies on the click before it. The about
 * screen must show the store's details as the server tables hold them. Following the store must
 * raise the follower count, swap the buttons and write a store_collect row.
 */
package com.valvitor.mall.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The group product's store: its home, its details, following it. */
public class SPStoreAboutActivityTest extends ServerTestCase {

    private static String text(Activity activity, int id) {
        // This throws NullPointerException when no view has the id and ClassCastException when the
        // view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the activity opened next, opened (its class checked). */
    private static <T extends Activity> T next(Activity activity, Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Every screen reached through next must have been started with storeId "1", the store
        // that goods 102 belongs to.
        assertEquals("1", intent.getStringExtra("storeId"));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theProductsStoreRowLeadsToTheStoreItsDetailsAndFollowingIt() throws Exception {
        logIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPGroupProductDetailActivity.class)
                .putExtra("team_id", "1").putExtra("goods_id", "102").putExtra("item_id", "0");
        SPGroupProductDetailActivity product = openClosedAfter(SPGroupProductDetailActivity.class, intent);
        // The null check keeps the condition from throwing while the store row is still to be
        // inflated.
        waitFor(() -> product.findViewById(R.id.tv_store_name) != null && "果园直营店".equals(text(product, R.id.tv_store_name)));
        product.findViewById(R.id.btn_enter_store).performClick();
        SPStoreHomeActivity home = next(product, SPStoreHomeActivity.class);
        waitFor(() -> "果园直营店".equals(text(home, R.id.store_name_txtv)));

        home.findViewById(R.id.store_home_ll).performClick();
        SPStoreAboutActivity activity = next(home, SPStoreAboutActivity.class);
        waitFor(() -> "果园直营店".equals(text(activity, R.id.store_name_txtv)));
        assertEquals("王果农", text(activity, R.id.seller_name_txtv));
        assertEquals("0797-1234567", text(activity, R.id.seller_tel));
        // The expected total is counted from the teams table at run time. With four rows whose
        // store_id is "1", the label must read "4\n全部商品".
        long goods = server.table("teams").stream().filter(t -> "1".equals(t.get("store_id").getAsString())).count();
        assertEquals(goods + "\n全部商品", text(activity, R.id.store_count_txtv));
        // of its goods 102 and 103 both are hot (is_hot), 103 alone new (in the 新品 tab)
        assertEquals("1\n上新", text(activity, R.id.new_txtv));
        assertEquals("2\n热销", text(activity, R.id.hot_txtv));
        assertEquals("江西赣州", text(activity, R.id.value_location_txtv));
        assertEquals("赣州果园有限公司", text(activity, R.id.company_name_txt));
        assertEquals("4.9", text(activity, R.id.desccredit_txt));
        // No user follows the store before the tap.
        assertEquals("0人关注", text(activity, R.id.seller_count_txtv));

        activity.findViewById(R.id.collect1_btn).performClick();
        waitForToast("关注成功");
        // Following raises the label from 0 to 1 and shows the second collect button.
        assertEquals("1人关注", text(activity, R.id.seller_count_txtv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collect2_btn).getVisibility());
        // The store_collect row written for user 1 must point at store 1.
        assertEquals("1", server.find("store_collect", "user_id", "1").get("store_id").getAsString());
    }
}
