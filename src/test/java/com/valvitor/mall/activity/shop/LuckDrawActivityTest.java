/*
 * Runs the lucky-draw screen under Robolectric's fake main-looper clock. It taps go and checks
 * that the highlight frame moves, then that it comes to rest on the last of the panel's twelve
 * cells. frameOn turns the frame's margins, size and translation into a centre point and tests
 * that point against a cell's bounds.
 */
package com.valvitor.mall.activity.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvitor.mall.R;
import com.valvitor.mall.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LuckDrawActivityTest extends ServerTestCase {

    @Test
    public void goRunsTheFrameRoundThePanelAndStopsOnACell() {
        LuckDrawActivity activity = Robolectric.buildActivity(LuckDrawActivity.class).setup().get();
        // Idling runs the layout work the setup posted, so the cells have real bounds before
        // frameOn reads them.
        shadowOf(getMainLooper()).idle();
        ViewGroup panel = activity.findViewById(R.id.luck_drawa_twelevluck);
        View frame = activity.findViewById(R.id.iv_luck_drawa_work_kuang);
        assertEquals(12, panel.getChildCount());
        assertTrue(frameOn(panel.getChildAt(0), frame));

        activity.findViewById(R.id.iv_luck_drawa_go).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // Half a second into the run, a non-zero sum of both translations means the frame has left
        // its start cell.
        assertNotEquals(0f, frame.getTranslationX() + frame.getTranslationY());
        // Three more seconds on the fake clock are expected to end the run with the frame on child
        // index 11.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(frameOn(panel.getChildAt(11), frame));
    }

    /** Whether the frame's middle lies on the cell. */
    private static boolean frameOn(View cell, View frame) {
        // The cast requires the frame's parent to be a FrameLayout; any other layout params would
        // throw ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
        // Example: leftMargin 10, width 40 and translationX 30 give x = 10 + 20 + 30 = 60.
        float x = params.leftMargin + params.width / 2f + frame.getTranslationX();
        float y = params.topMargin + params.height / 2f + frame.getTranslationY();
        // The comparisons are strict, so a centre lying exactly on a cell edge counts as off the
        // cell.
        return x > cell.getLeft() && x < cell.getRight() && y > cell.getTop() && y < cell.getBottom();
    }
}
