/*
 * Tests the splash screen's launch paths against the test server. A first launch shows the
 * agreement popup and stores the acceptance, declining the agreement exits the process, and later
 * launches go straight to the main screen. Each test builds the splash with a launcher intent,
 * waits on the main looper for the server's replies, and checks the intents the splash started.
 */
package com.valvitor.mall;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.server.MallServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ServerTestCase {

    /**
     * The launcher action and category make this look like a tap on the app's icon.
     */
    private SplashActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    private PopupWindow agreement(SplashActivity splash) throws Exception {
        // The popup appears only after the looper has run, so the test waits for it rather than
        // reading it right after setup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertFalse(splash.isFinishing());
        return popup;
    }

    @Test
    public void firstLaunchAsksTheAgreementAcceptingOpensTheMainScreenLaterLaunchesSkipIt() throws Exception {
        SplashActivity splash = launch();
        PopupWindow popup = agreement(splash);
        TextView content = popup.getContentView().findViewById(R.id.tv_popuwindow_service_agreement_content);
        assertEquals("欢迎使用本商城！使用前请阅读《用户协议》，同意后开始使用。", content.getText().toString());
        // The point label from the server is already stored before the agreement is answered.
        assertEquals("积分", SPSaveData.getString(splash, "point"));

        popup.getContentView().findViewById(R.id.bt_popuwindow_service_agreement_agree).performClick();
        waitFor(splash::isFinishing);
        // Accepting stores 1 under isFirstLoadApp, and the later launch below relies on that to
        // skip the popup.
        assertEquals(1, (int) SPSaveData.getInteger(splash, "isFirstLoadApp", 0));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(SPMainActivity.class.getName(), main.getComponent().getClassName());
        String title = MallServer.str(server.table("index_info").get(0), "declaration_name");
        // The main screen receives the declaration title from the server's index_info row as an
        // extra.
        assertEquals(title, main.getStringExtra("rePortAreaTitle"));

        SplashActivity again = launch();
        waitFor(again::isFinishing);
        // There is still one agreement_mess call across both launches, so the second launch never
        // asked for the agreement.
        assertEquals(1, calls("index", "agreement_mess"));
        assertEquals(SPMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningTheAgreementQuitsTheApp() throws Exception {
        SplashActivity splash = launch();
        PopupWindow popup = agreement(splash);
        SecurityManager before = System.getSecurityManager();
        // The security manager turns System.exit into an exception that carries its status, and
        // its empty checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            popup.getContentView().findViewById(R.id.bt_popuwindow_service_agreement_cancle).performClick();
            // Reached only if the cancel click returned without calling System.exit.
            fail("the app did not quit");
        } catch (SecurityException quit) {
            assertEquals("exit 0", quit.getMessage());
        } finally {
            // Restored so that later tests run with the previous security manager.
            System.setSecurityManager(before);
        }
        // Declining stores nothing and starts no activity, so the next launch asks again.
        assertEquals(0, (int) SPSaveData.getInteger(splash, "isFirstLoadApp", 0));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingAndReturningWhileTheRequestsRunOpensTheMainScreenOnce() throws Exception {
        SPSaveData.putValue(RuntimeEnvironment.getApplication(), "isFirstLoadApp", 1);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Pausing and resuming while the requests are still running must not start the chain a
        // second time.
        controller.pause().resume();
        SplashActivity splash = controller.get();
        waitFor(splash::isFinishing);
        // After the splash finishes, the looper keeps running for one more second, so a second
        // start would have time to happen.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(SPMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second next-started intent would mean the main screen was started twice, and
        // getindexinfo must also have been called only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(1, calls("index", "getindexinfo"));
    }
}
