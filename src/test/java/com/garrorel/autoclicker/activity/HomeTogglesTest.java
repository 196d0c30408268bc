/*
 * Robolectric tests tap Main_Screen's mode toggles and check what each tap starts, stops and
 * stores. An accepted tap on an idle toggle should start MainServiceforTouch and then
 * MainViewService. It should also write the mode keys into the "Toucher_SharedPref" preferences
 * and leave only that toggle enabled. A second tap, once the one-second debounce has run out,
 * stops both services in the same order. Robolectric does not track running services, so
 * reportRunning tells the ActivityManager shadow what the screen will find, and each test must
 * call it before the tap or broadcast that checks it. Posted work runs only when idle,
 * afterDebounce or sleepAndIdle drains the main looper.
 */
package com.garrorel.autoclicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrorel.autoclicker.AppStart;
import com.garrorel.autoclicker.R;
import com.garrorel.autoclicker.utils.MainServiceforTouch;
import com.garrorel.autoclicker.utils.MainViewService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The single / multi / multi-swipe / swipe toggles on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTogglesTest {

    /**
     * The four toggle ids, used to check that every toggle except the active one reads "Enable".
     */
    private static final int[] TOGGLES = {R.id.text_single, R.id.text_multi, R.id.text_swipe, R.id.text_multi_Swipe};

    private Application app;
    /**
     * The preferences file the toggles write their mode keys into, opened with mode 0 (private).
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // actionList is static, so it keeps entries across tests in one run; it is emptied so the
        // action counts asserted in assertOverlay start from zero.
        MainViewService.actionList.clear();
        app = RuntimeEnvironment.getApplication();
        AppStart.grantPermissions(app);
        prefs = app.getSharedPreferences("Toucher_SharedPref", 0);
    }

    @After
    public void tearDown() {
        // Emptied again so overlay actions from this class do not reach tests that run later.
        MainViewService.actionList.clear();
    }

    @Test
    public void eachToggleStartsBothServicesWithItsModeAndStopsThemAgain() {
        // The swipe toggle is left out because it stays locked while unpaid; the other three run
        // in turn on one screen, each leaving everything reset and the debounce expired for the
        // next.
        Main_Screen home = openHome();

        // Arguments are the expected "which" string, then MultiORNot, swipe_with_multi and
        // swipe_single; single mode sets all three booleans false.
        toggleOnAndOff(home, R.id.text_single, "single", false, false, false);
        toggleOnAndOff(home, R.id.text_multi, "multi", true, false, false);
        // The multi-swipe toggle stores which "single_swipe" with MultiORNot and swipe_single
        // true.
        toggleOnAndOff(home, R.id.text_multi_Swipe, "single_swipe", true, false, true);
    }

    @Test
    public void swipeToggleIsRefusedWhileUnpaid() {
        // No billing service on the device: the details never arrive and the tap only says so.
        Main_Screen home = openHome();
        // No billing service is registered yet, so productDetails never arrives.
        home.findViewById(R.id.text_swipe).performClick();
        idle();
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
        // The refused tap starts neither service, and the toggle keeps its "Enable" label.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Enable", text(home, R.id.text_swipe));

        // With the Play Store's billing service the premium dialog offers the catalogue price.
        ComponentName vending = new ComponentName("com.android.vending", "com.android.vending.billing.BillingService");
        // The service is registered under the package and action the billing client binds to, so a
        // screen opened after this can load product details.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(vending);
        shadowOf(app.getPackageManager()).addIntentFilterForService(vending,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // A new screen is opened so that its setup runs with the service registered.
        Main_Screen withBilling = openHome();
        // Polls at most 100 times with a 20 ms real sleep between drains, about two seconds in
        // all, and stops as soon as productDetails is set.
        for (int i = 0; i < 100 && withBilling.productDetails == null; i++) {
            sleepAndIdle();
        }
        withBilling.findViewById(R.id.text_swipe).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("$2.99", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        // startedServices drains the whole queue, so this covers every start since the test began.
        assertFalse(startedServices().contains(MainViewService.class.getName()));
        // The refused tap leaves the swipe key at its default, so the dialog alone is the result.
        assertFalse(prefs.getBoolean("swipe_with_multi", false));
    }

    @Test
    public void tapsWithinOneSecondAreDroppedOnEveryToggle() {
        Main_Screen home = openHome();
        home.findViewById(R.id.text_single).performClick();
        // Drains the two start intents so the null checks below see only what later taps queue.
        startedServices();
        // With the overlay reported running, the next accepted tap on single is a stop, not a
        // start.
        reportRunning(MainViewService.class);

        // The debounce is shared: neither the same toggle nor another one reacts yet.
        home.findViewById(R.id.text_single).performClick();
        home.findViewById(R.id.text_multi).performClick();
        // Neither the repeat tap nor the tap on another toggle queued a stop or a start.
        assertNull(shadowOf(app).getNextStoppedService());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Disable", text(home, R.id.text_single));

        // 900 ms after the first tap the window is still open, so this tap is dropped too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        home.findViewById(R.id.text_single).performClick();
        assertNull(shadowOf(app).getNextStoppedService());

        // 900 + 100 = 1000 ms since the first tap, so the window has closed and the next tap is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
        home.findViewById(R.id.text_single).performClick();
        // The stop order matches toggleOnAndOff: MainServiceforTouch goes first.
        assertEquals(MainServiceforTouch.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Enable", text(home, R.id.text_single));
    }

    @Test
    public void closedViewResetsTheTogglesOnlyOnceTheOverlayHasStopped() {
        Main_Screen home = openHome();
        home.findViewById(R.id.text_multi).performClick();
        // The overlay is reported running, so the first closed_view broadcast below must change
        // nothing.
        reportRunning(MainViewService.class);

        app.sendBroadcast(new Intent("closed_view"));
        idle();
        // With MainViewService still listed, the broadcast leaves multi on and the other toggles
        // disabled.
        assertEquals("Disable", text(home, R.id.text_multi));
        assertFalse(home.findViewById(R.id.text_single).isEnabled());

        // An empty list means nothing is running, so the second broadcast resets all four toggles
        // and common_setting.
        reportRunning();
        app.sendBroadcast(new Intent("closed_view"));
        idle();
        for (int id : TOGGLES) {
            assertEquals("Enable", text(home, id));
            assertTrue(home.findViewById(id).isEnabled());
        }
        assertTrue(home.findViewById(R.id.common_setting).isEnabled());
    }

    @Test
    public void comingBackHomeWhileTheOverlayRunsShowsTheRunningMode() {
        // Each toggle's keys, read back by a fresh home screen, mark that toggle and no other.
        for (int id : new int[] {R.id.text_single, R.id.text_multi, R.id.text_multi_Swipe}) {
            // The first screen starts the mode; the second, opened while the overlay is reported
            // running, can only learn the mode from the stored keys.
            Main_Screen home = openHome();
            home.findViewById(id).performClick();
            reportRunning(MainViewService.class);

            Main_Screen back = openHome();
            assertOnlyRunning(back, id);

            // Cleanup: after the debounce, the original screen stops the mode and nothing is
            // reported running, so the next iteration starts idle.
            afterDebounce();
            home.findViewById(id).performClick();
            reportRunning();
        }
    }

    @Test
    public void theOverlayStartedByEachToggleShowsThatModesControls() {
        // single: one target, no add; multi: add and remove, no swipe; multi-swipe: swipe only,
        // with the default target removed.
        assertOverlay(R.id.text_single, View.GONE, View.GONE, 1);
        // Arguments are the add and remove visibility, the swipe visibility and the expected
        // actionList size.
        assertOverlay(R.id.text_multi, View.VISIBLE, View.GONE, 1);
        assertOverlay(R.id.text_multi_Swipe, View.GONE, View.VISIBLE, 0);
    }

    @Test
    public void multiAfterAMultiSwipeSessionEndedOnTheOverlayRunsAsMulti() {
        Main_Screen home = openHome();
        home.findViewById(R.id.text_multi_Swipe).performClick();
        // The overlay is built from the intent home sent, so it runs in the multi-swipe mode that
        // tap chose.
        ServiceController<MainViewService> swipeOverlay = overlayFromStartedIntent();
        // One second of looper time passes before the overlay's exit button is tapped.
        afterDebounce();
        // The session is ended from the overlay's exit button, not from the home toggle.
        swipeOverlay.get().exitButton.performClick();
        idle();
        swipeOverlay.destroy();
        // Home shows the multi-swipe toggle as idle again after the overlay exit.
        assertEquals("Enable", text(home, R.id.text_multi_Swipe));

        home.findViewById(R.id.text_multi).performClick();
        // The multi tap leaves swipe_single false even though the multi-swipe session had set it
        // true.
        assertFalse(prefs.getBoolean("swipe_single", false));
        MainViewService multi = overlayFromStartedIntent().get();
        assertEquals(View.VISIBLE, multi.addButton.getVisibility());
        assertEquals(View.GONE, multi.swipeButton.getVisibility());
        // One default target, as when multi runs from a fresh start.
        assertEquals(1, MainViewService.actionList.size());
    }

    /**
     * Opens a fresh home, starts the overlay with the given toggle and checks its controls. Add
     * and remove always share one visibility, and curve is expected hidden in every mode. The
     * overlay is destroyed and home finished so the next call begins fresh.
     */
    private void assertOverlay(int toggle, int addVisibility, int swipeVisibility, int actions) {
        Main_Screen home = openHome();
        home.findViewById(toggle).performClick();
        ServiceController<MainViewService> overlay = overlayFromStartedIntent();
        MainViewService service = overlay.get();
        assertEquals(addVisibility, service.addButton.getVisibility());
        assertEquals(addVisibility, service.removeButton.getVisibility());
        assertEquals(swipeVisibility, service.swipeButton.getVisibility());
        assertEquals(View.GONE, service.curveButton.getVisibility());
        assertEquals(actions, MainViewService.actionList.size());
        overlay.destroy();
        home.finish();
    }

    /** Creates the overlay as the system does from the intent home started it with. */
    private ServiceController<MainViewService> overlayFromStartedIntent() {
        // Drains every started intent and keeps the last one naming MainViewService, which skips
        // the MainServiceforTouch intent queued before it. If none is found, the service is built
        // with a null intent.
        Intent overlayIntent = null;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (MainViewService.class.getName().equals(intent.getComponent().getClassName())) {
                overlayIntent = intent;
            }
        }
        // create followed by startCommand follows the order the system uses when it starts a
        // service.
        ServiceController<MainViewService> overlay =
                Robolectric.buildService(MainViewService.class, overlayIntent).create().startCommand(0, 0);
        // Runs the work the overlay posted while starting, so its buttons have their final
        // visibility.
        idle();
        return overlay;
    }

    private void toggleOnAndOff(Main_Screen home, int id, String which, boolean multi, boolean swipeWithMulti,
            boolean swipeSingle) {
        // The tap must be accepted, so callers first let any earlier debounce run out and report
        // nothing running.
        home.findViewById(id).performClick();
        // assertStarted takes intents off the queue one at a time, so this order is the order the
        // screen must start them.
        assertStarted(MainServiceforTouch.class);
        assertStarted(MainViewService.class);
        assertEquals(which, prefs.getString("which", null));
        assertEquals(multi, prefs.getBoolean("MultiORNot", false));
        assertEquals(swipeWithMulti, prefs.getBoolean("swipe_with_multi", false));
        assertEquals(swipeSingle, prefs.getBoolean("swipe_single", false));
        assertOnlyRunning(home, id);

        // The overlay must be reported running before the tap, or home treats the tap as another
        // start.
        reportRunning(MainViewService.class);
        afterDebounce();
        home.findViewById(id).performClick();
        // Both services are stopped, MainServiceforTouch first.
        assertEquals(MainServiceforTouch.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(MainViewService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        for (int other : TOGGLES) {
            assertEquals("Enable", text(home, other));
            assertTrue(home.findViewById(other).isEnabled());
        }
        // Reports nothing running and waits out the debounce, so the next call on this screen is
        // accepted as a start.
        reportRunning();
        afterDebounce();
    }

    /**
     * The running toggle reads "Disable" and stays enabled so it can be turned off. Every other
     * toggle reads "Enable" but is disabled, and so is common_setting.
     */
    private void assertOnlyRunning(Main_Screen home, int id) {
        for (int other : TOGGLES) {
            assertEquals(other == id ? "Disable" : "Enable", text(home, other));
            assertEquals(other == id, home.findViewById(other).isEnabled());
        }
        assertFalse(home.findViewById(R.id.common_setting).isEnabled());
    }

    private Main_Screen openHome() {
        // setup takes the activity through create, start and resume; idle then runs the work the
        // screen posted.
        Main_Screen home = Robolectric.buildActivity(Main_Screen.class).setup().get();
        idle();
        return home;
    }

    /**
     * Consumes one intent and fails with a null pointer if none was started.
     */
    private void assertStarted(Class<?> service) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // Drains the queue completely, so later checks see only newer starts.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /** What the system's ActivityManager reports as running (Robolectric does not track it). */
    private void reportRunning(Class<?>... services) {
        // Replaces the shadow's whole list; calling with no arguments reports that nothing is
        // running.
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            // The component is built from the app's own package and the service class, as a real
            // running entry would name it.
            info.service = new ComponentName(app, service);
            running.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
    }

    private static String text(Main_Screen home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Lets the toggles' one-second debounce run out. */
    private static void afterDebounce() {
        // idleFor moves the looper clock 1000 ms and runs the tasks that fall due; idle then runs
        // anything they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleepAndIdle() {
        try {
            // A real sleep, because billing results come from another thread and are only posted
            // once that thread has finished; the interrupt flag is restored if the sleep is cut
            // short.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idle();
    }
}
