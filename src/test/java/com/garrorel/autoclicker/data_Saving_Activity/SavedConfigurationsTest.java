/*
 * Checks that the overlay's action list survives a round trip through named saved configurations.
 * setUp grants permissions, sets both mode preferences to true, starts MainViewService directly
 * and taps its save button once. The static actionList outlives any service instance, so it is
 * cleared before and after each test. Tests build actions with OverlayInput taps and draws, save
 * them from DataSavingActivity, change the overlay and load the entry back. They then compare the
 * text form from actions() and the count of overlay windows from overlayWindows().
 */
package com.garrorel.autoclicker.data_Saving_Activity;

import static com.garrorel.autoclicker.utils.OverlayInput.draw;
import static com.garrorel.autoclicker.utils.OverlayInput.tap;
import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.garrorel.autoclicker.AppStart;
import com.garrorel.autoclicker.R;
import com.garrorel.autoclicker.activity.SettingScreen;
import com.garrorel.autoclicker.utils.MainViewService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.PathShape;

/**
 * Saved configurations: the overlay's actions are saved under a name from the settings screen,
 * and loading one rebuilds them on the running overlay.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedConfigurationsTest {

    private Context app;
    private MainViewService overlay;

    @Before
    public void setUp() {
        // actionList is static, so leftovers from an earlier test would otherwise appear here.
        MainViewService.actionList.clear();
        app = RuntimeEnvironment.getApplication();
        AppStart.grantPermissions(app);
        SharedPreferences prefs = app.getSharedPreferences("Toucher_SharedPref", 0);
        // commit writes synchronously, so the service created just below already sees both flags.
        prefs.edit().putBoolean("MultiORNot", true).putBoolean("swipe_with_multi", true).commit();
        // The service is started without an intent; startCommand only passes flags and a start id
        // of 0.
        overlay = Robolectric.buildService(MainViewService.class).create().startCommand(0, 0).get();
        // idleFor(0) runs the tasks due now without moving the clock.
        idleFor(0);
        tap(overlay.saveButton);
    }

    @After
    public void tearDown() {
        MainViewService.actionList.clear();
    }

    @Test
    public void savedConfigurationIsListedAndLoadedBackOntoTheOverlay() {
        // click (default), swipe, curve, click
        tap(overlay.swipeButton);
        tap(overlay.saveButton);
        tap(overlay.curveButton);
        draw(overlay.curveView, 100, 100, 150, 200, 220, 260);
        tap(overlay.addButton);
        tap(overlay.saveButton);
        List<String> recorded = actions();
        // Six overlay windows: the toolbar, the default click's marker, two for the swipe, one for
        // the curve and one for the added click.
        assertEquals(1 + 1 + 2 + 1 + 1, overlayWindows().size());

        // Reaches the saving screen the way a user does, through the overlay's settings button and
        // then the settings screen.
        DataSavingActivity screen = openFromOverlaySettings();
        screen.configName.setText("farm");
        screen.findViewById(R.id.save_config).performClick();
        idleFor(0);
        assertEquals("Saved farm", ShadowToast.getTextOfLatestToast());
        // The list now holds exactly one entry, shown by its name.
        assertEquals(1, screen.configList.getCount());
        assertEquals("farm", ((TextView) screen.configList.getChildAt(0)).getText().toString());

        // The user changes the overlay, then loads the saved set back.
        tap(overlay.removeButton);
        tap(overlay.removeButton);
        // Removal takes the last action each time, so the added click and the curve go, leaving
        // the default click and the swipe.
        assertEquals(2, MainViewService.actionList.size());
        clickItem(screen.configList, 0);

        assertEquals("Loaded farm", ShadowToast.getTextOfLatestToast());
        // Loading restores all four recorded actions and rebuilds all six windows, including those
        // for the removed actions.
        assertEquals(recorded, actions());
        assertEquals(1 + 1 + 2 + 1 + 1, overlayWindows().size());
    }

    @Test
    public void emptyNameIsRefused() {
        DataSavingActivity screen = Robolectric.buildActivity(DataSavingActivity.class).setup().get();
        // A whitespace-only name is refused the same way as an empty one.
        for (String name : new String[] {"", "   "}) {
            screen.configName.setText(name);
            screen.findViewById(R.id.save_config).performClick();
            assertEquals("Enter a name for the configuration", ShadowToast.getTextOfLatestToast());
        }
        // Nothing was written to the Saved_Configs preferences, and the list stays empty.
        assertTrue(app.getSharedPreferences("Saved_Configs", 0).getAll().isEmpty());
        assertEquals(0, screen.configList.getCount());
    }

    @Test
    public void loadedMarkersReplaceTheOldOnesAndDragTheirOwnActions() {
        // click (default), curve, click
        tap(overlay.curveButton);
        draw(overlay.curveView, 100, 100, 150, 200, 220, 260);
        tap(overlay.addButton);
        tap(overlay.saveButton);
        List<String> recorded = actions();
        DataSavingActivity screen = Robolectric.buildActivity(DataSavingActivity.class).setup().get();
        screen.configName.setText("three");
        screen.findViewById(R.id.save_config).performClick();
        idleFor(0);

        clickItem(screen.configList, 0);
        // Loading twice still gives 1 + 3 windows: the toolbar and three markers, so each load
        // replaces the markers instead of adding to them.
        clickItem(screen.configList, 0);
        assertEquals(recorded, actions());
        assertEquals(1 + 3, overlayWindows().size());
        // Click labels restart at 0, as on a fresh overlay.
        assertEquals("0", label(overlay.viewHolders.get(0).markerView));
        // Index 2 holds the second click, labelled 1, so the curve between the two clicks does not
        // use up a click number.
        assertEquals("1", label(overlay.viewHolders.get(2).markerView));

        // Dragging the click after the curve moves that click's own action.
        drag(overlay.viewHolders.get(2).markerView, 50, 40);
        // The click at index 2 was recorded at 615,615. Dragging it by (50, 40) should make it
        // 665,655, keep its end at 0,0 and leave every other action unchanged.
        assertEquals("click 615,615->0,0", recorded.get(2));
        recorded.set(2, "click 665,655->0,0");
        assertEquals(recorded, actions());
    }

    private String label(View marker) {
        // The marker is a view group whose second child holds the label text.
        return ((TextView) ((ViewGroup) marker).getChildAt(1)).getText().toString();
    }

    private void drag(View marker, int dx, int dy) {
        // Passes draw the start point (10, 10) and that point offset by (dx, dy).
        draw(marker, 10, 10, 10 + dx, 10 + dy);
    }

    private DataSavingActivity openFromOverlaySettings() {
        tap(overlay.settingButton);
        // The overlay is a service, so its start is recorded on the application's shadow rather
        // than on an activity's.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingScreen.class.getName(), settings.getComponent().getClassName());
        Activity settingScreen = Robolectric.buildActivity(SettingScreen.class, settings).setup().get();
        idleFor(0);
        settingScreen.findViewById(R.id.save_data_btn).performClick();
        Intent manage = shadowOf(settingScreen).getNextStartedActivity();
        DataSavingActivity screen = Robolectric.buildActivity(DataSavingActivity.class, manage).setup().get();
        idleFor(0);
        return screen;
    }

    private void clickItem(ListView list, int position) {
        // performItemClick takes the child view, its position and an item id; the position is used
        // as the id.
        list.performItemClick(list.getChildAt(position), position, position);
        idleFor(0);
    }

    /** The overlay's actions as "type start->end", curves with their recorded points. */
    private List<String> actions() {
        List<String> out = new ArrayList<>();
        for (PathShape action : MainViewService.actionList) {
            // For example, a click at 615,615 with no path becomes "click 615,615->0,0"; a curve
            // also gets its pathJson after a space.
            out.add(action.type + " " + action.startX + "," + action.startY + "->" + action.endX + ","
                    + action.endY + (action.pathJson == null ? "" : " " + action.pathJson));
        }
        return out;
    }

    /** The overlay's windows on screen: its toolbar and markers. */
    private List<View> overlayWindows() {
        WindowManager manager = (WindowManager) overlay.getSystemService(Context.WINDOW_SERVICE);
        List<View> out = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            // Only windows of the overlay type are counted, so any other views the window manager
            // holds are left out.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == TYPE_APPLICATION_OVERLAY) {
                out.add(view);
            }
        }
        return out;
    }

    private void idleFor(long millis) {
        // Advances the main looper clock by millis and runs the tasks that fall due; with 0 it
        // runs only the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
