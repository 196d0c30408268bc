/*
 * Holds a main screen reference as a billing product details callback, and NestedScreenRef wraps
 * it to reach that screen.
 */
package app.ui;

import app.billing.BillingManager;

import com.garrorel.autoclicker.activity.Main_Screen;

public class ScreenRef implements BillingManager.ProductDetailsCallback {
    public final Main_Screen screen;
    public ScreenRef(Main_Screen screen) {
        this.screen = screen;
    }
}
