/*
 * Handles a click in a dialog by opening the system accessibility settings screen from the given
 * activity and then dismissing the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.garrorel.autoclicker.activity.MainActivity;

public class AccessibilitySettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;
    public AccessibilitySettingsClickListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // The activity is not finished, so it stays on the back stack under the settings screen.
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        dialog.dismiss();
    }
}
