/*
 * Purchase history callback: if the list holds any purchase, the app is restarted from the screen;
 * otherwise a short toast reports that none was found.
 */
package app.ui;

import android.widget.Toast;

import app.billing.BillingManager;
import c.c.a.a.g_2;
import c.c.a.a.j;
import com.garrorel.autoclicker.activity.Main_Screen;

import java.util.List;

public class PurchaseQueryListener implements BillingManager.HistoryResultCallback {
    public final Main_Screen.DialogHolderInner listener;
    public PurchaseQueryListener(Main_Screen.DialogHolderInner listener) {
        this.listener = listener;
    }
    @Override
    public void onResult(g_2 result, List<j> purchases) {
        // The toast uses the static mainActivity as its context rather than the held screen.
        if (purchases.size() > 0) Main_Screen.restartApp(listener.screen);
        else Toast.makeText(Main_Screen.mainActivity, "No purchase found.", Toast.LENGTH_SHORT).show();
    }
}
