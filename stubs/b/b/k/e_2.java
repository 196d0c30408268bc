// Stand-in for androidx's AppCompatActivity (obfuscated as b.b.k.e_2), the base of every screen:
// a plain android.app.Activity with the back dispatcher and fragment manager the screens ask for.
// No field here may be public/protected under a name the screens use as a qualifier
// (b, c, t, h, m, o, j, l, f0, e_2, com, android).
package b.b.k;

import android.app.Activity;
import android.app.FragmentManager;

public class e_2 extends Activity {

    private final BackDispatcher backDispatcher = new BackDispatcher();

    public BackDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    /** The fragment manager TermsDialogFragment is shown with. */
    public FragmentManager o() {
        return getFragmentManager();
    }

    /**
     * Takes the platform's default back step. The screens override onBackPressed() and call this
     * from inside it, so it calls Activity's own onBackPressed() non-virtually.
     */
    public class BackDispatcher {
        public void onBackPressed() {
            e_2.super.onBackPressed();
        }
    }
}
