/*
 * Click handler that sends a click to the main activity's back handling, matching a press of the
 * system back button.
 */
package app.ui;

import android.view.View;

import com.garrorel.autoclicker.activity.MainActivity;

public class MainBackClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public MainBackClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
