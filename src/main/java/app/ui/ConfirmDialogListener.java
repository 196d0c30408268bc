/*
 * On click, starts a purchase history query through the screen's billing manager, with a
 * PurchaseQueryListener handling the result, then closes the dialog. The screen is reached through
 * the dialog holder.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.garrorel.autoclicker.activity.Main_Screen;
import com.garrorel.autoclicker.activity.Main_Screen.DialogHolderInner;

import app.billing.BillingManager;
import app.dialog.DialogHolder;

public class ConfirmDialogListener implements View.OnClickListener {
    public final DialogHolder dialogHolder;
    public final AlertDialog dialog;

    public ConfirmDialogListener(Main_Screen main_screen, DialogHolder dialogHolder,
                          AlertDialog alertDialog) {
        this.dialogHolder = dialogHolder;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // dialogHolder must be a Main_Screen.DialogHolderInner; any other DialogHolder makes this
        // cast throw ClassCastException.
        DialogHolderInner buttonDialogHolder = (DialogHolderInner) dialogHolder;
        final BillingManager billingManager = buttonDialogHolder.screen.billingManager;
        {
            BillingManager.HistoryResultCallback listener = new PurchaseQueryListener(buttonDialogHolder);
            billingManager.queryPurchaseHistory(false, (BillingManager.HistoryResultCallback) listener);
        }
        // The dialog is dismissed only after queryPurchaseHistory returns; acting on its result is
        // left to the PurchaseQueryListener.
        dialog.dismiss();
    }
}
