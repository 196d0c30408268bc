/*
 * Base activity whose needsPurchase is true unless the purchase store reports an in-app purchase.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.PurchaseHistoryStore;

public class BillingActivity extends AppCompatActivity {
    public boolean needsPurchase() {
        return !new PurchaseHistoryStore(this).isInAppPurchased();
    }
}
