/*
 * Holds a main screen reference as a billing purchase-done callback, and the class adds no methods
 * of its own.
 */
package app.ui;

import app.billing.BillingManager;

import com.garrorel.autoclicker.activity.Main_Screen;

public class MainScreenRef implements BillingManager.PurchaseDoneCallback {
    public final Main_Screen screen;
    public MainScreenRef(Main_Screen screen) {
        this.screen = screen;
    }
}
