/*
 * Click handler that forwards a click to the floating size screen's back handling, as if the
 * system back button were pressed.
 */
package app.ui;

import android.view.View;

import com.garrorel.autoclicker.activity.FloatingView_Size;

public class FloatingViewBackClickListener implements View.OnClickListener {
    public final FloatingView_Size view;
    public FloatingViewBackClickListener(FloatingView_Size view) {
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        view.onBackPressed();
    }
}
