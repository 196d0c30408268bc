/*
 * Receives the product-details result, keeps the first entry on the screen, and decides whether to
 * query in-app purchase history again. That decision reads two things BillingManager writes: the
 * "purchaseInAppHistory" flag and the JSON PurchaseHistoryEntry under "purchaseHistory". Any
 * resulting query goes through the screen's billingManager, with a PurchaseListenerWrapper over
 * the same nested screen reference.
 */
package app.billing;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.PurchaseHistoryEntry;
import app.ui.NestedScreenRef;
import app.ui.PurchaseListenerWrapper;
import c.c.a.a.g_2;
import c.c.a.a.h;
import c.c.a.a.i;
import com.google.gson.Gson;

public class PurchaseHistoryChecker implements i {

    public final BillingManager.PurchaseRefreshCallback callback;

    public PurchaseHistoryChecker(BillingManager manager, BillingManager.PurchaseRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(g_2 billingResult, List<h> productDetailsList) {
        NestedScreenRef nestedScreenRef = (NestedScreenRef) callback;
        // An empty list leaves any earlier productDetails in place.
        if (productDetailsList.size() > 0) {
            nestedScreenRef.holder.screen.productDetails = productDetailsList.get(0);
        }
        PurchaseHistoryStore purchaseHistoryStore = new PurchaseHistoryStore(nestedScreenRef.holder.screen);
        // A stored in-app flag of true skips the query entirely, whatever the JSON entry holds.
        boolean isCheckRequired = (!purchaseHistoryStore.isInAppPurchased()) ? (true) : (false);
        if (isCheckRequired) {
            // Without a stored entry the check runs; a stored purchase re-runs it only after 24 hours
            boolean checkRequired = true;
            String json = purchaseHistoryStore.getPurchasePreferences().getString("purchaseHistory", null);
            if (!TextUtils.isEmpty(json)) {
                PurchaseHistoryEntry entry = new Gson().fromJson(json, PurchaseHistoryEntry.class);
                if (entry.purchased) {
                    checkRequired = true;
                    String oldDate = entry.date;// old date
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                    Date d1 = null;

                    try {

                        d1 = format.parse(oldDate);

                        //in milliseconds
                        long diff = new Date().getTime() - d1.getTime();

                        long diffDays = diff / (24 * 60 * 60 * 1000);
                        // Only whole hours count. For example, 23 h 59 min gives 23 and skips the
                        // query, while 24 h 0 min gives 24 and runs it. A date in the future gives
                        // a negative diff and also skips.
                        long diffHours = (int) (diff / (60 * 60 * 1000));


                        long diffMinutes = diff / (60 * 1000);


                        long diffSeconds = diff / 1000;


                        if (diffHours >= 24) {
                            checkRequired = true;
                        } else {
                            checkRequired = false;
                        }


                    } catch (ParseException e) {
                        // An unparsable date suppresses the query rather than forcing one.
                        checkRequired = false;
                        e.printStackTrace();
                    }
                } else {
                    // An entry recording no purchase suppresses the query, unlike a missing entry,
                    // which runs it.
                    checkRequired = false;
                }
            }
            isCheckRequired = checkRequired;
        }

        if (isCheckRequired) {
            nestedScreenRef.holder.screen.billingManager.queryPurchaseHistory(false, new PurchaseListenerWrapper(nestedScreenRef));
        }
    }
}
