/*
 * On click, runs a purchase history query through the screen's billing manager and hands the
 * result to a PurchaseLauncher. That launcher restarts the app if a purchase exists and otherwise
 * starts the purchase flow. The dialog is dismissed after the query call.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.garrorel.autoclicker.activity.Main_Screen;
import com.garrorel.autoclicker.activity.Main_Screen.DialogHolderInner;

import app.billing.BillingManager;
import app.dialog.DialogHolder;

public class ProceedDialogListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;
    public final AlertDialog dialog;

    public ProceedDialogListener(Main_Screen main_screen, DialogHolder dialogHolder,
                          AlertDialog alertDialog) {
        this.dialogHolder = dialogHolder;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Throws ClassCastException unless dialogHolder is a Main_Screen.DialogHolderInner; its
        // screen supplies the billing manager and is passed on to the launcher.
        DialogHolderInner procDialogHolder = (DialogHolderInner) dialogHolder;
        Main_Screen activityInner = procDialogHolder.screen;
        {
            final BillingManager billingManager = activityInner.billingManager;
            {
                BillingManager.HistoryResultCallback listener = new PurchaseLauncher(activityInner);
                billingManager.queryPurchaseHistory(false, (BillingManager.HistoryResultCallback) listener);
            }
        }
        dialog.dismiss();
    }
}
