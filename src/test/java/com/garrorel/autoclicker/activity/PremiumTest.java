/*
 * Robolectric tests drive the premium lock on Main_Screen with and without a registered Play Store
 * billing service. registerBillingService must run before the screen opens so the screen's billing
 * client can bind. openHomeAndWaitForBillingSetup then waits until the purchase query has written
 * purchaseInAppHistory into purchaseHistoryData. The tests also read that flag as the paid state.
 * Billing results arrive from a worker thread, so every wait goes through waitFor, which
 * alternates draining the main looper with short real sleeps. A purchase is put on record through
 * t.recordPurchase with PURCHASE_JSON and the signature string "signature".
 */
package com.garrorel.autoclicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.garrorel.autoclicker.AppStart;
import com.garrorel.autoclicker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import c.c.a.a.t;

/** The premium unlock on the home screen, through the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * A purchase record for the ads-free product id, with purchase state 0, a purchase token and
     * acknowledged false.
     */
    private static final String PURCHASE_JSON = "{\"orderId\":\"GPA.0000-0000\","
            + "\"productId\":\"com.garrorel.autoclicker.premium_features.ads_free\","
            + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":false}";

    private Application app;
    private SharedPreferences purchases;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppStart.grantPermissions(app);
        // Mode 0 is private; home stores the purchaseInAppHistory flag in this file.
        purchases = app.getSharedPreferences("purchaseHistoryData", 0);
    }

    @Test
    public void lockShowsCataloguePriceRestoreFindsNothingAndBuyComesBackUnpaid() throws Exception {
        // Registered before home opens, so its billing setup can reach the service.
        registerBillingService();
        Main_Screen screen = openHomeAndWaitForBillingSetup();

        AlertDialog dialog = openPremiumDialog(screen);
        assertEquals("$2.99", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());

        // Restore closes the dialog at once; with no purchase on record, the query ends in the "No
        // purchase found." toast.
        dialog.findViewById(R.id.tv_restore).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> "No purchase found.".equals(ShadowToast.getTextOfLatestToast()));

        // The buy button is on a newly opened dialog, because restore closed the first one.
        openPremiumDialog(screen).findViewById(R.id.button).performClick();
        // The launch passes through the billing worker thread, so the test polls until an activity
        // start is queued.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getParcelableExtra("BUY_INTENT") instanceof PendingIntent);
        // The proxy finishes as soon as it is set up, and idle delivers its result back to home.
        ProxyBillingActivity proxy = Robolectric.buildActivity(ProxyBillingActivity.class, buy).setup().get();
        assertTrue(proxy.isFinishing());
        idle();

        // Back without a purchase: still unpaid, so swipe opens the premium dialog again.
        assertFalse(purchases.getBoolean("purchaseInAppHistory", true));
        // The latest dialog is kept so the test can prove the swipe tap opens a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.text_swipe).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, again);
        assertTrue(again.isShowing());
        assertEquals("Enable", ((TextView) screen.findViewById(R.id.text_swipe)).getText().toString());
        // The swipe tap shows the dialog only; it starts no activity and the toggle keeps
        // "Enable".
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void recordedPurchaseMakesRestoreRestartHomeWithSwipeUnlocked() throws Exception {
        registerBillingService();
        Main_Screen screen = openHomeAndWaitForBillingSetup();
        // Recorded after setup, so only the restore query below can find it.
        t.recordPurchase(app, "inapp", PURCHASE_JSON, "signature");

        openPremiumDialog(screen).findViewById(R.id.tv_restore).performClick();
        // Restore with a purchase on record finishes this home and starts a new Main_Screen
        // instead of showing a toast.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(Main_Screen.class.getName(), restart.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(purchases.getBoolean("purchaseInAppHistory", false));

        // The restarted home hides the lock, and swipe_setting opens SettingScreen with which set
        // to "swipe".
        Main_Screen home = Robolectric.buildActivity(Main_Screen.class, restart).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.ivPremiumFeatureLock).getVisibility());
        home.findViewById(R.id.swipe_setting).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingScreen.class.getName(), settings.getComponent().getClassName());
        assertEquals("swipe", app.getSharedPreferences("Toucher_SharedPref", 0).getString("which", null));
    }

    @Test
    public void withoutBillingServiceTheLockOnlySaysPleaseWait() throws Exception {
        // Earlier log lines are cleared so the check below only sees this screen's setup.
        ShadowLog.clear();
        // No service is registered, so binding fails and the billing client logs it under the
        // "BillingClient" tag.
        Main_Screen screen = Robolectric.buildActivity(Main_Screen.class).setup().get();
        idle();

        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("Billing service unavailable on device.")));
        screen.findViewById(R.id.ivPremiumFeatureLock).performClick();
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
        // The lock shows only a toast; no alert dialog exists.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Swipe asks for the same dialog, so it too only says "Please wait".
        screen.findViewById(R.id.swipe_setting).performClick();
        // Two toasts: one from the lock and one from swipe_setting.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void purchaseWithUnverifiableSignatureIsNeverAcknowledged() throws Exception {
        // Purchased, not yet acknowledged and with a token: only the signature check
        // (placeholder key) stands between it and an acknowledgement, which would restart home.
        t.recordPurchase(app, "inapp", PURCHASE_JSON, "signature");
        // The purchase is on record before the screen opens, so setup's query finds it already
        // there.
        registerBillingService();
        Main_Screen screen = openHomeAndWaitForBillingSetup();
        // One more drain, so anything the query posted has run before the checks.
        idle();

        // Nothing restarts home and the screen keeps running, so no acknowledgement took place.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /** The device's Play Store billing service, as Main_Screen looks it up and binds it. */
    private void registerBillingService() throws Exception {
        // This component and the BIND action are what the billing client looks for when it binds.
        ComponentName service = new ComponentName("com.android.vending",
                "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }

    /** Opens home; its billing setup ends when the purchase query has stored its answer. */
    private Main_Screen openHomeAndWaitForBillingSetup() throws InterruptedException {
        Main_Screen screen = Robolectric.buildActivity(Main_Screen.class).setup().get();
        // Setup counts as done once the key exists at all, whatever its value.
        waitFor(() -> purchases.contains("purchaseInAppHistory"));
        return screen;
    }

    /**
     * Fails at the null check if the screen showed the "Please wait" toast instead, as happens
     * before product details arrive.
     */
    private AlertDialog openPremiumDialog(Main_Screen screen) {
        screen.findViewById(R.id.ivPremiumFeatureLock).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Billing work runs on a worker and posts its results to the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds. Each round drains first, so a result
        // posted during the previous sleep is seen before the next check.
        for (int i = 0; i < 250; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("billing result did not arrive");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
