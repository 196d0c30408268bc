package app.ui;

import app.billing.PurchaseHistoryStore;

public class BillingActivity extends b.b.k.e_2 {
    /**
     * True when the stored purchase history shows no in-app purchase.
     */
    public boolean needsPurchase() {
        return !new PurchaseHistoryStore(this).isInAppPurchased();
    }
}
