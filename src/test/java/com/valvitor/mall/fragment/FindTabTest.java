/*
 * Exercises the main screen's find tab against the test server. It covers the two feeds loading,
 * refreshing, paging and liking, downloads landing in the public Pictures and Movies folders,
 * forwarding through the share popup, the route to the publish screen or the login screen, and the
 * school tab's categories and audio lessons. openFindTab saves the server's switches before
 * building SPMainActivity and keeps the controller in main, which closeMain tears down after each
 * test. page, feed and button look views up again on each call, through the pager's adapter and
 * the currently laid-out rows. tap and pull stand in for a user's touches.
 */
package com.valvitor.mall.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.activity.person.user.FrendPublishActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.shop.VideoClassroomActivity;
import com.valvitor.mall.entity.FrendPublishFileBean;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.utils.FileUtils;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The find tab, opened as the app opens it: the main screen with the switches the splash saves. */
@Config(qualifiers = "h1000dp")
public class FindTabTest extends ServerTestCase {

    /**
     * openFindTab sets this. A test that destroys the screen itself sets it back to null so
     * closeMain skips it.
     */
    private ActivityController<SPMainActivity> main;
    /**
     * Filled in by openFindTab. page reads its adapter, so the pager must exist before page or
     * feed is called.
     */
    private ViewPager pager;

    @Before
    public void publicFolders() {
        // The download and share checks read files under the external public directories, so the
        // storage state is set to mounted before any screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The main screen with the switches the splash saves; the find tab picked. */
    private SPMainActivity openFindTab() {
        // This runs before buildActivity, so the saved switches are already in place when the main
        // screen is created.
        SPSaveData.initOpenfunctionalModel(new Gson().fromJson(server.table("switches").get(0), OpenfunctionalModel.class));
        main = Robolectric.buildActivity(SPMainActivity.class).setup();
        shadowOf(main.get()).getNextStartedActivity(); // its request for permissions stays unanswered
        // Clicking the find tab's bottom entry is what brings the pager into use; the pager is
        // looked up only after that click.
        main.get().findViewById(R.id.fl_main_faxian).performClick();
        pager = main.get().findViewById(R.id.find_viewpager);
        return main.get();
    }

    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private View page(int index) {
        // In these tests index 0 is the first feed, 1 the moments feed and 2 the school page.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private RecyclerView feed(int page) {
        // The SuperRefreshRecyclerView wrapper is unwrapped to its inner RecyclerView, whose
        // children are the rows currently laid out.
        return ((SuperRefreshRecyclerView) page(page).findViewById(R.id.fragment_source_materal_recyclerview)).getRecyclerView();
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read, so posts scrolled off screen are absent. A row
            // without the contents view throws NullPointerException here.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_find_contents)).getText().toString());
        }
        return texts;
    }

    /** The view showing this text inside root. */
    private static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text that contains the search string, ignoring case, so a
        // shorter text can find a longer label. The first match wins.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps what shows the text (the nearest view around it that takes taps). */
    private static void tap(View root, String text) {
        View view = shown(root, text);
        // If the text is not shown, view starts as null and the loop throws NullPointerException.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The button of the post showing this text. */
    private static TextView button(RecyclerView list, String post, int id) {
        // indexOf returns -1 for a post that is not laid out, and getChildAt(-1) gives null, so
        // the lookup then fails with NullPointerException.
        return list.getChildAt(texts(list).indexOf(post)).findViewById(id);
    }

    private static PopupWindow popup() {
        // Robolectric keeps the latest popup shown in the app even after it is dismissed, which is
        // why tests also check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static File pictures(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    private static byte[] served(String name) throws Exception {
        // The path is relative to the test's working directory.
        return Files.readAllBytes(new File("stubs/server/data/files", name).toPath());
    }

    /** Pulls the list down as a finger would. */
    private static void pull(RecyclerView list) throws Exception {
        // The touches go to the list's parent, the refresh layout, which decides whether a drag
        // counts as a pull.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves run from y 10 to 1000 in steps of 90, twelve events in all. Each is stamped y ms
        // after the down, and the up follows at 1100 ms.
        for (int y = 10; y <= 1000; y += 90) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
        // the end of the spinner's way down: Robolectric runs view animations without telling the view
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Child 1 of the refresh layout is taken as the spinner.
        end.invoke(((ViewGroup) layout).getChildAt(1));
    }

    @Test
    public void feedsLoadRefreshAndPage() throws Exception {
        logIn("2");
        openFindTab();
        // The first feed must show three posts and the moments feed two, in the order listed.
        waitFor(() -> texts(feed(0)).equals(Arrays.asList("拼团活动海报", "套装使用教程", "新品上架：春季护肤套装"))
                && texts(feed(1)).equals(Arrays.asList("开箱视频", "收到货了，很满意")));
        // eleven posts published since: a pull shows the newest ten, scrolling to the end the rest
        for (int i = 1; i <= 11; i++) {
            JsonObject post = new JsonObject();
            // Each new post gets the next id from the releases table; its text numbers it from 1
            // to 11 in the order added.
            post.addProperty("id", server.nextId("releases", "id"));
            post.addProperty("user_id", "1");
            post.addProperty("contents", "动态" + i);
            server.table("releases").add(post);
        }
        // The moments tab is chosen through the indicator's label, so the pull reaches feed 1.
        tap(main.get().findViewById(R.id.find_magicindicator), "朋友圈");
        pull(feed(1));
        // After the pull the feed must hold exactly ten items, starting with 动态11.
        waitFor(() -> feed(1).getAdapter().getItemCount() == 10 && texts(feed(1)).get(0).equals("动态11"));
        feed(1).scrollBy(0, 100000);
        // Scrolling past the end loads the rest: the one remaining new post plus the two earlier
        // ones make 13.
        waitFor(() -> feed(1).getAdapter().getItemCount() == 13);
        // A second scroll brings the last rows onto the screen so texts can read them.
        feed(1).scrollBy(0, 100000);
        List<String> end = texts(feed(1));
        // The tail must be 动态1 followed by the two earlier posts.
        assertEquals(Arrays.asList("动态1", "开箱视频", "收到货了，很满意"), end.subList(end.size() - 3, end.size()));
        // Posts added to the moments feed leave the first feed at three items.
        assertEquals(3, feed(0).getAdapter().getItemCount());
    }

    @Test
    public void likeFlipsAndTheCountFollowsTheServer() throws Exception {
        logIn("2");
        openFindTab();
        // Child counts are checked, not item counts, because button reads laid-out rows.
        waitFor(() -> feed(0).getChildCount() == 3 && feed(1).getChildCount() == 2);
        // Before the tap, user 2's view of the first feed's post shows it already liked once.
        assertEquals("已赞 1", button(feed(0), "新品上架：春季护肤套装", R.id.tv_item_find_like).getText().toString());
        button(feed(0), "新品上架：春季护肤套装", R.id.tv_item_find_like).performClick();
        // A tap on a liked post unlikes it: the label goes from 已赞 1 to 点赞 0.
        waitFor(() -> button(feed(0), "新品上架：春季护肤套装", R.id.tv_item_find_like).getText().toString().equals("点赞 0"));
        // After the unlike, no like row for release 1 remains on the server.
        assertEquals(0, server.table("release_likes").stream().filter(l -> l.get("release_id").getAsString().equals("1")).count());
        // another's post in the moments feed, liked by user 1
        button(feed(1), "收到货了，很满意", R.id.tv_item_find_like).performClick();
        // The label moves from one like to 已赞 2 after user 2's tap.
        waitFor(() -> button(feed(1), "收到货了，很满意", R.id.tv_item_find_like).getText().toString().equals("已赞 2"));
        // The server must now hold two like rows for release 4.
        assertEquals(2, server.table("release_likes").stream().filter(l -> l.get("release_id").getAsString().equals("4")).count());
    }

    @Test
    public void downloadsGoToThePublicFolders() throws Exception {
        // A type-1 post with an empty video_url is added before the screen opens, so the first
        // feed shows four rows.
        JsonObject noVideo = new JsonObject();
        noVideo.addProperty("id", server.nextId("releases", "id"));
        noVideo.addProperty("user_id", "");
        noVideo.addProperty("type", 1);
        noVideo.addProperty("contents", "视频稍后上传");
        noVideo.addProperty("video_url", "");
        server.table("releases").add(noVideo);
        openFindTab();
        waitFor(() -> feed(0).getChildCount() == 4);
        button(feed(0), "视频稍后上传", R.id.tv_item_find_down).performClick();
        // A post with no video address gives the empty-address toast.
        waitForToast("下载的地址是空的");

        button(feed(0), "新品上架：春季护肤套装", R.id.tv_item_find_down).performClick();
        waitForToast("下载成功");
        // The image post's two pictures must arrive under their own names in Pictures, byte for
        // byte equal to the server's files.
        assertArrayEquals(served("find_1.png"), Files.readAllBytes(pictures("find_1.png").toPath()));
        assertArrayEquals(served("find_2.png"), Files.readAllBytes(pictures("find_2.png").toPath()));

        // Clearing the toasts keeps the earlier 下载成功 from satisfying the next wait.
        ShadowToast.reset();
        button(feed(0), "套装使用教程", R.id.tv_item_find_down).performClick();
        waitForToast("下载成功");
        // The video post's file goes to Movies, not Pictures.
        File movie = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "find_clip.mp4");
        assertArrayEquals(served("find_clip.mp4"), Files.readAllBytes(movie.toPath()));
    }

    @Test
    public void forwardHandsThePostToTheShareService() throws Exception {
        SPMainActivity activity = openFindTab();
        waitFor(() -> feed(0).getChildCount() == 3);
        button(feed(0), "新品上架：春季护肤套装", R.id.tv_item_find_forward).performClick();
        // The wait covers the popup appearing and its content holding the friend share item.
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.ll_popuwindow_share_left_haoyou) != null);
        popup().getContentView().findViewById(R.id.ll_popuwindow_share_left_haoyou).performClick();
        // the pictures, copied to the app's own folder, reach the share service (none here)
        waitForToast("分享失败:" + ShareAction.NOT_AVAILABLE);
        // The pictures are copied into the app's own Pictures cache folder before sharing.
        File copies = new File(FileUtils.getInstance().getSandboxPublickDiskCacheDir(activity, Environment.DIRECTORY_PICTURES));
        assertArrayEquals(served("find_2.png"), Files.readAllBytes(new File(copies, "find_2.png").toPath()));
        // find_2 is compared byte for byte; find_1 is only required to exist.
        assertTrue(new File(copies, "find_1.png").exists());

        ShadowToast.reset();
        button(feed(0), "套装使用教程", R.id.tv_item_find_forward).performClick();
        // There is no wait here; the popup must be showing right after the click.
        assertTrue(popup().isShowing());
        // The right-hand item shares to the moments target and must end in the same failure toast.
        popup().getContentView().findViewById(R.id.ll_popuwindow_share_right_pengyouquan).performClick();
        waitForToast("分享失败:" + ShareAction.NOT_AVAILABLE);
    }

    private static File picture(String name) throws Exception {
        // This writes a 40 by 30 JPEG at quality 90 into the app's files folder, so the picker
        // result points at real files.
        File file = new File(SPMobileApplication.getInstance().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void uploadOpensThePublishScreenOrTheLoginHub() throws Exception {
        SPMainActivity activity = openFindTab();
        tap(activity.findViewById(R.id.find_magicindicator), "朋友圈");
        View add = activity.findViewById(R.id.fl_frament_find_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // A guest's tap on the add button opens the login screen.
        assertEquals(WJLoginRegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn("2");
        add.performClick();
        // The popup item starts the picker, whose intent is read so the result can answer that
        // same request.
        popup().getContentView().findViewById(R.id.tv_view_popuwindow_item_staley).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The two picked images arrive as the clip data's items, with no data URI set on the
        // result.
        ClipData two = ClipData.newRawUri("", Uri.fromFile(picture("a.jpg")));
        two.addItem(new ClipData.Item(Uri.fromFile(picture("b.jpg"))));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrendPublishActivity.class.getName(), publish.getComponent().getClassName());
        // The publish intent must mark the post as images with FIMAGE and carry both files.
        assertEquals(FrendPublishActivity.FIMAGE, publish.getIntExtra(FrendPublishActivity.FREENDPUBSHSTATUS, -1));
        List<FrendPublishFileBean> files = (List<FrendPublishFileBean>) publish.getSerializableExtra(FrendPublishActivity.FRENDPUBSHLIST);
        assertEquals(2, files.size());
        // The server must have received exactly one Release upload call.
        assertEquals(1, calls("Release", "upload"));
        FrendPublishActivity post = Robolectric.buildActivity(FrendPublishActivity.class, publish).setup().get();
        RecyclerView grid = post.findViewById(R.id.recycler_gradle_frend_pushlish);
        // The grid must show three items for the two pictures handed over.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void schoolCategoriesExpandAndALessonPlaysAndPauses() throws Exception {
        SPMainActivity activity = openFindTab();
        tap(activity.findViewById(R.id.find_magicindicator), "商学院");
        waitFor(() -> shown(page(2), "新手入门") != null);
        // A lesson is hidden until its category is tapped.
        assertEquals(null, shown(page(2), "认识商城"));
        tap(page(2), "新手入门");
        tap(page(2), "认识商城");
        Intent classroom = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoClassroomActivity.class.getName(), classroom.getComponent().getClassName());
        assertEquals("认识商城", classroom.getStringExtra("title"));
        // The classroom intent must carry the lesson's title and its card id.
        assertEquals(111, classroom.getIntExtra(VideoClassroomActivity.VIDEOCARDID, 0));

        activity.findViewById(R.id.tv_business_school_audio).performClick();
        waitFor(() -> shown(page(2), "第一课 选品") != null);
        String music = FileUtils.getInstance().getSandboxPublickDiskCacheDir(activity, Environment.DIRECTORY_MUSIC);
        // what the phone's player finds in the file: 65 s of sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music + "/lesson_1.wav"), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // The row is the parent of the lesson's title view; its time label and play icon are read
        // from it.
        View row = (View) shown(page(2), "第一课 选品").getParent();
        TextView time = row.findViewById(R.id.tv_layout_child_two_linlayout_time);
        ImageView icon = row.findViewById(R.id.iv_view_layout_child_two_linlayout);
        row.performClick();
        // The 65000 ms given to the shadow player shows as 01:05, that is 65 s in minutes and
        // seconds.
        waitFor(() -> time.getText().toString().equals("01:05"));
        // The lesson file is stored in the app's Music cache folder with the server's exact bytes.
        assertArrayEquals(served("lesson_1.wav"), Files.readAllBytes(new File(music, "lesson_1.wav").toPath()));
        row.findViewById(R.id.ll_view_layout_child_two_linlayout_bofanglayout).performClick();
        // After the play tap the icon must be the pause drawable.
        assertEquals(R.drawable.icon_bofang_zanting, shadowOf(icon.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of fake clock must take the label from 01:05 down to 01:00.
        assertEquals("01:00", time.getText().toString());
        row.findViewById(R.id.ll_view_layout_child_two_linlayout_bofanglayout).performClick();
        // A second tap on the play area must bring back the play drawable.
        assertEquals(R.drawable.icon_bofang_bt, shadowOf(icon.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // While paused, five more seconds must leave the label at 01:00.
        assertEquals("01:00", time.getText().toString());
    }

    @Test
    public void leavingWhileALessonLoadsKeepsTheAppUp() throws Exception {
        SPMainActivity activity = openFindTab();
        tap(activity.findViewById(R.id.find_magicindicator), "商学院");
        waitFor(() -> shown(page(2), "新手入门") != null);
        activity.findViewById(R.id.tv_business_school_audio).performClick();
        waitFor(() -> shown(page(2), "第一课 选品") != null);
        ((View) shown(page(2), "第一课 选品").getParent()).performClick();
        // The screen is destroyed right after the row tap, while the lesson is still on its way.
        // main is cleared so closeMain does not destroy the screen a second time.
        main.pause().stop().destroy();
        main = null;
        // the lesson's name and file arrive after the screen is gone
        File lesson = new File(FileUtils.getInstance().getSandboxPublickDiskCacheDir(activity, Environment.DIRECTORY_MUSIC), "lesson_1.wav");
        // The wait lasts until the whole file is written.
        waitFor(() -> lesson.length() == served("lesson_1.wav").length);
        // The sleep and the idle that follows run whatever work reached the main looper after the
        // screen was gone; an exception there fails the test.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
