// Stand-in for androidx's DialogFragment: the platform's android.app.DialogFragment, which has the
// members TermsDialogFragment uses (getTheme, onCreateView, setCancelable, getActivity, getString,
// startActivity, dismiss and show).
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {
}
