package app.ui;

import android.view.View;

import b.b.p.l0;

import com.garrorel.autoclicker.R;
import com.garrorel.autoclicker.activity.Main_Screen;

public class OverflowMenuListener implements View.OnClickListener {
    public final Main_Screen screen;

    public OverflowMenuListener(Main_Screen main_screen) {
        this.screen = main_screen;
    }

    @Override
    public void onClick(View v) {
        l0 popup = new l0(screen, v);
        new b.b.o.f_2(popup.a).inflate(R.menu.menu_three_dot, popup.b_4);
        popup.d = screen;
        if (!popup.c.f())
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
    }
}
