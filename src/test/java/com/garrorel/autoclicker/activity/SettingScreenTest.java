/*
 * Robolectric tests check that SettingScreen writes each control into "Toucher_SharedPref" under
 * the keys playback reads, and restores them on reopen. Stop_Multi_Value records the stop mode: 1
 * for infinitely, 2 for an amount of time, and 3 for a number of cycles. Mode 2 keeps its time in
 * Duration_MultiTime as "HH:MM:SS", and mode 3 keeps its count in Cycle_MultiNumber. isLongpress
 * holds 1000 for long press and 1 for single click, and swipe_duration holds the seek bar's value.
 * Tests seed the preferences with commit before open, so the screen reads them when it is created;
 * the "which" key decides which cards are shown.
 */
package com.garrorel.autoclicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garrorel.autoclicker.AppStart;
import com.garrorel.autoclicker.R;
import com.garrorel.autoclicker.data_Saving_Activity.DataSavingActivity;
import com.garrorel.autoclicker.utils.MainServiceforTouch;
import com.garrorel.autoclicker.utils.MainViewService;
import com.garrorel.autoclicker.utils.ServiceSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** SettingScreen stores the multi-target settings under the keys playback reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    /**
     * One application for the whole class, so playbackPrefs below is the same file the screen
     * writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** Where MainViewService and MainServiceforTouch read the settings back. */
    private final SharedPreferences playbackPrefs = app.getSharedPreferences("Toucher_SharedPref", Context.MODE_PRIVATE);

    private static SettingScreen open() {
        // setup takes the screen through create, start and resume; idle then runs anything it
        // posted.
        SettingScreen screen = Robolectric.buildActivity(SettingScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Dialog openTimer(SettingScreen screen) {
        // Tapping the duration text opens the time picker dialog.
        screen.findViewById(R.id.timer_multitxt).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        assertTrue(timer.isShowing());
        return timer;
    }

    /**
     * Sets the hour, minute and seconds pickers; nothing is stored until the dialog's save button
     * is tapped.
     */
    private static void pick(Dialog timer, int hours, int minutes, int seconds) {
        ((NumberPicker) timer.findViewById(R.id.hour)).setValue(hours);
        ((NumberPicker) timer.findViewById(R.id.minute)).setValue(minutes);
        ((NumberPicker) timer.findViewById(R.id.seconds)).setValue(seconds);
    }

    private static String text(SettingScreen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** From home's multi card, each control is stored where playback reads it. */
    @Test
    public void settingsAreStoredWherePlaybackReadsThem() {
        // Permissions are granted only in this test, because only here home opens first.
        AppStart.grantPermissions(app);
        Main_Screen home = Robolectric.buildActivity(Main_Screen.class).setup().get();
        home.findViewById(R.id.multi_setting).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingScreen.class.getName(), next.getComponent().getClassName());
        SettingScreen screen = Robolectric.buildActivity(SettingScreen.class, next).setup().get();
        // The multi card shows the per-click card and hides the swipe-duration card.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_ll_perclicks).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.seek_ll).getVisibility());

        // The amount-of-time radio is chosen before the timer opens; the saved time becomes
        // "01:05:00" (1 h, 5 min, 0 s, each two digits) with stop mode 2.
        screen.findViewById(R.id.r_amounttime_multibtn).performClick();
        Dialog timer = openTimer(screen);
        pick(timer, 1, 5, 0);
        timer.findViewById(R.id.btn_disave).performClick();
        assertFalse(timer.isShowing());
        assertEquals("01:05:00", text(screen, R.id.timer_multitxt));
        assertEquals(2, playbackPrefs.getInt("Stop_Multi_Value", 0));
        assertEquals("01:05:00", playbackPrefs.getString("Duration_MultiTime", null));

        screen.findViewById(R.id.r_amountcycle_multibtn).performClick();
        ((EditText) screen.findViewById(R.id.ed_cyclemultinumber)).setText("25");
        assertEquals(3, playbackPrefs.getInt("Stop_Multi_Value", 0));
        assertEquals(25, playbackPrefs.getInt("Cycle_MultiNumber", 0));
        // Switching back to the time mode shows the saved time again rather than an empty field.
        screen.findViewById(R.id.r_amounttime_multibtn).performClick();
        assertEquals("the time just saved", "01:05:00", text(screen, R.id.timer_multitxt));

        // Long press stores 1000 and single click 1 under the same key.
        screen.findViewById(R.id.long_press).performClick();
        assertEquals(1000, playbackPrefs.getInt("isLongpress", 0));
        screen.findViewById(R.id.single_click).performClick();
        assertEquals(1, playbackPrefs.getInt("isLongpress", 0));

        // The seek bar's progress is stored as is when it changes, here 700.
        screen.swipeDurationSeekBar.setProgress(700);
        assertEquals(700, playbackPrefs.getInt("swipe_duration", 0));
    }

    /** Rules: "swipe" shows both cards, "single_swipe" only the swipe-duration card. */
    @Test
    public void cardsFollowTheMode() {
        playbackPrefs.edit().putString("which", "swipe").commit();
        SettingScreen swipe = open();
        assertEquals(View.VISIBLE, swipe.findViewById(R.id.main_ll_perclicks).getVisibility());
        assertEquals(View.VISIBLE, swipe.findViewById(R.id.seek_ll).getVisibility());

        // "single_swipe" is the value the home screen's multi-swipe toggle writes.
        playbackPrefs.edit().putString("which", "single_swipe").commit();
        SettingScreen multiSwipe = open();
        assertEquals(View.GONE, multiSwipe.findViewById(R.id.main_ll_perclicks).getVisibility());
        assertEquals(View.VISIBLE, multiSwipe.findViewById(R.id.seek_ll).getVisibility());
    }

    /** Rules: reopening shows the stored choices, and only the chosen stop mode's input is editable. */
    @Test
    public void reopeningRestoresStoredChoices() {
        // Seeds time mode with 1 minute 30 seconds, long press and a 300 swipe duration.
        playbackPrefs.edit().putInt("Stop_Multi_Value", 2).putString("Duration_MultiTime", "00:01:30")
                .putInt("isLongpress", 1000).putInt("swipe_duration", 300).commit();
        SettingScreen timed = open();
        assertTrue(timed.amountTimeRadio.isChecked());
        assertFalse(timed.infinitelyRadio.isChecked() || timed.amountCycleRadio.isChecked());
        assertEquals("00:01:30", text(timed, R.id.timer_multitxt));
        assertTrue(timed.durationTextView.isEnabled());
        assertFalse(timed.cycleNumberEdit.isEnabled());
        assertTrue(timed.longPressRadio.isChecked());
        assertFalse(timed.singleClickRadio.isChecked());
        assertEquals(300, timed.swipeDurationSeekBar.getProgress());
        Dialog timer = openTimer(timed);
        // "00:01:30" is split back into the pickers: 1 minute and 30 seconds.
        assertEquals(1, ((NumberPicker) timer.findViewById(R.id.minute)).getValue());
        assertEquals(30, ((NumberPicker) timer.findViewById(R.id.seconds)).getValue());

        // Switching the stored mode to 3 with a count of 7 checks and enables the cycle input
        // instead.
        playbackPrefs.edit().putInt("Stop_Multi_Value", 3).putInt("Cycle_MultiNumber", 7).commit();
        SettingScreen cycles = open();
        assertTrue(cycles.amountCycleRadio.isChecked());
        assertEquals("7", text(cycles, R.id.ed_cyclemultinumber));
        assertTrue(cycles.cycleNumberEdit.isEnabled());
        assertFalse("no timer outside the duration mode", cycles.durationTextView.isEnabled());

        // The infinitely radio stores 1 and disables both the cycle input and the timer.
        cycles.findViewById(R.id.r_infinitely_multibtn).performClick();
        assertEquals(1, playbackPrefs.getInt("Stop_Multi_Value", 0));
        assertFalse(cycles.amountCycleRadio.isChecked());
        assertFalse(cycles.cycleNumberEdit.isEnabled() || cycles.durationTextView.isEnabled());
    }

    /** Rules: cancel keeps the stored time, an emptied cycle count stores 10, a swipe lasts 1 ms at least. */
    @Test
    public void inputsFallBackToUsableValues() {
        // Seeds time mode with 20 seconds so the cancel below has a stored time to keep.
        playbackPrefs.edit().putInt("Stop_Multi_Value", 2).putString("Duration_MultiTime", "00:00:20").commit();
        SettingScreen screen = open();
        Dialog timer = openTimer(screen);
        // Three hours are picked and then cancelled, so both the label and the stored value stay
        // at 20 seconds.
        pick(timer, 3, 0, 0);
        timer.findViewById(R.id.btn_dicancel).performClick();
        assertFalse(timer.isShowing());
        assertEquals("00:00:20", text(screen, R.id.timer_multitxt));
        assertEquals("00:00:20", playbackPrefs.getString("Duration_MultiTime", null));

        ((EditText) screen.findViewById(R.id.ed_cyclemultinumber)).setText("");
        assertEquals(10, playbackPrefs.getInt("Cycle_MultiNumber", 0));

        // A progress of 0 is stored as 1.
        screen.swipeDurationSeekBar.setProgress(0);
        assertEquals(1, playbackPrefs.getInt("swipe_duration", 0));
    }

    /** Rules: the screen runs ServiceSetting, and its buttons start multi playback or open their screens. */
    @Test
    public void buttonsStartPlaybackOrOpenTheirScreens() {
        SettingScreen screen = open();
        // Opening the screen alone starts ServiceSetting.
        assertEquals(ServiceSetting.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // multienable sets MultiORNot and starts MainServiceforTouch and then MainViewService, in
        // the same order the home toggles use.
        screen.findViewById(R.id.multienable).performClick();
        assertTrue(playbackPrefs.getBoolean("MultiORNot", false));
        assertEquals(MainServiceforTouch.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(MainViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Each button starts its activity: gesture_activity_btn opens Gesture_Demo_Activity and
        // save_data_btn opens DataSavingActivity.
        screen.findViewById(R.id.gesture_activity_btn).performClick();
        assertEquals(Gesture_Demo_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.save_data_btn).performClick();
        assertEquals(DataSavingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
