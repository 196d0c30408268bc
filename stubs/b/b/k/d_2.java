// Stand-in for androidx's AlertDialog (obfuscated as b.b.k.d_2): a plain android.app.Dialog with
// no title that shows the view set on its builder. MainViewService builds it from a Service and
// sets an overlay window type itself before show().
package b.b.k;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.AlertController;

public class d_2 extends Dialog {

    public d_2(Context context) {
        super(context);
    }

    /** The builder: its params are written directly, then a() creates the dialog. */
    public static class a_2 {
        public final AlertController.b_2 a = new AlertController.b_2();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** Creates the dialog showing the params' view, cancelable as the params say. */
        public d_2 a() {
            d_2 dialog = new d_2(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(a.o);
            dialog.setCancelable(a.h);
            return dialog;
        }
    }
}
