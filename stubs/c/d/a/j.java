// Stand-in for Glide's RequestManager (obfuscated as c.d.a.j): holds the Glide instance (k_2)
// and the context (l_2) that the request builder c.d.a.i is made from.
package c.d.a;

import android.content.Context;

public class j {
    public final b_2 k_2;
    public final Context l_2;

    public j(b_2 glide, Context context) {
        k_2 = glide;
        l_2 = context;
    }
}
