/*
 * Checks the bulk commodities price table: loading it from the bulk_area endpoints, the detail
 * popup for a row, filtering by product name and sorting by price through a wheel popup, and
 * downloading the price list. Popups are found as the application's latest PopupWindow. choose
 * turns the wheel, releases it and confirms. Rows are compared by their price column only, read
 * from the RecyclerView's attached children. The last test makes the settings call fail and checks
 * that the download button then shows no progress dialog.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.server.MallServer;
import com.valvitor.mall.widget.CommonTwoButtonDialog;
import com.valvitor.mall.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BulkCommoditiesActivityTest extends ServerTestCase {

    @Test
    public void tableLoadsShowsARowFiltersAndSorts() throws Exception {
        BulkCommoditiesActivity activity = Robolectric.buildActivity(BulkCommoditiesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.bulk_commodities_recyclerview);
        // Four rows plus exactly one bulk_set call mark the table as loaded together with its
        // settings.
        waitFor(() -> list.getChildCount() == 4 && calls("bulk_area", "bulk_set") == 1);
        assertEquals("品名", ((TextView) activity.findViewById(R.id.tv_bulk_commodities_title0)).getText().toString());
        assertEquals(Arrays.asList("3850", "3920", "3790", "68500"), prices(list));

        // Row 2 opens the detail popup. Of its six detail rows, the third shows the region and the
        // fifth the quantity.
        list.getChildAt(2).performClick();
        waitFor(() -> popup() != null && popup().isShowing());
        RecyclerView details = popup().getContentView().findViewById(R.id.popuwindow_bulk_commodities_recyclerview);
        waitFor(() -> details.getChildCount() == 6);
        assertEquals("天津", text(details.getChildAt(2), R.id.tv_item_bukl_commodites_value));
        assertEquals("650吨", text(details.getChildAt(4), R.id.tv_item_bukl_commodites_value));
        // Tapping the popup's content view closes it.
        popup().getContentView().performClick();
        assertEquals(false, popup().isShowing());

        // 品名 → 螺纹钢 (the wheel's second row)
        activity.findViewById(R.id.ll_bulk_commodities_title0).performClick();
        waitFor(() -> popup().isShowing());
        choose(1);
        // Filtering keeps only that product's two rows, still in load order.
        waitFor(() -> prices(list).equals(Arrays.asList("3850", "3790")));

        activity.findViewById(R.id.ll_bulk_commodities_sort).performClick();
        waitFor(() -> popup().isShowing());
        // Sort option 0 is price ascending, which also relabels the sort header.
        choose(0);
        waitFor(() -> prices(list).equals(Arrays.asList("3790", "3850")));
        assertEquals("价格从低到高", ((TextView) activity.findViewById(R.id.tv_bulk_commodities_sort)).getText().toString());

        // 品名 → 全部: every row again, still in the chosen order
        activity.findViewById(R.id.ll_bulk_commodities_title0).performClick();
        waitFor(() -> popup().isShowing());
        choose(0);
        // All four rows return, sorted ascending by price.
        waitFor(() -> prices(list).equals(Arrays.asList("3790", "3850", "3920", "68500")));
    }

    @Test
    public void downloadSavesThePriceListAndOpensIt() throws Exception {
        // as on a phone, the public folders (Download...) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        BulkCommoditiesActivity activity = Robolectric.buildActivity(BulkCommoditiesActivity.class).setup().get();
        View sort = activity.findViewById(R.id.ll_bulk_commodities_sort);
        waitFor(() -> { // the sort menu opens once the settings (and the download address) are in
            sort.performClick();
            return popup() != null && popup().isShowing();
        });
        popup().dismiss();

        activity.findViewById(R.id.rl_right).performClick();
        // The confirmation dialog appears once the file is saved. The saved file must match the
        // server's stub file exactly after UTF-8 decoding.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonTwoButtonDialog);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "bulk-prices.csv");
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/files/bulk-prices.csv").toPath()), "UTF-8"),
                new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

        // The right-hand button opens the file with ACTION_VIEW, through the app's FileProvider
        // authority rather than a file URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_common_two_button_right).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.valvitor.mall.fileprovider", open.getData().getAuthority());
    }

    @Test
    public void downloadTapWithoutTheSettingsDoesNothing() throws Exception {
        // bulk_set fails for this test only, so the screen never gets its settings or the download
        // address.
        server.on("bulk_area", "bulk_set", call -> {
            throw new MallServer.Fail("系统繁忙");
        });
        BulkCommoditiesActivity activity = Robolectric.buildActivity(BulkCommoditiesActivity.class).setup().get();
        waitForToast("系统繁忙");

        activity.findViewById(R.id.rl_right).performClick();
        // The progress dialog must still be hidden, showing that the download tap started nothing.
        assertEquals(false, activity.downCircleProgressDialog.isShowing());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Turns the popup's wheel to a row, lets go, and confirms. */
    private void choose(int row) {
        View content = popup().getContentView();
        WheelView wheel = content.findViewById(R.id.popuwindow_bulk_commodities_wheelview);
        // Scrolls by whole rows, taking the first child's height as the row height. Row 1
        // therefore scrolls one row height down.
        wheel.scrollTo(0, row * wheel.getViews().getChildAt(0).getHeight());
        // The ACTION_UP lets the wheel settle on a row. Idling the looper for 200 ms lets that
        // settling finish before submit reads the selection.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        content.findViewById(R.id.fl_popuwindow_bulk_commodities_submit).performClick();
    }

    /**
     * Collects column 3 of each attached row, the column the assertions treat as the price.
     */
    private static List<String> prices(RecyclerView list) {
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            prices.add(text(list.getChildAt(i), R.id.tv_item_bukl_commodities_cloumn_3));
        }
        return prices;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
