/*
 * Click handler that routes a click to the instruction activity's back handling, the same path as
 * the system back button.
 */
package app.ui;

import android.view.View;

import com.garrorel.autoclicker.activity.Instruction_Activity;

public class InstructionBackClickListener implements View.OnClickListener {
    public final Instruction_Activity activity;
    public InstructionBackClickListener(Instruction_Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
