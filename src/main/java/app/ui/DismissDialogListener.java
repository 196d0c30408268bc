/*
 * Closes the AlertDialog passed to the constructor whenever the view it is attached to is clicked,
 * with no other effect on the screen.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.garrorel.autoclicker.activity.Main_Screen;

public class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogListener(Main_Screen main_screen, AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
