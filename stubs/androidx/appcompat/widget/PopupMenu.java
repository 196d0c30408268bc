// Stand-in for androidx's PopupMenu, handing on to the platform's android.widget.PopupMenu.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class PopupMenu {
    private final android.widget.PopupMenu popup;

    public PopupMenu(Context context, View anchor) {
        popup = new android.widget.PopupMenu(context, anchor);
    }

    public Menu getMenu() {
        return popup.getMenu();
    }

    public MenuInflater getMenuInflater() {
        return popup.getMenuInflater();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        popup.setOnMenuItemClickListener(listener::onMenuItemClick);
    }

    /** Shows the popup; the platform throws if there is no anchor. */
    public void show() {
        popup.show();
    }

    /** The menu-item-click listener. */
    public interface OnMenuItemClickListener {
        /** Returns whether the click was handled. */
        boolean onMenuItemClick(MenuItem item);
    }
}
