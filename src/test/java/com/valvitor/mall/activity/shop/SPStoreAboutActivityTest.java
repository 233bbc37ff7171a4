package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class SPStoreAboutActivityTest extends ServerTestCase {

    private static String text(SPStoreAboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStore() throws Exception {
        logIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPStoreAboutActivity.class).putExtra("storeId", "1");
        SPStoreAboutActivity activity = Robolectric.buildActivity(SPStoreAboutActivity.class, intent).setup().get();
        waitFor(() -> "果园直营店".equals(text(activity, R.id.store_name_txtv)));
        assertEquals("王果农", text(activity, R.id.seller_name_txtv));
        assertEquals("0797-1234567", text(activity, R.id.seller_tel));
        long goods = server.table("teams").stream().filter(t -> "1".equals(t.get("store_id").getAsString())).count();
        assertEquals(goods + "\n全部商品", text(activity, R.id.store_count_txtv));
        // of its goods 102 and 103 both are hot (is_hot), 103 alone new (in the 新品 tab)
        assertEquals("1\n上新", text(activity, R.id.new_txtv));
        assertEquals("2\n热销", text(activity, R.id.hot_txtv));
        assertEquals("江西赣州", text(activity, R.id.value_location_txtv));
        assertEquals("赣州果园有限公司", text(activity, R.id.company_name_txt));
        assertEquals("4.9", text(activity, R.id.desccredit_txt));
        assertEquals("0人关注", text(activity, R.id.seller_count_txtv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.collect1_btn).getVisibility());
    }
}
