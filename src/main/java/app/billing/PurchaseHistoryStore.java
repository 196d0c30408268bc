/*
 * Opens the private "purchaseHistoryData" preferences that the billing classes share and reads the
 * in-app flag, which is false until something stores true.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchaseHistoryStore {
    public Context context;

    public PurchaseHistoryStore(Context context) {
        this.context = context;
    }

    public final SharedPreferences getPurchasePreferences() {
        return context.getSharedPreferences("purchaseHistoryData", Context.MODE_PRIVATE);
    }

    public boolean isInAppPurchased() {
        return getPurchasePreferences().getBoolean("purchaseInAppHistory", false);
    }
}
