package app.ui;

import com.garrorel.autoclicker.activity.Main_Screen;

public class EnableFlagRunnableTwo implements Runnable {
    public final Main_Screen screen;

    public EnableFlagRunnableTwo(Main_Screen main_screen) {
        screen = main_screen;
    }

    @Override
    public void run() {
        screen.clickAllowed = true;
    }
}
