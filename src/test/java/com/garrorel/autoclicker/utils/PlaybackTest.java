/*
 * Robolectric tests of playback, run with native graphics so gesture paths have real bounds and
 * lengths. Each test writes settings to the "Toucher_SharedPref" preferences before the overlay
 * starts, then sets up actions through the overlay's dialog fields and buttons. Play then
 * dispatches gestures through the MainServiceforTouch connected in setUp. gestures() turns the
 * dispatched gestures into strings, and timing is checked by advancing the main looper clock in
 * millisecond steps.
 */
package com.garrorel.autoclicker.utils;

import static com.garrorel.autoclicker.utils.OverlayInput.draw;
import static com.garrorel.autoclicker.utils.OverlayInput.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.garrorel.autoclicker.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Playback: the overlay's play button replays the recorded actions through the connected touch
 * service, whose dispatched gestures Robolectric records.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {

    /**
     * The gesture the first, default marker plays with no settings changed, in gestures()' format:
     * a 1 ms tap at 605,605.
     */
    private static final String DEFAULT_TAP = "tap 605,605 1ms";

    private Context app;
    private SharedPreferences prefs;
    private MainServiceforTouch touch;

    @Before
    public void setUp() {
        MainViewService.actionList.clear();
        app = RuntimeEnvironment.getApplication();
        AppStart.grantPermissions(app);
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = app.getSharedPreferences("Toucher_SharedPref", 0);
        // The system connects the enabled accessibility service.
        touch = Robolectric.buildService(MainServiceforTouch.class).create().get();
        touch.onServiceConnected();
    }

    @After
    public void tearDown() {
        MainViewService.actionList.clear();
        // Nulls the static instance so the touch service connected here does not carry into the
        // next test.
        MainServiceforTouch.instance = null;
    }

    @Test
    public void playReplaysTapsSwipesAndCurvesInOrderWithRepetitions() {
        // Multi mode with the swipe button enabled. The 300 ms swipe duration is the length of
        // both strokes expected below.
        prefs.edit().putBoolean("MultiORNot", true).putBoolean("swipe_with_multi", true)
                .putInt("swipe_duration", 300).commit();
        MainViewService overlay = startOverlay();
        // The default click's dialog is open: it repeats twice.
        overlay.repetitionInput.setText("2");
        // Saving with repetition 2 makes the default tap play twice per pass.
        tap(overlay.saveButton);
        tap(overlay.swipeButton);
        tap(overlay.saveButton);
        tap(overlay.curveButton);
        // The curve passes through 100,100, 150,200 and 220,260. gestures() reports only its ends,
        // 100,100->220,260.
        draw(overlay.curveView, 100, 100, 150, 200, 220, 260);

        // performClick skips tap's debounce wait, so the 800 ms that follow cover playback alone.
        // In that time one full pass (2 taps, swipe, curve) plays and the next pass starts with 2
        // more taps, 6 gestures in all.
        overlay.playButton.performClick();
        idleFor(800);

        String swipe = "stroke 615,615->615,415 300ms";
        String curve = "stroke 100,100->220,260 300ms";
        assertEquals(Arrays.asList(DEFAULT_TAP, DEFAULT_TAP, swipe, curve, DEFAULT_TAP, DEFAULT_TAP), gestures());
        // While playing, play is hidden and the add and setting buttons are disabled.
        assertEquals(View.GONE, overlay.playButton.getVisibility());
        assertFalse(overlay.addButton.isEnabled());
        assertFalse(overlay.settingButton.isEnabled());

        overlay.pauseButton.performClick();
        // Two seconds after pause the count is still 6, and the controls come back.
        idleFor(2000);
        assertEquals(6, gestures().size());
        assertEquals(View.VISIBLE, overlay.playButton.getVisibility());
        assertTrue(overlay.addButton.isEnabled() && overlay.settingButton.isEnabled());
    }

    @Test
    public void cycleAndDurationModesStopByThemselves() {
        // Stop_Multi_Value 3 with Cycle_MultiNumber 2 stops after two passes, as the expected
        // sequence shows.
        prefs.edit().putBoolean("MultiORNot", true)
                .putInt("Stop_Multi_Value", 3).putInt("Cycle_MultiNumber", 2).commit();
        MainViewService overlay = startOverlay();
        overlay.repetitionInput.setText("2");
        tap(overlay.saveButton);
        // The second marker plays at 615,615.
        tap(overlay.addButton);
        tap(overlay.saveButton);

        // Two passes over [first click twice, second click once].
        overlay.playButton.performClick();
        // 10 s is far past the end of both passes, so the count and the restored buttons show the
        // run stopped by itself.
        idleFor(10_000);
        String second = "tap 615,615 1ms";
        assertEquals(Arrays.asList(DEFAULT_TAP, DEFAULT_TAP, second, DEFAULT_TAP, DEFAULT_TAP, second), gestures());
        assertEquals(View.VISIBLE, overlay.playButton.getVisibility());
        assertEquals(View.GONE, overlay.pauseButton.getVisibility());

        // Two seconds, one action every 500 ms.
        prefs.edit().putInt("Stop_Multi_Value", 2).putString("Duration_MultiTime", "00:00:02")
                .putInt("Intervaltime_Multivalue", 500).commit();
        // Two seconds at 500 ms per action gives 4 more gestures, making 6 + 4 = 10 in all.
        overlay.playButton.performClick();
        idleFor(10_000);
        assertEquals(6 + 4, gestures().size());
        assertEquals(View.VISIBLE, overlay.playButton.getVisibility());
        assertTrue(overlay.settingButton.isEnabled());
    }

    @Test
    public void longPressHoldsEachTapForASecond() {
        // A long-press of 1000 becomes each tap's stroke duration.
        prefs.edit().putInt("isLongpress", 1000).commit();
        MainViewService overlay = startOverlay();
        tap(overlay.saveButton);

        overlay.playButton.performClick();
        // 125 ms is enough for the first tap only.
        idleFor(125);

        assertEquals(Collections.singletonList("tap 605,605 1000ms"), gestures());
    }

    @Test
    public void eachActionWaitsItsOwnDelayInItsOwnUnit() {
        prefs.edit().putBoolean("MultiORNot", true).commit();
        MainViewService overlay = startOverlay();
        // Position 1 of the unit spinner makes the first marker's "1" mean 1000 ms, as the waits
        // below show. idleFor(0) runs main-looper work the selection posted before the field is
        // set.
        overlay.intervalUnitSpinner.setSelection(1);
        idleFor(0);
        overlay.intervalInput.setText("1");
        tap(overlay.saveButton);
        tap(overlay.addButton);
        overlay.intervalInput.setText("200");
        tap(overlay.saveButton);

        overlay.playButton.performClick();
        // This discards the time to the first gesture; the waits between later gestures are what
        // the test measures.
        waitForNextGesture();

        // After the first click: 1 second; after the second: 200 ms.
        assertEquals(1000, waitForNextGesture());
        assertEquals(200, waitForNextGesture());
        // After the second click's 200 ms, playback wraps back to the first click, which waits
        // 1000 ms again.
        assertEquals(1000, waitForNextGesture());
    }

    @Test
    public void playRefusesWithoutTouchServiceOrWithoutActions() {
        prefs.edit().putBoolean("MultiORNot", true).commit();
        MainViewService overlay = startOverlay();
        tap(overlay.saveButton);

        AccessibilityManager manager = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With no enabled accessibility services, play refuses with a toast and stays visible.
        shadowOf(manager).setEnabledAccessibilityServiceList(Collections.emptyList());
        tap(overlay.playButton);
        assertEquals("Please restart the application and allow all permissions", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, overlay.playButton.getVisibility());

        // Touch service on again, but the only marker removed: nothing to play, and the
        // controls stay usable. The overlay may run without the home screen (restarted sticky).
        AppStart.grantPermissions(app);
        // Removing the only marker leaves nothing to play.
        tap(overlay.removeButton);
        tap(overlay.playButton);
        assertEquals("Try again after adding the clicker", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, overlay.playButton.getVisibility());
        assertTrue(overlay.addButton.isEnabled() && overlay.settingButton.isEnabled());
        // Neither refusal dispatches a gesture.
        assertEquals(0, gestures().size());
    }

    @Test
    public void exitOrOpenDuringPlaybackStopsIt() {
        MainViewService overlay = startOverlay();
        tap(overlay.saveButton);
        overlay.playButton.performClick();
        idleFor(800);
        int played = gestures().size();

        // The system destroys the stopped service later; the play loop must not outlive exit.
        overlay.exitButton.performClick();
        // The 1000 ms after exit bring no new gestures, even though the service is not yet
        // destroyed.
        idleFor(1000);

        assertEquals(played, gestures().size());
        assertTrue(shadowOf(overlay).isStoppedBySelf());

        // A timed run left through the open button ends with the destroyed service.
        prefs.edit().putInt("Stop_Multi_Value", 2).putString("Duration_MultiTime", "00:00:05").commit();
        ServiceController<MainViewService> timed = Robolectric.buildService(MainViewService.class).create().startCommand(0, 0);
        idleFor(0);
        tap(timed.get().saveButton);
        timed.get().playButton.performClick();
        idleFor(800);
        played = gestures().size();
        timed.get().openButton.performClick();
        timed.destroy();
        // 5000 ms covers the rest of the timed run; no gesture follows open and destroy.
        idleFor(5000);

        assertEquals(played, gestures().size());
    }

    private MainViewService startOverlay() {
        // Built with no intent. idleFor(0) lets the start-up work, including the first target's
        // dialog, run before the test uses the overlay.
        MainViewService overlay = Robolectric.buildService(MainViewService.class).create().startCommand(0, 0).get();
        idleFor(0);
        return overlay;
    }

    /** The dispatched gestures: "tap x,y Nms" or "stroke x,y->x,y Nms" (start and end). */
    private List<String> gestures() {
        List<String> out = new ArrayList<>();
        for (ShadowAccessibilityService.GestureDispatch dispatch : shadowOf(touch).getGesturesDispatched()) {
            // Only each dispatch's first stroke is read.
            GestureDescription.StrokeDescription stroke = dispatch.description().getStroke(0);
            Path path = stroke.getPath();
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            // A single-point path has zero-size bounds and is reported as a tap at its left, top
            // corner.
            if (bounds.width() == 0 && bounds.height() == 0) {
                out.add("tap " + (int) bounds.left + "," + (int) bounds.top + " " + stroke.getDuration() + "ms");
            } else {
                PathMeasure measure = new PathMeasure(path, false);
                float[] start = new float[2];
                float[] end = new float[2];
                // Distance 0 gives the stroke's start and getLength() its end, each truncated to
                // int. The swipe test's path gives "stroke 615,615->615,415 300ms".
                measure.getPosTan(0, start, null);
                measure.getPosTan(measure.getLength(), end, null);
                out.add("stroke " + (int) start[0] + "," + (int) start[1] + "->" + (int) end[0] + ","
                        + (int) end[1] + " " + stroke.getDuration() + "ms");
            }
        }
        return out;
    }

    /** Milliseconds until the next gesture is dispatched. */
    private int waitForNextGesture() {
        int count = shadowOf(touch).getGesturesDispatched().size();
        int waited = 0;
        // Polls in 1 ms steps, so the result is exact to the millisecond. It returns 5000 if no
        // gesture comes within 5 s, which lets a stalled run fail its assertion instead of looping
        // forever.
        while (shadowOf(touch).getGesturesDispatched().size() == count && waited < 5000) {
            idleFor(1);
            waited++;
        }
        return waited;
    }

    private void idleFor(long millis) {
        // Advances the main looper clock by millis, running every task that falls due on the way.
        // With 0 it runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
