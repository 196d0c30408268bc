package com.garrorel.autoclicker.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** A finger on the overlay, for the tests that drive MainViewService's windows. */
public final class OverlayInput {

    private OverlayInput() {
    }

    /** Taps an overlay control, then waits out the overlay's 800 ms debounce. */
    public static void tap(View control) {
        control.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    public static void touch(View view, int action, float x, float y) {
        touch(view, action, x, y, x, y);
    }

    /** A touch at x,y in the view while the finger is at rawX,rawY on the screen. */
    public static void touch(View view, int action, float x, float y, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        event.setLocation(x, y);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drawn through the given x,y points, e.g. on the curve layer. */
    public static void draw(View view, float... xy) {
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
