/*
 * Purchase update listener that hands each result and purchase list from the billing manager to
 * the static purchase handler of the screen it was built with.
 */
package app.ui;

import app.billing.BillingManager;
import c.c.a.a.g_2;
import c.c.a.a.j;

import com.garrorel.autoclicker.activity.Main_Screen;

import java.util.List;

public class MainScreenPurchaseListener implements BillingManager.PurchaseUpdateListener {
    public final Main_Screen screen;
    public MainScreenPurchaseListener(Main_Screen screen) {
        this.screen = screen;
    }
    public void onPurchasesUpdated(g_2 result, List<j> purchases) { Main_Screen.handlePurchases(screen, result, purchases); }
}
