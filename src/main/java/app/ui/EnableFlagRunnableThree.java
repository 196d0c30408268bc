package app.ui;

import com.garrorel.autoclicker.activity.Main_Screen;

public class EnableFlagRunnableThree implements Runnable {
    public final Main_Screen screen;

    public EnableFlagRunnableThree(Main_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.clickAllowed = true;
    }
}
