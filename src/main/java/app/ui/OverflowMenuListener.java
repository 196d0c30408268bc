/*
 * Opens a popup menu anchored to the clicked view, filled from R.menu.menu_three_dot, with item
 * clicks handled by the screen itself.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.garrorel.autoclicker.R;
import com.garrorel.autoclicker.activity.Main_Screen;

public class OverflowMenuListener implements View.OnClickListener {
    public final Main_Screen screen;

    public OverflowMenuListener(Main_Screen main_screen) {
        this.screen = main_screen;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(screen, v);
        popup.getMenuInflater().inflate(R.menu.menu_three_dot, popup.getMenu());
        // Main_Screen must implement PopupMenu.OnMenuItemClickListener for this call to compile.
        popup.setOnMenuItemClickListener(screen);
        popup.show();
    }
}
