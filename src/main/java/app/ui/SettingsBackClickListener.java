/*
 * Click handler that forwards a click to the settings screen's back handling, as a system back
 * press would.
 */
package app.ui;

import android.view.View;

import com.garrorel.autoclicker.activity.SettingScreen;

public class SettingsBackClickListener implements View.OnClickListener {
    public final SettingScreen screen;
    public SettingsBackClickListener(SettingScreen screen) {
        this.screen = screen;
    }
    @Override
    public void onClick(View v) {
        screen.onBackPressed();
    }
}
