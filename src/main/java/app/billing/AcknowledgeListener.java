/*
 * Once its result's field a is zero, sets "purchaseInAppHistory" true in the private
 * "purchaseHistoryData" preferences, calls a() on the held purchase and restarts the main screen
 * through the callback's screen.
 */
package app.billing;

import android.content.Context;

import app.ui.MainScreenRef;
import c.c.a.a.b_2;
import c.c.a.a.g_2;
import c.c.a.a.j;

import com.garrorel.autoclicker.activity.Main_Screen;

public class AcknowledgeListener implements b_2 {

    public final BillingManager manager;
    public final BillingManager.PurchaseDoneCallback callback;
    public final j purchase;

    public AcknowledgeListener(BillingManager manager, BillingManager.PurchaseDoneCallback callback, j purchase) {
        this.manager = manager;
        this.callback = callback;
        this.purchase = purchase;
    }

    @Override
    public void a(g_2 billingResult) {
        // Any nonzero a leaves the flag unchanged and skips the restart.
        if (billingResult.a != 0) {
            return;
        }
        manager.activity.getSharedPreferences("purchaseHistoryData", Context.MODE_PRIVATE).edit().putBoolean("purchaseInAppHistory", true).apply();


        // The callback must be a MainScreenRef at run time, or this cast throws
        // ClassCastException.
        MainScreenRef mainScreenRef = (MainScreenRef) callback;
        purchase.a();
        Main_Screen.restartApp(mainScreenRef.screen);
    }
}
