/*
 * Drives the app's entry flow under Robolectric: the launcher intent, the splash screen, the
 * permission gate with its terms dialog, and the hand-off to the home screen. Activities are built
 * through open, which runs the full setup lifecycle and then drains the main looper, so posted
 * work such as showing dialogs and starting activities is done before any assertion. Started
 * activities are only recorded, not launched. nextStarted pops the next recorded intent from an
 * activity's shadow, and the test opens that intent itself. Tests that need granted permissions
 * call AppStart.grantPermissions or ShadowSettings before opening the activity that reads them.
 */
package com.garrorel.autoclicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garrorel.autoclicker.AppStart;
import com.garrorel.autoclicker.MyApp;
import com.garrorel.autoclicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the start from the launcher, and the permission gate in front of home. */
@RunWith(RobolectricTestRunner.class)
public class StartAndGateTest {

    /**
     * The application Robolectric created for this test; the first test checks that it is a MyApp.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs the tasks due now on the main looper, so work the activities posted during setup or
        // a click has finished before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume to visible, so its views and
        // the terms dialog exist once this returns.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent nextStarted(Activity from, Class<?> expected) {
        // Each call consumes one recorded start, so a second call on the same activity returns the
        // next start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        // Only the target class name is compared, not the extras or flags of the intent.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static DialogFragment terms(Activity activity) {
        // The terms dialog is found by its fragment tag in the platform fragment manager; if no
        // fragment has that tag this returns null and the caller fails when it uses it.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
    }

    /** MyApp runs, the launcher opens the splash, and Start opens the permission gate. */
    @Test
    public void startButtonOpensThePermissionGate() {
        assertTrue(app instanceof MyApp);
        // MyApp.instance must be the very application object Robolectric built, not a copy.
        assertSame(app, MyApp.instance);

        // The launch intent is resolved from the manifest's launcher entry, so this proves the
        // splash is what the launcher opens.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = open(SplashActivity.class, launch);

        splash.findViewById(R.id.btnStart).performClick();

        // The splash's start is only recorded, so the gate is opened here from that intent.
        MainActivity gate = open(MainActivity.class, nextStarted(splash, MainActivity.class));
        assertEquals("Before you begin", ((TextView) gate.findViewById(R.id.toolbartitle)).getText().toString());
        // The terms dialog is already showing once the gate has been set up.
        assertTrue(terms(gate).getDialog().isShowing());
    }

    /** Terms need the tick; granted permissions hand over to home; no overlay sends back. */
    @Test
    public void gateNeedsTermsAndBothPermissions() {
        MainActivity gate = open(MainActivity.class, null);
        Dialog dialog = terms(gate).getDialog();
        // Tapping this row without the tick only shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.constraintLayout3).performClick();
        idle();
        assertEquals("You must agree before proceeding", ShadowToast.getTextOfLatestToast());
        assertTrue("refused without the tick", dialog.isShowing());

        ((CheckBox) dialog.findViewById(R.id.checkBox2)).setChecked(true);
        dialog.findViewById(R.id.constraintLayout3).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // With the terms accepted but no permission granted, the gate neither forwards nor
        // finishes.
        assertFalse("no permission yet: the gate stays", gate.isFinishing());

        AppStart.grantPermissions(app);
        // A new gate opened after permissions are granted forwards straight to home and finishes
        // itself.
        MainActivity granted = open(MainActivity.class, null);
        Main_Screen home = open(Main_Screen.class, nextStarted(granted, Main_Screen.class));
        assertTrue(granted.isFinishing());
        assertFalse(home.isFinishing());

        // With overlay permission switched off, home re-checks on open, sends the user back to the
        // gate and finishes.
        ShadowSettings.setCanDrawOverlays(false);
        Main_Screen withoutOverlay = open(Main_Screen.class, null);
        nextStarted(withoutOverlay, MainActivity.class);
        assertTrue(withoutOverlay.isFinishing());
    }

    /** Rules: the dialog cannot be backed out of, and its two rows open the privacy and terms pages. */
    @Test
    public void termsDialogCannotBeSkippedAndOpensItsPages() {
        MainActivity gate = open(MainActivity.class, null);
        Dialog dialog = terms(gate).getDialog();
        // Back is ignored by the dialog, so the terms cannot be dismissed without accepting them.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.clPrivacy).performClick();
        // The privacy row starts a view intent whose data is the privacy string resource; the
        // terms row uses the tearms resource the same way.
        Intent privacy = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(gate.getString(R.string.privacy), privacy.getDataString());
        dialog.findViewById(R.id.clTearms).performClick();
        assertEquals(gate.getString(R.string.tearms), shadowOf(gate).getNextStartedActivity().getDataString());
    }

    /** Rules: each button leads to its settings page, and the gate re-reads both on return. */
    @Test
    public void userGrantsEachPermissionFromTheGate() {
        // The controller is kept so the test can pause and resume this same gate later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity gate = controller.get();
        idle();
        // No permission is granted yet, so both buttons start enabled.
        assertTrue(gate.allowOverlayButton.isEnabled());
        assertTrue(gate.allowAccessibilityButton.isEnabled());

        gate.allowOverlayButton.performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // The overlay settings intent names this package through a package: URI.
        assertEquals("package:" + app.getPackageName(), overlay.intent.getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        // The result arrives as cancelled, so the button only turns off because the gate reads the
        // permission itself instead of relying on the result code.
        shadowOf(gate).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        assertFalse(gate.allowOverlayButton.isEnabled());

        gate.allowAccessibilityButton.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // button2 in the explanation dialog opens accessibility settings and closes the dialog.
        prompt.findViewById(R.id.button2).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(gate).getNextStartedActivity().getAction());
        assertFalse(prompt.isShowing());
        assertFalse("accessibility still off", gate.isFinishing());

        AppStart.grantPermissions(app);
        // Pausing and resuming makes the gate check again on resume; with both permissions granted
        // it starts home, finishes, and turns off the accessibility button.
        controller.pause().resume();
        nextStarted(gate, Main_Screen.class);
        assertTrue(gate.isFinishing());
        assertFalse(gate.allowAccessibilityButton.isEnabled());
    }

    /** Rules: only this app's own touch service counts; home without it sends back with a hint. */
    @Test
    public void anotherAccessibilityServiceDoesNotOpenTheGate() {
        // Permissions are granted first so the enabled-services list has an entry to rename;
        // get(0) would throw on an empty list.
        AppStart.grantPermissions(app);
        // The enabled service becomes another class of this app, as if the user had switched on a different one.
        AccessibilityManager manager = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
        manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
                .get(0).getResolveInfo().serviceInfo.name = "com.garrorel.autoclicker.utils.ServiceSetting";

        MainActivity gate = open(MainActivity.class, null);
        // No start is recorded because the other service does not count. Accessibility stays
        // enabled as an option, while overlay is off because that permission is granted.
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertTrue(gate.allowAccessibilityButton.isEnabled());
        assertFalse(gate.allowOverlayButton.isEnabled());

        Main_Screen home = open(Main_Screen.class, null);
        nextStarted(home, MainActivity.class);
        assertTrue(home.isFinishing());
        // Home sends the user back with this hint when the app's own service is not the one
        // enabled.
        assertEquals("Start service to access given features!!", ShadowToast.getTextOfLatestToast());
    }
}
