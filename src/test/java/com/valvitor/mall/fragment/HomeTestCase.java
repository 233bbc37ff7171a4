package com.valvitor.mall.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.ServerTestCase;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.model.OpenfunctionalModel;
import com.valvitor.mall.server.MallServer;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Opens the main screen as the splash does: the server's switches saved, the report area's name handed on. */
public abstract class HomeTestCase extends ServerTestCase {

    protected SPMainActivity openMain() throws Exception {
        for (Class<?> tab : new Class<?>[]{WJFragmentOne.class, SPFindFragment.class, WJPersonFragment.class}) {
            java.lang.reflect.Field field = tab.getDeclaredField("mFragment");
            field.setAccessible(true);
            field.set(null, null); // the tabs are kept in statics, which outlive a test's app
        }
        PinBaFragmentOne.mFragment = null;
        MembershipUpgradeFragment.mFragment = null;
        JsonObject switches = server.table("switches").get(0);
        SPSaveData.initOpenfunctionalModel(new Gson().fromJson(switches, OpenfunctionalModel.class));
        JsonObject info = server.table("index_info").get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPMainActivity.class)
                .putExtra("rePortAreaBgColor", MallServer.str(info, "declaration_bgcolor"))
                .putExtra("rePortAreaTitle", MallServer.str(info, "declaration_name"));
        return openClosedAfter(SPMainActivity.class, intent);
    }

    /** The next screen the app opened (null when none; the system's permission requests are passed over). */
    protected static Intent started() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    protected static boolean opened(Class<?> screen) {
        Intent intent = started();
        return intent != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    /** The text view under root showing this text (null when none). */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps what shows the text (the nearest view around it that takes taps). */
    protected static void tap(View root, String text) {
        View view = text(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger dragging down the view from its top (a pull to refresh). */
    protected static void pull(View view) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 700; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the spinner's way down
        // this host draws no frames, so the spinner hears of its animation's end as a drawn frame would tell it
        View spinner = ((ViewGroup) view).getChildAt(1);
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }
}
