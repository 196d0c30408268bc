// Stand-in for androidx's DialogFragment (obfuscated as b.m.d.l), built on the platform's
// android.app.DialogFragment: the obfuscated members TermsDialogFragment uses hand on to it.
package b.m.d;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class l extends DialogFragment {

    /** Whether the dialog is cancelable; applied after O() builds the view. */
    public boolean n0_2 = true;
    /** The fragment's dialog, set before O() runs. */
    public Dialog s0;

    /** The dialog's theme; 0 means the platform's default dialog theme. */
    public int A0() {
        return 0;
    }

    /** Builds the dialog's content view. */
    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public int getTheme() {
        return A0();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The platform creates the dialog before the view, so it is known here.
        s0 = getDialog();
        View view = O(inflater, container, savedInstanceState);
        // The platform applies its own cancelable flag to the dialog once the activity is created.
        setCancelable(n0_2);
        return view;
    }

    public Activity h() {
        return getActivity();
    }

    public String z(int resId) {
        return getString(resId);
    }

    public void x0(Intent intent) {
        startActivity(intent);
    }

    /** Dismisses the dialog; the second flag (called from onDismiss) is not needed here. */
    public void z0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public void D0(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
