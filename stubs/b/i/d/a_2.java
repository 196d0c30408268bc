// Stand-in for androidx's ContextCompat (obfuscated as b.i.d.a_2): only the colour lookup.
package b.i.d;

import android.content.Context;

public class a_2 {

    /** The colour with the given resource id, in the context's theme. */
    public static int c(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
