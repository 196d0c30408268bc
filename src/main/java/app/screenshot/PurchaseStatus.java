/*
 * Holds a context and the preference key "isPurchase"; nothing here reads or writes it.
 */
package app.screenshot;

import android.content.Context;

public class PurchaseStatus {

    public String purchaseKey = "isPurchase";
    public Context context;

    public PurchaseStatus(Context context) {
        this.context=context;
    }
}
