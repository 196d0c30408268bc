// Stand-in for appcompat's PopupMenu (obfuscated as b.b.p.l0), handing on to the platform's
// android.widget.PopupMenu. OverflowMenuListener inflates into b_4, sets d and shows it with c.f().
package b.b.p;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class l0 {
    public final Context a;
    public final Menu b_4;
    public final Shower c = new Shower();
    /** Receives item clicks. */
    public b_2 d;
    private final PopupMenu popup;

    public l0(Context context, View anchor) {
        a = context;
        popup = new PopupMenu(context, anchor);
        b_4 = popup.getMenu();
    }

    /** Shows the popup (the menu helper's tryShow role). */
    public class Shower {
        /** Shows the popup and returns true; the platform throws if there is no anchor. */
        public boolean f() {
            popup.setOnMenuItemClickListener(item -> d != null && d.onMenuItemClick(item));
            popup.show();
            return true;
        }
    }

    /** The menu-item-click listener. */
    public interface b_2 {
        /** Returns whether the click was handled. */
        boolean onMenuItemClick(MenuItem item);
    }
}
