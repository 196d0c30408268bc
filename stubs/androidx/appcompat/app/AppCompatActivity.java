// Stand-in for androidx's AppCompatActivity, the base of every screen: a plain
// android.app.Activity with the back dispatcher and fragment manager the screens ask for.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {

    private final BackDispatcher backDispatcher = new BackDispatcher();

    public BackDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    /** The fragment manager TermsDialogFragment is shown with. */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    /**
     * Takes the platform's default back step. The screens override onBackPressed() and call this
     * from inside it, so it calls Activity's own onBackPressed() non-virtually.
     */
    public class BackDispatcher {
        public void onBackPressed() {
            AppCompatActivity.super.onBackPressed();
        }
    }
}
