// Stand-in for Glide's entry point (obfuscated as c.d.a.b_2): one shared instance whose
// retriever p hands out a request manager (c.d.a.j) for a context.
package c.d.a;

import android.content.Context;

public class b_2 {
    private static b_2 instance;

    public final Retriever p = new Retriever();

    public static synchronized b_2 b(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    /** Glide's request manager retriever. */
    public class Retriever {
        public j c(Context context) {
            return new j(b_2.this, context);
        }
    }
}
