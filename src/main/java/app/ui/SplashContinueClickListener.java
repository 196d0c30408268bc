/*
 * Continue button handler that moves from the splash screen to the main activity without a
 * transition animation.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.garrorel.autoclicker.activity.MainActivity;
import com.garrorel.autoclicker.activity.SplashActivity;

public class SplashContinueClickListener implements View.OnClickListener {
    public final SplashActivity activity;
    public SplashContinueClickListener(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(intent);
        // Zero for both resources turns off the enter and exit animations, and the splash activity
        // is not finished here.
        activity.overridePendingTransition(0, 0);
    }
}
