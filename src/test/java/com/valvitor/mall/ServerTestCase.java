package com.valvitor.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.activity.common.SPCommonWebActivity;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.server.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test with a fresh shop server stand-in on a free port, which the app is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected MallServer server;

    private final List<ActivityController<?>> screensToClose = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        Field shared = SPSaveData.class.getDeclaredField("mShare");
        shared.setAccessible(true);
        shared.set(null, null);
        // the screens and local receivers of the test before are not this app's
        AppActivityManager.getInstance().getActivityStack().clear();
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // the app object loaded its user through the cached file of the test before
        SPMobileApplication.getInstance().setLoginUser(null);
        server = MallServer.start();
        System.setProperty(SPMobileConstants.SERVER_SETTING, server.url());
    }

    @After
    public void stopServer() {
        for (ActivityController<?> screen : screensToClose) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Builds and starts a screen that is destroyed after the test: until then the group goods page
     * switches its button text on a thread of its own, and the main screen's tabs live on in statics
     * (a destroyed host lets the next test add them again).
     */
    protected <T extends Activity> T openClosedAfter(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screensToClose.add(controller);
        return controller.get();
    }

    /** Logs the app in as a user of the server's data, as a login would. */
    protected SPUser logIn(String userId) {
        JsonObject row = server.find("users", "user_id", userId);
        row.addProperty("token", MallServer.newToken());
        SPUser user = new SPUser();
        user.setUserID(userId);
        user.setToken(MallServer.str(row, "token"));
        user.setMobile(MallServer.str(row, "mobile"));
        user.setNickName(MallServer.str(row, "nickname"));
        SPMobileApplication.getInstance().setLoginUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds (replies from the server arrive through it). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Waits for a toast with this text (a plain toast, or the app's toast with an icon). */
    protected void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(latestToast()));
    }

    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView custom = view == null ? null : (TextView) view.findViewById(R.id.toast_text);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** How many calls of this action reached the server. */
    protected int calls(String controller, String action) {
        int n = 0;
        for (String line : server.log()) {
            if (line.equalsIgnoreCase("POST " + controller + "/" + action)) {
                n++;
            }
        }
        return n;
    }

    /** The page at this address, as the server answers it. */
    protected static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page the web screen opened by this intent loads. */
    protected static String page(Intent intent) throws Exception {
        WebView web = Robolectric.buildActivity(SPCommonWebActivity.class, intent).setup().get().findViewById(R.id.wv_common_web);
        return read(shadowOf(web).getLastLoadedUrl());
    }
}
