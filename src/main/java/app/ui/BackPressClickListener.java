/*
 * Forwards a click to the screen's back-press handling, but only while screen.initialized is true.
 * The flag is cleared first and set again 800 ms later, so further clicks in that window do
 * nothing.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import com.garrorel.autoclicker.activity.Main_Screen;

public class BackPressClickListener implements View.OnClickListener {
    public final Main_Screen screen;

    public BackPressClickListener(Main_Screen main_screen) {
        screen = main_screen;
    }

    @Override
    public void onClick(View view) {
        if (screen.initialized) {
            screen.initialized = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    screen.initialized = true;
                }
            }, 800);
            screen.onBackPressed();
        }
    }
}
