// Stand-in for Glide's Util (obfuscated as c.d.a.t.l): the main-thread check made before a load
// into a view.
package c.d.a.t;

import android.os.Looper;

public class l {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
