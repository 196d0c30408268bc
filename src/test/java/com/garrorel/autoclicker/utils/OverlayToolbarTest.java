/*
 * Robolectric tests of MainViewService's overlay toolbar. They check control visibility, which
 * views sit in the window manager, whether the service stops itself, and which activities it
 * starts. Each test builds the home screen, clicks one of its mode toggles, and creates the
 * overlay service from the service intent that click sent (startFromHome). Taps go through
 * OverlayInput, which idles the main looper past the debounce after each click.
 * MainViewService.actionList and MainServiceforTouch.instance are static and outlive a test, so
 * setUp and tearDown reset them.
 */
package com.garrorel.autoclicker.utils;

import static com.garrorel.autoclicker.utils.OverlayInput.tap;
import static com.garrorel.autoclicker.utils.OverlayInput.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrorel.autoclicker.AppStart;
import com.garrorel.autoclicker.R;
import com.garrorel.autoclicker.activity.Main_Screen;
import com.garrorel.autoclicker.activity.SettingScreen;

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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The overlay toolbar of MainViewService. */
@RunWith(RobolectricTestRunner.class)
public class OverlayToolbarTest {

    /**
     * The Main_Screen and service controller from the latest startFromHome call; tests later read
     * the home toggle's text and destroy the service through them.
     */
    private Application app;
    private Main_Screen home;
    private ServiceController<MainViewService> controller;

    @Before
    public void setUp() {
        // Actions left in the static list by an earlier test would otherwise appear as targets in
        // this one.
        MainViewService.actionList.clear();
        app = RuntimeEnvironment.getApplication();
        AppStart.grantPermissions(app);
    }

    @After
    public void tearDown() {
        MainViewService.actionList.clear();
        // Clears the connected touch service so a test that never connects one doesn't see the one
        // from a previous test.
        MainServiceforTouch.instance = null;
    }

    @Test
    public void toolbarMinimisesCollapsesHidesTargetsAndExits() {
        // Multi mode starts with exactly one target, whose marker has its own window next to the
        // toolbar's.
        MainViewService overlay = startFromHome(R.id.text_multi);
        View target = overlay.viewHolders.get(0).markerView;
        assertTrue(windows(overlay).contains(overlay.floatingView));
        assertTrue(windows(overlay).contains(target));
        assertEquals(View.VISIBLE, overlay.floatingView.getVisibility());

        // The first minimise tap hides the setting, hide and remove buttons and squeezes add to
        // height 0. The second tap restores all of them.
        tap(overlay.minimiseButton);
        assertEquals(View.GONE, overlay.settingButton.getVisibility());
        assertEquals(View.GONE, overlay.hideButton.getVisibility());
        assertEquals(View.GONE, overlay.removeButton.getVisibility());
        assertEquals(0, overlay.addButton.getLayoutParams().height);
        tap(overlay.minimiseButton);
        assertEquals(View.VISIBLE, overlay.settingButton.getVisibility());
        assertEquals(View.VISIBLE, overlay.addButton.getVisibility());
        assertEquals(View.VISIBLE, overlay.removeButton.getVisibility());
        assertTrue(overlay.addButton.getLayoutParams().height > 0);

        // Close leaves only the collapsed bar.
        tap(overlay.closeButton);
        assertEquals(View.VISIBLE, overlay.collapseView.getVisibility());
        assertEquals(View.GONE, overlay.expandedContainer.getVisibility());
        View bar = overlay.floatingView.findViewById(R.id.root_container);
        // A touch from 40,40 to 42,41 moves only 2,1 px and counts as a tap that expands the bar
        // again. The drag test moves 60,80 px, which is not treated as a tap.
        touch(bar, MotionEvent.ACTION_DOWN, 40, 40);
        touch(bar, MotionEvent.ACTION_UP, 42, 41);
        assertEquals(View.GONE, overlay.collapseView.getVisibility());
        assertEquals(View.VISIBLE, overlay.expandedContainer.getVisibility());

        // Hide toggles the first target's visibility on each tap.
        tap(overlay.hideButton);
        assertEquals(View.GONE, target.getVisibility());
        tap(overlay.hideButton);
        assertEquals(View.VISIBLE, target.getVisibility());

        // Exit removes the target window, empties actionList, stops the service and sets the home
        // toggle back to "Enable". The bar's window is checked only after destroy.
        tap(overlay.exitButton);
        assertFalse(windows(overlay).contains(target));
        assertTrue(MainViewService.actionList.isEmpty());
        assertTrue(shadowOf(overlay).isStoppedBySelf());
        assertEquals("Enable", ((TextView) home.findViewById(R.id.text_multi)).getText().toString());
        controller.destroy();
        assertFalse(windows(overlay).contains(overlay.floatingView));
    }

    @Test
    public void exitDuringPlaybackStopsTheTaps() {
        MainServiceforTouch touch = Robolectric.buildService(MainServiceforTouch.class).create().get();
        // Called reflectively so the touch service counts as connected and its gestures are
        // recorded by the shadow.
        ReflectionHelpers.callInstanceMethod(touch, "onServiceConnected");
        MainViewService overlay = startFromHome(R.id.text_multi);
        // The 800 ms idle inside tap gives playback time to dispatch at least one gesture.
        tap(overlay.playButton);
        int played = shadowOf(touch).getGesturesDispatched().size();
        assertTrue(played > 0);

        // Exit is still live while playing; the system destroys the stopped service a moment later.
        overlay.exitButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // No gesture is dispatched in the 1000 ms after exit.
        assertEquals(played, shadowOf(touch).getGesturesDispatched().size());
        assertTrue(shadowOf(overlay).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void toolbarControlsShareAnEightHundredMillisecondDebounce() {
        MainViewService overlay = startFromHome(R.id.text_multi);
        // Three clicks with no idle between them. Only the first can act; hide and exit arrive
        // within its 800 ms window and are dropped, so the target stays visible and the service
        // keeps running.
        overlay.closeButton.performClick();
        overlay.hideButton.performClick();
        overlay.exitButton.performClick();
        View target = overlay.viewHolders.get(0).markerView;
        assertEquals(View.VISIBLE, target.getVisibility());
        assertTrue(windows(overlay).contains(target));
        assertFalse(shadowOf(overlay).isStoppedBySelf());

        // At 700 ms the window is still open, so this hide click is dropped as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        overlay.hideButton.performClick();
        assertEquals(View.VISIBLE, target.getVisibility());
        // The extra 100 ms brings the total to 800 ms, and the idle runs whatever is now due.
        // After that a hide click takes effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
        overlay.hideButton.performClick();
        assertEquals(View.GONE, target.getVisibility());
    }

    @Test
    public void singleModeNeverShowsTheEditingButtonsAndHideNeedsATarget() {
        MainViewService overlay = startFromHome(R.id.text_single);
        // Minimising and restoring in single mode does not bring back the multi-only editing
        // buttons.
        tap(overlay.minimiseButton);
        tap(overlay.minimiseButton);
        assertEquals(View.VISIBLE, overlay.settingButton.getVisibility());
        assertEquals(View.INVISIBLE, overlay.addButton.getVisibility());
        assertEquals(0, overlay.addButton.getLayoutParams().height);
        assertEquals(View.GONE, overlay.removeButton.getVisibility());
        assertEquals(View.GONE, overlay.swipeButton.getVisibility());
        assertEquals(View.GONE, overlay.curveButton.getVisibility());

        // Multi-swipe starts with no target at all: hide has nothing to act on.
        controller.destroy();
        // The first service is destroyed first, so startFromHome's new controller replaces a
        // service that is no longer running.
        MainViewService swipeOverlay = startFromHome(R.id.text_multi_Swipe);
        assertTrue(swipeOverlay.viewHolders.isEmpty());
        tap(swipeOverlay.hideButton);
        // The tap only shows this toast; there is no target to hide.
        assertEquals("No view added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsButtonsOpenTheSettingsScreen() {
        MainViewService overlay = startFromHome(R.id.text_multi);

        // While SettingScreen's ServiceSetting runs, the setting button opens nothing more.
        reportRunning(ServiceSetting.class);
        // With ServiceSetting reported as running, the tap starts no activity.
        tap(overlay.settingButton);
        assertNull(shadowOf(app).getNextStartedActivity());
        // No arguments clears the running-services list, so the next tap opens SettingScreen.
        reportRunning();
        tap(overlay.settingButton);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingScreen.class.getName(), settings.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a Service context
        // rather than an Activity.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(shadowOf(overlay).isStoppedBySelf());

        // The open button opens it too and ends the overlay, whose windows all go.
        View target = overlay.viewHolders.get(0).markerView;
        tap(overlay.openButton);
        assertEquals(SettingScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(overlay).isStoppedBySelf());
        controller.destroy();
        assertFalse(windows(overlay).contains(target));
        assertFalse(windows(overlay).contains(overlay.floatingView));
        assertTrue(MainViewService.actionList.isEmpty());
    }

    @Test
    public void draggingTheBarMovesItsWindowWithoutExpandingIt() {
        MainViewService overlay = startFromHome(R.id.text_multi);
        tap(overlay.closeButton);
        View bar = overlay.floatingView.findViewById(R.id.root_container);
        // floatingParams holds the bar window's position, which a drag shifts by the finger's
        // movement.
        int startX = overlay.floatingParams.x;
        int startY = overlay.floatingParams.y;

        touch(bar, MotionEvent.ACTION_DOWN, 100, 100);
        // Moving from 100,100 to 160,180 gives a delta of 60,80, added to x and y. The bar stays
        // collapsed.
        touch(bar, MotionEvent.ACTION_MOVE, 160, 180);
        touch(bar, MotionEvent.ACTION_UP, 160, 180);
        assertEquals(startX + 60, overlay.floatingParams.x);
        assertEquals(startY + 80, overlay.floatingParams.y);
        assertEquals(View.VISIBLE, overlay.collapseView.getVisibility());
        assertEquals(View.GONE, overlay.expandedContainer.getVisibility());

        // Up and to the left is a drag too.
        touch(bar, MotionEvent.ACTION_DOWN, 100, 100);
        // Moving from 100,100 to 40,60 gives -60,-40, which brings x back to startX.
        touch(bar, MotionEvent.ACTION_MOVE, 40, 60);
        touch(bar, MotionEvent.ACTION_UP, 40, 60);
        assertEquals(startX, overlay.floatingParams.x);
        assertEquals(View.VISIBLE, overlay.collapseView.getVisibility());
        assertEquals(View.GONE, overlay.expandedContainer.getVisibility());
    }

    /** Home's toggle starts the overlay; the service is created from the intent it sent. */
    private MainViewService startFromHome(int toggle) {
        // setup() drives the activity through create, start and resume. The idle then runs
        // whatever that posted to the main looper.
        home = Robolectric.buildActivity(Main_Screen.class).setup().get();
        idle();
        home.findViewById(toggle).performClick();
        Intent overlayIntent = null;
        // Drains every service intent the click started and keeps the last one aimed at
        // MainViewService. If there is none, the service is built with a null intent.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (MainViewService.class.getName().equals(intent.getComponent().getClassName())) {
                overlayIntent = intent;
            }
        }
        // startCommand(0, 0) passes flags 0 and start id 0 to onStartCommand.
        controller = Robolectric.buildService(MainViewService.class, overlayIntent).create().startCommand(0, 0);
        idle();
        MainViewService overlay = controller.get();
        // The first target opens its settings dialog at start; close it as the user would.
        if (overlay.settingsDialog.isShowing()) {
            // cancle_dia is the dialog's cancel control. Tapping it also waits out the debounce,
            // so the next toolbar tap in the test is not dropped.
            tap(overlay.settingsDialog.findViewById(R.id.cancle_dia));
        }
        return overlay;
    }

    private static List<View> windows(MainViewService overlay) {
        // The window-manager shadow lists the views currently added, so a removed window drops out
        // of the list.
        ShadowWindowManagerImpl shadow = Shadow.extract(overlay.windowManager);
        return shadow.getViews();
    }

    private void reportRunning(Class<?>... services) {
        // Builds one RunningServiceInfo per class. Called with no classes it reports an empty
        // list.
        List<ActivityManager.RunningServiceInfo> running = new java.util.ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, service);
            running.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
    }

    private static void idle() {
        // Runs all main-looper tasks due at the current clock time without advancing it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
