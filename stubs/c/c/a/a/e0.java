// Stand-in for the Play Billing library's broadcast manager: the context the purchases-updated
// receiver is registered on (a, by Main_Screen) and that receiver (b).
package c.c.a.a;

import android.content.Context;

public class e0 {
    public final Context a;
    public final d0 b;

    public e0(Context context, l listener) {
        a = context;
        b = new d0(this, listener);
    }
}
