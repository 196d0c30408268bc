// Stand-in for androidx's AlertDialog: a plain android.app.Dialog with no title that shows the
// view set on its builder. MainViewService builds it from a Service and sets an overlay window
// type itself before show().
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class AlertDialog extends Dialog {

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Creates the dialog showing the builder's view, cancelable as the builder says. */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
