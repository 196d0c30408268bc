// Stand-in for appcompat's AlertController: only its nested params (AlertController.b_2), which
// the dialog builder b.b.k.d_2.a_2 holds and MainViewService fills in.
package androidx.appcompat.app;

import android.view.View;

public class AlertController {

    /** The builder's params: the content view and whether the dialog is cancelable. */
    public static class b_2 {
        /** The content view. */
        public View o;
        /** A layout resource id for the content; the caller sets 0 and passes the view in o. */
        public int n;
        /** Whether view spacing was given; kept as the caller writes it. */
        public boolean p;
        /** Whether the dialog is cancelable. */
        public boolean h = true;
    }
}
