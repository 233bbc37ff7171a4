package com.valvitor.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.valvitor.mall.service.RedEnvelopesService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README: "Start"): the host's part of starting the app as its users do. With the shop
 * server stand-in running (ServerTestCase), it launches SplashActivity, accepts the agreement if
 * the splash shows it, opens the main screen the splash starts (and the service that one starts),
 * and writes a screenshot of it to target/main-screen.png. Not a test: surefire runs it only when
 * named (-Dtest=StartApp).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        waitFor(() -> splash.isFinishing() || shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (!splash.isFinishing() && agreement != null && agreement.isShowing()) {
            agreement.getContentView().findViewById(R.id.bt_popuwindow_service_agreement_agree).performClick();
            waitFor(splash::isFinishing);
        }
        Intent main = shadowOf(splash).getNextStartedActivity();
        SPMainActivity activity = Robolectric.buildActivity(SPMainActivity.class, main).setup().get();
        // the system's part of startService: the envelope service the main screen starts
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(RedEnvelopesService.class, service).create().startCommand(0, 1);
        }
        // let the main screen's first replies arrive
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen: " + file.getAbsolutePath());
    }
}
