// Stand-in for Glide's ApplicationVersionSignature (obfuscated as c.d.a.s.a_2): a signature from
// the app's package name.
package c.d.a.s;

import android.content.Context;

import c.d.a.n.n;

public class a_2 {
    public static n c(Context context) {
        return new n(context.getPackageName());
    }
}
