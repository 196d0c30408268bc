/*
 * When run, sets screen.clickAllowed back to true; the screen it was built with is its only state.
 */
package app.ui;

import com.garrorel.autoclicker.activity.Main_Screen;

public class EnableFlagRunnable implements Runnable {
    public final Main_Screen screen;

    public EnableFlagRunnable(Main_Screen main_screen) {
        screen = main_screen;
    }

    @Override
    public void run() {
        screen.clickAllowed = true;
    }
}
