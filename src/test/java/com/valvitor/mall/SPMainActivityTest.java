/*
 * Drives the main screen through Robolectric against the test server from ServerTestCase. Each
 * test reaches the main screen through the splash screen, then checks one area: tab switching and
 * back handling, server switches that choose tab variants, announcement popups, the update dialog,
 * the red envelope flows, or tab data. The helpers look for views across all of the main screen's
 * windows, because popups live in windows of their own, and they wait on the main looper for
 * server replies. The main field is set by open and read by every helper, so open must run first
 * in a test.
 */
package com.valvitor.mall;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonObject;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.AttendanceRecordActivity;
import com.valvitor.mall.fragment.MembershipUpgradeFragment;
import com.valvitor.mall.fragment.PinBaFragmentOne;
import com.valvitor.mall.fragment.PinBaPersonFragment;
import com.valvitor.mall.fragment.SPCategoryFragment;
import com.valvitor.mall.fragment.SPFindFragment;
import com.valvitor.mall.fragment.SPShoppingCartFragment;
import com.valvitor.mall.fragment.WJFragmentOne;
import com.valvitor.mall.fragment.WJPersonFragment;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.server.MallServer;
import com.valvitor.mall.service.RedEnvelopesService;
import com.valvitor.mall.widget.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SPMainActivityTest extends ServerTestCase {

    private SPMainActivity main;

    /** A later launch (agreement accepted before): the splash chain opens the main screen. */
    private ActivityController<SPMainActivity> open() throws Exception {
        // Marks the agreement as already accepted, so the splash skips its popup and goes straight
        // to its requests.
        SPSaveData.putValue(RuntimeEnvironment.getApplication(), "isFirstLoadApp", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes only after its server requests are answered; its next started
        // activity is the intent for the main screen, with the extras included.
        waitFor(splash::isFinishing);
        // Building the activity from that intent keeps the extras the splash put on it, so the
        // main screen sees what it would see on a device.
        ActivityController<SPMainActivity> controller = Robolectric.buildActivity(SPMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = controller.get();
        return controller;
    }

    /** The system's part of startService: runs the envelope service the main screen started. */
    private void runService() {
        // Robolectric records startService calls instead of running them; this takes the next
        // recorded call and checks that it is the envelope service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RedEnvelopesService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, as the first start of a service would
        // receive.
        Robolectric.buildService(RedEnvelopesService.class, service).create().startCommand(0, 1);
    }

    /** The view of this id in the main screen's windows (its popups too), or null. */
    private View find(int id) {
        // Walks every root view the window manager holds, so views inside popup windows are found
        // as well as the activity's own.
        ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
        for (View root : windows.getViews()) {
            View view = root.findViewById(id);
            // Views that exist but aren't shown are skipped, so the views of a dismissed or hidden
            // popup count as absent.
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private String text(int id) {
        View view = find(id);
        // Returns null when the view isn't shown; the cast assumes the id names a TextView.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private void waitForText(int id, String text) throws Exception {
        // Written as text.equals(...) so that a null result keeps waiting instead of throwing.
        waitFor(() -> text.equals(text(id)));
    }

    private Class<?> shownTab() throws Exception {
        // A condition that is true at once still idles the looper once, so pending fragment
        // transactions run before the fragments are read.
        waitFor(() -> true);
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container count, and hidden ones are skipped; the
            // assertion below expects exactly one visible tab.
            if (fragment.getId() == R.id.fragmentView && !fragment.isHidden()) {
                shown.add(fragment.getClass());
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private Class<?> tap(int tab) throws Exception {
        // Clicks the tab's view in the activity and returns whichever fragment became visible.
        main.findViewById(tab).performClick();
        return shownTab();
    }

    @Test
    public void fiveTabsShowSelectIndexSwitchesAndBackTwiceOnHomeExits() throws Exception {
        ActivityController<SPMainActivity> controller = open();
        // Home is the tab shown right after launch.
        assertEquals(WJFragmentOne.class, shownTab());
        assertEquals(SPCategoryFragment.class, tap(R.id.fl_main_chanpin));
        assertEquals(SPFindFragment.class, tap(R.id.fl_main_faxian));
        assertEquals(SPShoppingCartFragment.class, tap(R.id.fl_main_shangxueyuan));
        assertEquals(WJPersonFragment.class, tap(R.id.fl_main_wode));
        assertEquals(WJFragmentOne.class, tap(R.id.fl_main_shouye));

        // newIntent delivers the SELECT_INDEX extra to the running main screen, which switches to
        // the cart tab without being recreated.
        controller.newIntent(new Intent(main, SPMainActivity.class).putExtra(SPMainActivity.SELECT_INDEX, SPMainActivity.INDEX_SHOPCART));
        assertEquals(SPShoppingCartFragment.class, shownTab());
        // Back on a tab other than home returns to home instead of leaving.
        main.onBackPressed();
        assertEquals(WJFragmentOne.class, shownTab());
        assertFalse(main.isFinishing());
        // On home, the first back only shows the exit toast and keeps the screen open.
        main.onBackPressed();
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(main.isFinishing());
        // The second back, straight after the toast, finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void serverSwitchesPickTheHomeFindAndPersonVariants() throws Exception {
        // The switches row is changed before open, so the main screen reads these values in its
        // first request.
        JsonObject switches = server.table("switches").get(0);
        switches.addProperty("index_show", "pb");
        switches.addProperty("my_show", "pb");
        switches.addProperty("is_toreport", "1");
        open();
        // With these three switches set, the home, find and person tabs each show their other
        // variant.
        assertEquals(PinBaFragmentOne.class, shownTab());
        assertEquals(MembershipUpgradeFragment.class, tap(R.id.fl_main_faxian));
        assertEquals(PinBaPersonFragment.class, tap(R.id.fl_main_wode));
    }

    @Test
    public void announcementsShowInOrderAndDontShowAgainIsRemembered() throws Exception {
        open();
        // The announcements come from the server and appear one after another in the same popup
        // views.
        waitForText(R.id.tv_popuwindow_image_textvalue_title, "平台公告");
        assertEquals("双十二全场满100减10", text(R.id.tv_popuwindow_image_textvalue_content));
        // The popup's button moves on to the next announcement.
        find(R.id.bt_popuwindow_image_textvalue_button).performClick();
        waitForText(R.id.tv_popuwindow_image_textvalue_title, "新品上架");
        find(R.id.iv_popuwindow_image_textvalue_closed).performClick();
        // Both announcements' ids end up saved under popuList, and the test expects them in the
        // order 2,1.
        assertEquals("2,1", SPSaveData.getString(main, "popuList"));
        // Closing the last announcement leaves no announcement popup on screen.
        assertNull(find(R.id.tv_popuwindow_image_textvalue_title));
        // no newer version on the server: no update dialog
        assertNull(ShadowDialog.getLatestDialog());

        // A second open in the same test reads the saved list, so announcements already seen are
        // not shown again.
        open();
        // Waiting for the second popup_list call makes sure the list was fetched before the test
        // checks that nothing appeared.
        waitFor(() -> calls("Index", "popup_list") == 2);
        // One more idle lets the reply's handler run before the check.
        waitFor(() -> true);
        assertNull(find(R.id.tv_popuwindow_image_textvalue_title));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogAndDownloadsIt() throws Exception {
        // A newer version row on the server, with its log text and a download path relative to the
        // server.
        JsonObject version = new JsonObject();
        version.addProperty("version", "1.1");
        version.addProperty("log", "修复已知问题");
        version.addProperty("url", "/files/mall-1.1.apk");
        server.table("app_versions").add(version);
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_dialog_message)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The click dismisses the dialog and queues exactly one DownloadManager request.
        dialog.findViewById(R.id.bt_update_dialog_download).performClick();
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request's address is the server base plus the row's relative url, so the app joins
        // the two.
        assertEquals(server.url() + "/files/mall-1.1.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void theServicesBroadcastShowsTheEnvelopesAndAClaimTakesTheRewardFromTheServer() throws Exception {
        open();
        // Runs the service that the main screen started; the popup that appears after it is what
        // the test waits for.
        runService();
        waitFor(() -> find(R.id.fl_popuwindow_red_envelopes_hongbao_close) != null);
        // 8.8 and the winner line come from the server's envelope data; the winner's nickname is
        // read from user 2's row, so the check follows the seed data.
        waitForText(R.id.tv_popuwindow_activity_redenvelope_zhongmoney, "8.8");
        String nickname = MallServer.str(server.find("users", "user_id", "2"), "nickname");
        waitForText(R.id.tv_view_horseracl_lampredenvepopuwindow_text, nickname + " 抢到了5.00元红包");

        // the envelope says it needs a login
        find(R.id.fl_popuwindow_red_envelopes_hongbao_close).performClick();
        // With no logged-in user, tapping the envelope opens the login screen and never calls
        // give_envelope.
        assertEquals(WJLoginRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, calls("Envelope", "give_envelope"));

        // Logging in only sets the app's user; the popup stays open, and the same tap now claims
        // the envelope.
        logIn("1");
        // The balance is read before the claim so the check below can add the 5.00 reward to it.
        String money = MallServer.str(server.find("users", "user_id", "1"), "user_money");
        find(R.id.fl_popuwindow_red_envelopes_hongbao_close).performClick();
        waitForText(R.id.tv_red_envelopes_hongbaomiaoshu_money, "5.00元");
        assertEquals("恭喜您抢到红包", text(R.id.tv_red_envelopes_hongbaomiaoshu_flage));
        // The server added 5 to user 1's balance, for example 12.30 becomes 17.30, compared at two
        // decimals.
        assertEquals(new java.math.BigDecimal(money).add(new java.math.BigDecimal("5")).setScale(2).toPlainString(),
                MallServer.str(server.find("users", "user_id", "1"), "user_money"));

        // the check-in envelope: its records, newest first; closing it puts it away on the server
        find(R.id.bt_popuwindow_mutualenjoyment_redenvelope_checknow).performClick();
        // The check button started the records screen; building it from that intent runs it with
        // the same extras.
        AttendanceRecordActivity records = Robolectric.buildActivity(AttendanceRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_attendance_record);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list by hand creates its rows, so getChildAt(0) returns the
        // first record.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // 6.60 is the first record shown in the list.
        assertEquals("6.60", ((TextView) list.getChildAt(0).findViewById(R.id.tv_attendancecord_num)).getText().toString());
        // Waits until the server has stored activity 12 as seen.
        waitFor(() -> server.find("envelope_seen", "envelope_activity_id", "12") != null);
    }

    @Test
    public void registerSuccessShowsTheRegisterEnvelopeUntilItIsSeen() throws Exception {
        open();
        // Sends the same local broadcast that registration does, without going through the
        // register screen.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(SPMainActivity.REGISTER_SUCCESS_ACTION));
        waitForText(R.id.tv_register_success_redenvelope_money, "10");
        assertEquals("注册成功", text(R.id.tv_register_success_redenvelope_title));
        assertEquals("新人红包已放入您的账户", text(R.id.tv_register_success_redenvelope_notice));
        // Tapping the button dismisses the popup, and the server then records activity 13 under
        // signv reg_envelop as seen.
        find(R.id.bt_register_success_redenvelope_iknow).performClick();
        waitFor(() -> find(R.id.tv_register_success_redenvelope_money) == null);
        assertEquals("13", MallServer.str(server.find("envelope_seen", "signv", "reg_envelop"), "envelope_activity_id"));
    }

    @Test
    public void categoryAndCartTabsShowTheServersData() throws Exception {
        logIn("1");
        open();
        // Logged in before open so that the cart tab loads this user's cart.
        tap(R.id.fl_main_chanpin);
        RecyclerView categories = main.findViewById(R.id.rv_category);
        // The server's data gives 4 categories here and 2 banner pages.
        waitFor(() -> categories.getAdapter().getItemCount() == 4);
        categories.measure(0, 0);
        categories.layout(0, 0, 1000, 2000);
        assertEquals("食品饮料", ((TextView) categories.getChildAt(0).findViewById(R.id.tv_item_category_name)).getText().toString());
        ConvenientBanner<?> banner = main.findViewById(R.id.cb_category_banner);
        assertEquals(2, banner.getViewPager().getAdapter().getCount());

        tap(R.id.fl_main_shangxueyuan);
        // The total is the sum of the server's cart for user 1, over its 3 items, shown with the
        // currency sign and two decimals.
        waitForText(R.id.tv_shopping_cart_total, "合计：¥106.10");
        RecyclerView cart = main.findViewById(R.id.rv_shopping_cart);
        assertEquals(3, cart.getAdapter().getItemCount());
    }

    @Test
    public void recreatingTheMainScreenKeepsOneSetOfTabsOnTheTabThatWasOpen() throws Exception {
        // the shared tab instances still belong to the main screens of the tests before
        for (Class<?> tab : new Class<?>[]{WJFragmentOne.class, SPFindFragment.class, WJPersonFragment.class}) {
            // Each of these tab classes keeps an instance in a static mFragment; setting it to
            // null makes this activity create fresh ones.
            java.lang.reflect.Field shared = tab.getDeclaredField("mFragment");
            shared.setAccessible(true);
            shared.set(null, null);
        }
        ActivityController<SPMainActivity> controller = open();
        assertEquals(SPCategoryFragment.class, tap(R.id.fl_main_chanpin));
        // recreate destroys and rebuilds the activity the way a configuration change does, and the
        // fragments manager restores the tabs that were added before.
        main = controller.recreate().get();
        assertEquals(SPCategoryFragment.class, shownTab());
        int tabs = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragmentView) {
                tabs++;
            }
        }
        // Five fragments in the container means the restored tabs were reused rather than added a
        // second time beside new ones.
        assertEquals(5, tabs);
    }
}
