/*
 * BillingManager stores this as JSON and PurchaseHistoryChecker reads it back.
 */
package app.model;

public class PurchaseHistoryEntry {
    public boolean purchased;
    public String date;
}
