/*
 * Exercises MainViewService's overlay editing: adding, removing and capping click, swipe and curve
 * actions, dragging markers, and the per-target dialog that stores delay, unit and repetitions in
 * shared preferences. startOverlay writes the mode preferences, then creates and starts the
 * service through a ServiceController, which tearDown destroys. The static actionList is cleared
 * around each test. Input goes through OverlayInput's tap, touch and draw. windows() reads the
 * views held by the shadow window manager, so tests can check which markers and drawing layers are
 * on screen. Expected coordinates are the marker window's position plus the drag distance plus a
 * fixed 105.
 */
package com.garrorel.autoclicker.utils;

import static com.garrorel.autoclicker.utils.OverlayInput.draw;
import static com.garrorel.autoclicker.utils.OverlayInput.tap;
import static com.garrorel.autoclicker.utils.OverlayInput.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrorel.autoclicker.AppStart;
import com.garrorel.autoclicker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** Editing the overlay's targets, swipes and curves, and the per-target dialog. */
@RunWith(RobolectricTestRunner.class)
public class OverlayEditingTest {

    private Application app;
    private SharedPreferences prefs;
    /**
     * Kept so tearDown can destroy the service; it stays null if a test never starts one.
     */
    private ServiceController<MainViewService> controller;
    private MainViewService overlay;

    @Before
    public void setUp() {
        MainViewService.actionList.clear();
        app = RuntimeEnvironment.getApplication();
        AppStart.grantPermissions(app);
        // The same preferences file the service reads and the target dialog writes to, checked
        // after each save.
        prefs = app.getSharedPreferences("Toucher_SharedPref", 0);
    }

    @After
    public void tearDown() {
        // Skips destroy when no service was started.
        if (controller != null) {
            controller.destroy();
        }
        MainViewService.actionList.clear();
    }

    @Test
    public void addRemoveSwipeCurveDragAndTheTargetDialog() {
        startOverlay(true);
        // The default target's dialog opens at start: a delay, its unit and repetitions.
        assertEquals("View : 0", dialogText(R.id.title_dilaog));
        // Delay 300 with unit position 1 and 3 repetitions; each value is stored under a key
        // ending in the target index 0.
        saveDialog("300", 1, "3");
        assertEquals(300, prefs.getInt("Intervaltime_Multivalue0", 0));
        assertEquals(1, prefs.getInt("Spinner_Multivalue0", 0));
        assertEquals(3, prefs.getInt("No_of_Repetations0", 0));
        // Saving closes the dialog and shows the toolbar again.
        assertFalse(overlay.settingsDialog.isShowing());
        assertEquals(View.VISIBLE, overlay.floatingView.getVisibility());

        // Add creates a click at index 1 with its own marker window.
        tap(overlay.addButton);
        View added = overlay.viewHolders.get(1).markerView;
        assertEquals("click", MainViewService.actionList.get(1).type);
        assertTrue(windows().contains(added));
        // Each new target opens its dialog, so cancel closes it before the next tap.
        tap(dialogView(R.id.cancle_dia));
        // Remove takes the added click and also its window.
        tap(overlay.removeButton);
        assertEquals(1, MainViewService.actionList.size());
        assertFalse(windows().contains(added));

        tap(overlay.swipeButton);
        tap(dialogView(R.id.cancle_dia));
        assertEquals("swipe", MainViewService.actionList.get(1).type);
        // A swipe has two windows, the source marker and the destination marker.
        assertTrue(windows().contains(overlay.viewHolders.get(1).srcView));
        assertTrue(windows().contains(overlay.viewHolders.get(1).destView));

        drawCurve(100, 100, 150, 160, 200, 250);
        assertEquals(3, MainViewService.actionList.size());
        assertEquals("curve", MainViewService.actionList.get(2).type);
        // The curve's pathJson holds the drawn coordinates, such as 200; afterwards the drawing
        // layer is gone and a marker stands in its place.
        assertTrue(MainViewService.actionList.get(2).pathJson.contains("200"));
        assertFalse(windows().contains(overlay.curveView));
        assertTrue(windows().contains(overlay.viewHolders.get(2).markerView));

        // Dragging the default target by (100, 50) moves the point its click taps.
        View target = overlay.viewHolders.get(0).markerView;
        touch(target, MotionEvent.ACTION_DOWN, 10, 10);
        touch(target, MotionEvent.ACTION_MOVE, 110, 60);
        touch(target, MotionEvent.ACTION_UP, 110, 60);
        // The window starts at 500 and the finger moves from (10, 10) to (110, 60), so startX is
        // 500 + 100 + 105 = 705 and startY is 500 + 50 + 105 = 655.
        assertEquals(500 + 100 + 105, MainViewService.actionList.get(0).startX);
        assertEquals(500 + 50 + 105, MainViewService.actionList.get(0).startY);
        // A drag does not open the target dialog.
        assertFalse(overlay.settingsDialog.isShowing());
    }

    @Test
    public void targetDialogRefusesADelayUnderFiftyMilliseconds() {
        startOverlay(true);
        // At unit position 0, 30 ms is below the 50 ms floor. The save is refused with a toast,
        // the field resets to 50, the dialog stays open and nothing is stored.
        saveDialog("30", 0, "2");
        assertEquals("You cannot keep delay less than 50ms", ShadowToast.getTextOfLatestToast());
        assertEquals("50", dialogText(R.id.specific_multiinterval));
        assertTrue(overlay.settingsDialog.isShowing());
        assertFalse(prefs.contains("Intervaltime_Multivalue0"));
        assertFalse(prefs.contains("No_of_Repetations0"));

        // In seconds there is no floor; empty fields store the defaults.
        saveDialog("1", 1, "");
        // Delay 1 at unit position 1 is accepted, and the empty repetitions field stores 1.
        assertEquals(1, prefs.getInt("Intervaltime_Multivalue0", 0));
        assertEquals(1, prefs.getInt("Spinner_Multivalue0", 0));
        assertEquals(1, prefs.getInt("No_of_Repetations0", 0));
        tap(overlay.addButton);
        saveDialog("", 0, "");
        // An empty delay at unit position 0 stores 125 for the new target at index 1.
        assertEquals(125, prefs.getInt("Intervaltime_Multivalue1", 0));
        assertFalse(overlay.settingsDialog.isShowing());
    }

    @Test
    public void addingStopsAtFifteenActionsOfAnyKind() {
        startOverlay(true);
        tap(dialogView(R.id.cancle_dia));
        // The default target plus 14 adds makes 15 actions.
        for (int i = 1; i < 15; i++) {
            tap(overlay.addButton);
            tap(dialogView(R.id.cancle_dia));
        }
        assertEquals(15, MainViewService.actionList.size());
        // Marker ids equal positions, so the fifteenth marker has id 14.
        assertEquals(14, overlay.viewHolders.get(14).markerView.getId());

        // The cap applies to add, swipe and curve alike; resetting toasts first makes sure each
        // check sees a fresh toast.
        for (View add : new View[] {overlay.addButton, overlay.swipeButton, overlay.curveButton}) {
            ShadowToast.reset();
            tap(add);
            assertEquals("you can't add more then 15 views", ShadowToast.getTextOfLatestToast());
            assertEquals(15, MainViewService.actionList.size());
        }
        // Refused adds open no dialog.
        assertFalse(overlay.settingsDialog.isShowing());
    }

    @Test
    public void removeTakesTheLastActionAndIdsStayEqualToPositions() {
        startOverlay(true);
        tap(dialogView(R.id.cancle_dia));
        tap(overlay.swipeButton);
        tap(dialogView(R.id.cancle_dia));
        drawCurve(100, 100, 180, 220);
        View curve = overlay.viewHolders.get(2).markerView;
        View swipeEnd = overlay.viewHolders.get(1).destView;

        // The first remove takes the curve's marker; the second takes the whole swipe, including
        // its destination marker.
        tap(overlay.removeButton);
        assertFalse(windows().contains(curve));
        tap(overlay.removeButton);
        assertFalse(windows().contains(swipeEnd));
        assertEquals(1, MainViewService.actionList.size());

        // The next target takes position 1 and id 1, so dragging it moves its own action.
        tap(overlay.addButton);
        tap(dialogView(R.id.cancle_dia));
        View again = overlay.viewHolders.get(1).markerView;
        assertEquals(1, again.getId());
        touch(again, MotionEvent.ACTION_DOWN, 10, 10);
        touch(again, MotionEvent.ACTION_MOVE, 90, 10);
        touch(again, MotionEvent.ACTION_UP, 90, 10);
        // The default target is unmoved at 500 + 105 = 605. The new one, whose window starts at
        // 530, moved by 90 - 10 = 80, which gives 715.
        assertEquals(605, MainViewService.actionList.get(0).startX);
        assertEquals(530 + 80 + 105, MainViewService.actionList.get(1).startX);
    }

    @Test
    public void aCurveWithoutWidthAndHeightIsRefused() {
        startOverlay(true);
        tap(dialogView(R.id.cancle_dia));
        // Both points have y 300, so the curve has width but no height and is refused. The drawing
        // layer and its container are removed and no action is added.
        drawCurve(100, 300, 400, 300);
        assertEquals("Point is not allowed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MainViewService.actionList.size());
        assertFalse(windows().contains(overlay.curveView));
        assertFalse(windows().contains(overlay.curveContainer));
    }

    @Test
    public void aShortStillTapOnATargetOpensItsDialogAndDragsStopAtTheEdge() {
        // Single mode: both flags are false and "which" is "single".
        startOverlay(false);
        tap(dialogView(R.id.cancle_dia));
        View target = overlay.viewHolders.get(0).markerView;

        touch(target, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of only (2, 1) between down and up counts as a tap. The dialog opens, the marker
        // and toolbar hide, and the action keeps 605.
        touch(target, MotionEvent.ACTION_UP, 12, 11);
        assertTrue(overlay.settingsDialog.isShowing());
        assertEquals("View : 0", dialogText(R.id.title_dilaog));
        assertEquals(View.GONE, target.getVisibility());
        assertEquals(View.GONE, overlay.floatingView.getVisibility());
        assertEquals(605, MainViewService.actionList.get(0).startX);
        tap(dialogView(R.id.cancle_dia));

        // A move past the left edge is not applied; the next one within the screen is.
        touch(target, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving to -600 gives dx -610, which would put the window at -110, so x stays 500.
        touch(target, MotionEvent.ACTION_MOVE, -600, 20);
        assertEquals(500, overlay.markerParams.x);
        // Moving to (-200, 20) stays on screen: x becomes 500 - 210 = 290 and y becomes 500 + 10 =
        // 510, and the action adds 105 to each.
        touch(target, MotionEvent.ACTION_MOVE, -200, 20);
        touch(target, MotionEvent.ACTION_UP, -200, 20);
        assertEquals(290 + 105, MainViewService.actionList.get(0).startX);
        assertEquals(510 + 105, MainViewService.actionList.get(0).startY);
        assertFalse(overlay.settingsDialog.isShowing());

        // A quick 90 px drag: the window follows the finger, so only the screen point moves.
        touch(target, MotionEvent.ACTION_DOWN, 10, 10, 10, 10);
        touch(target, MotionEvent.ACTION_MOVE, 10, 10, 100, 10);
        touch(target, MotionEvent.ACTION_UP, 10, 10, 100, 10);
        // The earlier 290 plus the 90 px change in the second coordinate pair gives 380, and the
        // tap dialog stays closed.
        assertEquals(380 + 105, MainViewService.actionList.get(0).startX);
        assertFalse(overlay.settingsDialog.isShowing());
    }

    /** The mode keys the home toggles store (premium swipe or plain single), then the service. */
    private void startOverlay(boolean swipeWithMulti) {
        // commit writes synchronously, so the service created next reads these values.
        prefs.edit().putBoolean("MultiORNot", swipeWithMulti).putBoolean("swipe_with_multi", swipeWithMulti)
                .putString("which", swipeWithMulti ? "swipe_with_multi" : "single").commit();
        // The service is built with an explicit intent; idling afterwards lets posted setup, such
        // as the default target's dialog, run before the test looks.
        controller = Robolectric.buildService(MainViewService.class, new Intent(app, MainViewService.class))
                .create().startCommand(0, 0);
        idle();
        overlay = controller.get();
    }

    /** Taps the curve button and draws the points on the drawing layer it adds. */
    private void drawCurve(float... points) {
        tap(overlay.curveButton);
        MainViewService.CurveDrawView layer = overlay.curveView;
        assertTrue(windows().contains(layer));
        // Advancing 100 ms lets queued work run, and canvasBitmap must exist before any points are
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(overlay.canvasBitmap);
        draw(layer, points);
    }

    /**
     * Fills in the delay text, the unit spinner position and the repetitions, then taps save.
     */
    private void saveDialog(String delay, int unit, String repetitions) {
        ((EditText) dialogView(R.id.specific_multiinterval)).setText(delay);
        ((Spinner) dialogView(R.id.multi_spinner_single)).setSelection(unit);
        ((EditText) dialogView(R.id.no_of_repetitions)).setText(repetitions);
        tap(dialogView(R.id.save_dia));
    }

    private View dialogView(int id) {
        // Looks up the id in the current settingsDialog, which is null if the dialog has no such
        // view.
        return overlay.settingsDialog.findViewById(id);
    }

    private String dialogText(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    private List<View> windows() {
        // Reads the window manager the service itself uses, so the list shows the overlay's
        // current windows.
        ShadowWindowManagerImpl shadow = Shadow.extract(overlay.windowManager);
        return shadow.getViews();
    }

    private static void idle() {
        // Runs the tasks due now on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
