/*
 * Robolectric tests check the heading each home card's Instructions opens and the links in home's
 * three-item overflow menu. They also check that the swipe card's Instructions stay locked while
 * unpaid, and that screens show ads only while unpaid. Paid state comes only from recordPurchase,
 * which writes purchaseInAppHistory into purchaseHistoryData. Screens opened before that call
 * behave as unpaid, and those opened after it as paid. Every test grants permissions first and
 * opens activities through open, which drains the main looper after setup.
 */
package com.garrorel.autoclicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.garrorel.autoclicker.AppStart;
import com.garrorel.autoclicker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The instructions heading, home's overflow menu, and the banner and interstitial while unpaid. */
@RunWith(RobolectricTestRunner.class)
public class InstructionsAndAdsTest {

    /**
     * The same application for every screen, so a recorded purchase is visible to each screen
     * opened later in a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        AppStart.grantPermissions(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup takes the activity through create, start and resume; idle then runs anything the
     * screen posted, such as ad loading.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** What PurchaseHistoryStore reads: an in-app purchase on record. */
    private void recordPurchase() {
        // commit writes synchronously, so the flag is already stored when the next screen reads
        // it.
        app.getSharedPreferences("purchaseHistoryData", Context.MODE_PRIVATE)
                .edit().putBoolean("purchaseInAppHistory", true).commit();
    }

    /** Taps a home card's Instructions and returns the heading of the screen it opens. */
    private static String headingFrom(Main_Screen home, int instructionsId) {
        home.findViewById(instructionsId).performClick();
        // The tap only queues an intent, and the test checks it targets Instruction_Activity
        // before opening it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Instruction_Activity.class.getName(), next.getComponent().getClassName());
        // Advances the looper one second per call, so four calls on one home are spaced a second
        // apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Opened from the captured intent so it carries whatever mode the home card put into it.
        Instruction_Activity instructions = open(Instruction_Activity.class, next);
        return ((TextView) instructions.findViewById(R.id.title_text_info)).getText().toString();
    }

    private static void assertBanner(Activity screen, boolean shown) {
        LinearLayout container = screen.findViewById(R.id.banner_container);
        // Shown means exactly one child; hidden means none, and then the visibility is not
        // checked.
        assertEquals(shown ? 1 : 0, container.getChildCount());
        if (shown) {
            assertTrue(container.getChildAt(0) instanceof AdView);
            assertEquals(View.VISIBLE, container.getVisibility());
        }
    }

    /** Taps the screen's back button: with an ad due, the interstitial shows first, then the screen closes. */
    private static void assertBackCloses(Activity screen, int backId, boolean adFirst) {
        // With an ad due, the tap must not finish the screen at once; finishing waits until idle
        // runs the ad flow. Without an ad, the screen is finishing straight after the tap.
        screen.findViewById(backId).performClick();
        assertEquals("closed at once", !adFirst, screen.isFinishing());
        idle();
        assertTrue(screen.isFinishing());
    }

    /** Each home card's Instructions shows that mode's heading. */
    @Test
    public void instructionsHeadingFollowsTheChosenMode() {
        // Recorded first, because the swipe-with-multi card's Instructions stay locked while
        // unpaid.
        recordPurchase();
        Main_Screen home = open(Main_Screen.class, null);
        // The four instruction ids, in order, map to the single, multi, swipe-with-multi and swipe
        // headings.
        assertEquals("Single Target Mode", headingFrom(home, R.id.instructions_click));
        assertEquals("Multiple Target Mode", headingFrom(home, R.id.instructions_click2));
        assertEquals("Swipe with Multiple Target Mode", headingFrom(home, R.id.instructions_click3));
        assertEquals("Swipe Mode", headingFrom(home, R.id.instructions_click4));
    }

    /** Home's overflow menu opens the instructions and the privacy and terms pages. */
    @Test
    public void homeMenuOpensInstructionsAndPolicyPages() {
        Main_Screen home = open(Main_Screen.class, null);
        home.findViewById(R.id.drawermenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        assertEquals(3, popup.getMenu().size());
        // The listener is called directly; each call must return true, meaning the item was
        // handled.
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(R.id.menu_instructions)));
        assertEquals(Instruction_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Page ids and string resources are paired by index: privacy with R.string.privacy, terms
        // with R.string.tearms, each opened as an ACTION_VIEW of that string.
        int[] pages = {R.id.menu_privacy, R.id.menu_terms};
        int[] addresses = {R.string.privacy, R.string.tearms};
        for (int i = 0; i < pages.length; i++) {
            assertTrue(listener.onMenuItemClick(popup.getMenu().findItem(pages[i])));
            Intent page = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(home.getString(addresses[i]), page.getDataString());
        }
    }

    /** Rules: while unpaid the swipe card's Instructions stay locked behind the premium step. */
    @Test
    public void swipeInstructionsStayLockedWhileUnpaid() {
        Main_Screen home = open(Main_Screen.class, null);
        // Unpaid with no billing service: nothing starts and the tap only shows the "Please wait"
        // toast.
        home.findViewById(R.id.instructions_click3).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
    }

    /** Home shows a banner and an interstitial on exit while unpaid, neither once paid. */
    @Test
    public void homeShowsAdsOnlyWhileUnpaid() {
        // The unpaid screen is checked first because the purchase flag stays stored for the rest
        // of the test.
        Main_Screen unpaid = open(Main_Screen.class, null);
        assertBanner(unpaid, true);
        // Home's back button is threedotsmainscreen, not the drawermenu id the other screens use.
        assertBackCloses(unpaid, R.id.threedotsmainscreen, true);

        recordPurchase();
        Main_Screen paid = open(Main_Screen.class, null);
        assertBanner(paid, false);
        assertBackCloses(paid, R.id.threedotsmainscreen, false);
    }

    /** Rules: settings, instructions and common settings follow the same ad rule on their own back button. */
    @Test
    public void otherScreensShowAdsOnlyWhileUnpaid() {
        // Each of these three screens uses drawermenu as its back button.
        Class<?>[] screens = {SettingScreen.class, Instruction_Activity.class, FloatingView_Size.class};
        for (Class<?> type : screens) {
            Activity unpaid = open(type.asSubclass(Activity.class), null);
            assertBanner(unpaid, true);
            assertBackCloses(unpaid, R.id.drawermenu, true);
        }
        recordPurchase();
        // Opened after the purchase was recorded, so each screen now shows no banner and closes at
        // once.
        for (Class<?> type : screens) {
            Activity paid = open(type.asSubclass(Activity.class), null);
            assertBanner(paid, false);
            assertBackCloses(paid, R.id.drawermenu, false);
        }
    }
}
