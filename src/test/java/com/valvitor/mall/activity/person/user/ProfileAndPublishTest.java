/*
 * Exercises the logged-in user's screens: profile edits, avatar upload, password change, logout,
 * and publishing a moments post or an article. Each is checked against the rows the test server
 * keeps. Every test starts as user 1 with storage-write permission granted. A child screen that
 * the code under test starts for a result is built from the recorded intent by forResult and
 * driven by a lambda. Its result code and intent are then handed back, so the caller's result
 * handling runs as it would on a device. Pictures are real PNG files written to the app's files
 * directory. Grid tiles are measured and laid out by hand before they are clicked.
 */
package com.valvitor.mall.activity.person.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.activity.person.SPSettingListActivity;
import com.valvitor.mall.entity.FrendPublishFileBean;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.widget.LabelLayoutView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileAndPublishTest extends ServerTestCase {

    private SPMobileApplication app;

    @Before
    public void loggedIn() {
        app = SPMobileApplication.getInstance();
        // logIn comes from ServerTestCase. User 1 is the seeded account whose nickname, sex and
        // password the tests below expect.
        logIn("1");
        // Granted up front, so any screen that checks for storage-write permission finds it
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the screen the caller started for a result, lets it act, and hands its result back. */
    private <T extends Activity> void forResult(Activity caller, Class<T> type, ScreenAction<T> action) throws Exception {
        // Takes the next intent the caller started. This must come right after the tap that opened
        // the child, or it would pick up a different start.
        Intent started = shadowOf(caller).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, started).setup().get();
        action.on(screen);
        // Feeds the child's result code and intent into the caller, as if the child had finished
        // back to it.
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * A separate interface so the lambdas may throw checked exceptions. They call waitFor and
     * waitForToast, which a plain Consumer could not allow.
     */
    interface ScreenAction<T> {
        void on(T screen) throws Exception;
    }

    /**
     * Writes a 40 by 30 PNG, so pickers and croppers get a file that decodes as an image.
     * FileOutputStream overwrites any earlier file of the same name.
     */
    private static File picture(String name) throws Exception {
        File file = new File(SPMobileApplication.getInstance().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The grid's tile at this position, laid out as the screen shows it. */
    private static View tile(RecyclerView grid, int position) {
        // A RecyclerView attaches no children until it is measured and laid out. The grid is
        // therefore given an exact 1080 pixel width and up to 1920 height first.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // Indexes attached children, which line up with adapter positions while the grid has not
        // been scrolled.
        return grid.getChildAt(position);
    }

    @Test
    public void profileSavesNicknameGenderAndBirthday() throws Exception {
        SPUserDetailsActivity details = Robolectric.buildActivity(SPUserDetailsActivity.class).setup().get();
        details.findViewById(R.id.nickname_rl).performClick();
        // The nickname screen opens prefilled with user 1's current nickname, and its OK button
        // returns the edited value.
        forResult(details, SPChangeNickNameActivity.class, nick -> {
            assertEquals("张三", text(nick, R.id.et_change_value));
            type(nick, R.id.et_change_value, "小张");
            nick.findViewById(R.id.btn_change_ok).performClick();
        });
        details.findViewById(R.id.sex_rl).performClick();
        forResult(details, SPUserGenderActivity.class, gender -> {
            ListView list = gender.findViewById(R.id.lv_user_gender);
            // Position 0 starts checked. Clicking position 1 picks the entry the details screen
            // shows as 女 (female), which the server stores as sex 2.
            assertEquals(0, list.getCheckedItemPosition());
            shadowOf(list).performItemClick(1);
        });
        assertEquals("女", text(details, R.id.sex_txtv));
        details.findViewById(R.id.birth_rl).performClick();
        // The birthday row opens a DatePickerDialog. Calling onClick with the positive button
        // applies the updated date, as a user's tap would.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1990, Calendar.MAY, 20);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);

        details.findViewById(R.id.btn_save).performClick();
        waitForToast("修改成功");
        JsonObject user = server.find("users", "user_id", "1");
        assertEquals("小张", user.get("nickname").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        Calendar saved = Calendar.getInstance();
        // The server keeps birthday in seconds, hence the factor of 1000. Only the day of month is
        // asserted.
        saved.setTimeInMillis(user.get("birthday").getAsLong() * 1000);
        assertEquals(20, saved.get(Calendar.DAY_OF_MONTH));
        assertTrue(details.isFinishing());

        // A new details screen must reload the saved values, showing the birthday formatted as
        // 1990年5月20日.
        details = Robolectric.buildActivity(SPUserDetailsActivity.class).setup().get();
        assertEquals("1990年5月20日", text(details, R.id.birth_txtv));
        assertEquals("小张", text(details, R.id.nickname_txtv));
    }

    @Test
    public void avatarUploadBecomesTheUsersHeadPic() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SPUserDetailsActivity details = Robolectric.buildActivity(SPUserDetailsActivity.class).setup().get();
        details.findViewById(R.id.head_mimgv).performClick();
        // Item 1 of the avatar dialog is the choice that starts an ACTION_PICK intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.png"))));

        // After the pick, the screen starts a crop request whose "output" extra names the file it
        // will read back. The test places a real PNG at that path and reports success with no
        // result data.
        Intent crop = shadowOf(details).getNextStartedActivity();
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        cropped.getParentFile().mkdirs();
        picture("crop.png").renameTo(cropped);
        shadowOf(details).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("头像上传成功");
        String path = server.find("users", "user_id", "1").get("head_pic").getAsString();
        // The server row holds a path relative to server.url(), while the app keeps the full URL.
        // The read below proves the uploaded file is really served.
        assertEquals(server.url() + path, app.getLoginUser().getHeadPic());
        try (java.io.InputStream served = new java.net.URL(server.url() + path).openStream()) {
            assertTrue(served.read() >= 0);
        }
    }

    @Test
    public void passwordChangeNeedsMatchingNewPasswordsAndTheNewOneLogsIn() throws Exception {
        SPModifyPasswordActivity screen = Robolectric.buildActivity(SPModifyPasswordActivity.class).setup().get();
        type(screen, R.id.old_password_edtv, "123456");
        type(screen, R.id.password_edtv, "abc123");
        // Mismatched new passwords must be caught on the client, with no call to the password
        // endpoint.
        type(screen, R.id.repassword_edtv, "abc124");
        screen.findViewById(R.id.ok_btn).performClick();
        waitForToast("两次输入的密码不一致");
        assertEquals(0, calls("user", "password"));

        type(screen, R.id.repassword_edtv, "abc123");
        screen.findViewById(R.id.ok_btn).performClick();
        waitForToast("密码修改成功");
        assertEquals(SPUtils.md5WithAuthCode("abc123"), server.find("users", "user_id", "1").get("password").getAsString());

        // Logging in again with the new password proves the server accepts it, not only that the
        // stored hash changed.
        WJLoginActivity login = Robolectric.buildActivity(WJLoginActivity.class).setup().get();
        type(login, R.id.wj_register_account, "13800000001");
        type(login, R.id.et_wjlogin_password, "abc123");
        login.findViewById(R.id.cfl_wjlogin_xiayibu).performClick();
        waitForToast("登录成功");
    }

    @Test
    public void logoutClearsTheStoredUser() {
        SPSettingListActivity settings = Robolectric.buildActivity(SPSettingListActivity.class).setup().get();
        settings.findViewById(R.id.exit_btn).performClick();
        // The exit work completes on the main looper, so it is idled before checking that userId
        // is reset to -1 and the token is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isLogined());
        assertEquals("-1", SPSaveData.getString(app, "userId"));
        assertEquals("", SPSaveData.getString(app, "token"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void postWithThePicturesLeftByThePreviewReachesTheMomentsFeed() throws Exception {
        // Opens the publish screen in image mode with an empty picture list, so its grid first
        // holds only the add tile.
        Intent open = new Intent(app, FrendPublishActivity.class)
                .putExtra(FrendPublishActivity.FREENDPUBSHSTATUS, FrendPublishActivity.FIMAGE)
                .putExtra(FrendPublishActivity.FRENDPUBSHLIST, new ArrayList<FrendPublishFileBean>());
        FrendPublishActivity post = Robolectric.buildActivity(FrendPublishActivity.class, open).setup().get();
        RecyclerView grid = post.findViewById(R.id.recycler_gradle_frend_pushlish);
        tile(grid, 0).performClick();
        // Tapping the add tile opens a popup menu. The item clicked here starts the picker intent
        // taken below.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_view_popuwindow_item_staley).performClick();

        Intent picker = shadowOf(post).getNextStartedActivity();
        // Three files come back as ClipData, the multi-select form. The grid then holds three
        // pictures plus the add tile, which is why it waits for a count of 4.
        ClipData three = ClipData.newRawUri("", Uri.fromFile(picture("a.png")));
        three.addItem(new ClipData.Item(Uri.fromFile(picture("b.png"))));
        three.addItem(new ClipData.Item(Uri.fromFile(picture("c.png"))));
        Intent picked = new Intent();
        picked.setClipData(three);
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, picked);
        waitFor(() -> grid.getAdapter().getItemCount() == 4);

        // the preview of the first picture drops it and then the one shown next
        tile(grid, 0).performClick();
        // The first delete removes a.png and the second removes b.png, which is shown next. The
        // result sent back leaves c.png plus the add tile, two items.
        forResult(post, PengPreImageVideoActivity.class, preview -> {
            preview.findViewById(R.id.bt_peng_pre_delete).performClick();
            preview.findViewById(R.id.bt_peng_pre_delete).performClick();
        });
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        // Posting with no text stops at the input toast.
        post.findViewById(R.id.bt_frend_push_header_fabiao).performClick();
        waitForToast("请输入内容");
        type(post, R.id.et_frend_pushlish, "新到的一件");
        post.findViewById(R.id.bt_frend_push_header_fabiao).performClick();
        waitFor(post::isFinishing);
        List<JsonObject> releases = server.table("releases");
        // The new post is the last releases row. It must carry only the remaining picture,
        // identified by its name suffix, and exactly one personRelease call may have been made.
        JsonObject row = releases.get(releases.size() - 1);
        assertEquals("1", row.get("user_id").getAsString());
        assertEquals("新到的一件", row.get("contents").getAsString());
        assertEquals(1, row.getAsJsonArray("imgs").size());
        assertTrue(row.getAsJsonArray("imgs").get(0).getAsString(), row.getAsJsonArray("imgs").get(0).getAsString().endsWith("c.png"));
        assertEquals(1, calls("Release", "personRelease"));
    }

    @Test
    public void articlePublishedFromThePersonalPageIsListedThere() throws Exception {
        // Reaches the personal page as a user would, through the main screen's tab and the
        // homepage entry. The page is then built from the exact intent the main screen started.
        ActivityController<SPMainActivity> main = Robolectric.buildActivity(SPMainActivity.class).setup();
        main.get().findViewById(R.id.fl_main_wode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.fragment_wj_person_personhomepage).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy(); // its tabs are kept in statics: a destroyed host lets the next test add them again
        PersonalPageActivity page = Robolectric.buildActivity(PersonalPageActivity.class, open).setup().get();
        ListView articles = page.findViewById(R.id.lv_personal_page);
        waitFor(() -> articles.getAdapter() != null);
        assertEquals(1, articles.getAdapter().getCount()); // the user's own, not another user's
        assertEquals(0, shadowOf(articles).findIndexOfItemContainingText("夏日防晒"));

        page.findViewById(R.id.bt_personal_page_publish).performClick();
        forResult(page, FindReleaseActivity.class, article -> {
            LabelLayoutView tags = article.findViewById(R.id.lab_find_releaseview);
            // The tags arrive from the server, and the test waits for four of them. Clicking the
            // second selects 护肤, which the tags assertion checks after publishing.
            waitFor(() -> tags.getChildCount() == 4);
            tags.getChildAt(1).performClick();

            RecyclerView pictures = article.findViewById(R.id.et_find_release_contentrecylcerview);
            // The first picture tile starts a picker, whose result is fed straight back with one
            // PNG. The grid then holds one picture plus the add tile.
            tile(pictures, 0).performClick();
            shadowOf(article).receiveResult(shadowOf(article).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture("c.png"))));
            waitFor(() -> pictures.getAdapter().getItemCount() == 2);

            // The first product tile opens GoodChoiceActivity. Picking its row 0 returns goods id
            // 1, which the article's goods_ids must contain.
            tile(article.findViewById(R.id.rv_find_release_haowu_recyclerview), 0).performClick();
            forResult(article, GoodChoiceActivity.class, choice -> {
                ListView goods = choice.findViewById(R.id.lv_good_choice);
                waitFor(() -> goods.getAdapter() != null);
                shadowOf(goods).performItemClick(0);
            });

            // Content without a title must be refused with the title toast before any publish
            // call.
            type(article, R.id.et_find_release_content, "三步保湿");
            article.findViewById(R.id.bt_find_rease_relsease).performClick();
            waitForToast("标题不能为空");
            type(article, R.id.et_find_release_title, "春季护肤");
            article.findViewById(R.id.bt_find_rease_relsease).performClick();
            waitForToast("提交成功");
        });
        assertEquals(1, calls("Finds", "publishArticle"));
        // Index 2 is read as the new article, so the table is expected to hold two articles before
        // it.
        JsonObject row = server.table("articles").get(2);
        assertEquals("春季护肤", row.get("title").getAsString());
        assertEquals(1, row.getAsJsonArray("imgs").size());
        assertEquals(1, row.getAsJsonArray("goods_ids").get(0).getAsInt());
        assertEquals("护肤", row.getAsJsonArray("tags").get(0).getAsString());
        // The page reloads its list after the publishing screen returns, and the new article must
        // be listed first.
        waitFor(() -> articles.getAdapter().getCount() == 2);
        assertEquals(0, shadowOf(articles).findIndexOfItemContainingText("春季护肤"));
    }
}
