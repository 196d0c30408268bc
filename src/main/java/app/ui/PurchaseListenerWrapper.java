/*
 * Purchase history callback that passes the result and purchases to the static purchase handler,
 * reaching the screen through two wrappers.
 */
package app.ui;

import app.billing.BillingManager;
import c.c.a.a.g_2;
import c.c.a.a.j;

import com.garrorel.autoclicker.activity.Main_Screen;

import java.util.List;

public class PurchaseListenerWrapper implements BillingManager.HistoryResultCallback {
    public final NestedScreenRef holder;
    public PurchaseListenerWrapper(NestedScreenRef holder) {
        this.holder = holder;
    }
    @Override
    public void onResult(g_2 result, List<j> purchases) {
        // holder.holder.screen goes from NestedScreenRef to ScreenRef and then to its Main_Screen.
        Main_Screen.handlePurchases(holder.holder.screen, result, purchases);
    }
}
