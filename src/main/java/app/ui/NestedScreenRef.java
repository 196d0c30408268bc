/*
 * Wraps a ScreenRef as a billing refresh callback, so later callbacks can reach its screen.
 */
package app.ui;

import app.billing.BillingManager;

public class NestedScreenRef implements BillingManager.PurchaseRefreshCallback {
    public final ScreenRef holder;
    public NestedScreenRef(ScreenRef holder) {
        this.holder = holder;
    }
}
