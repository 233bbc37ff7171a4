/*
 * Counts down against the elapsed-realtime clock rather than by adding up ticks, so each redraw
 * shows the true time left even when a post runs late. start fixes the end time and runs the first
 * tick at once; each tick redraws and posts the next until zero or stop.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Counts a time down to zero, showing the time left as hours:minutes:seconds, once a second.
 */
public class CountdownView extends AppCompatTextView {

    private long endAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endAt - SystemClock.elapsedRealtime());
            show(left);
            if (running && left > 0) {
                // Waits at most a second, and less when under a second is left, so the last tick
                // lands on zero.
                postDelayed(this, Math.min(1000, left));
            } else {
                running = false;
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down the given milliseconds (a new start replaces the running one). */
    public void start(long millis) {
        removeCallbacks(tick);
        endAt = SystemClock.elapsedRealtime() + Math.max(0, millis);
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    private void show(long millis) {
        long seconds = millis / 1000;
        // Hours are not wrapped at 24: 90061000 ms shows 25:01:01.
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending post, so a countdown still marked running restarts its
        // ticks here.
        if (running) {
            tick.run();
        }
    }
}
