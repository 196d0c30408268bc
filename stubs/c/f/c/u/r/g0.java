// Stand-in for Firestore's QueryListener: a listen of one query, whose view snapshots go to
// listener.
package c.f.c.u.r;

import c.f.c.u.g_2;

public class g0 {

    final f0 query;
    final g_2<o0> listener;

    public g0(f0 query, q.a_2 options, g_2<o0> listener) {
        this.query = query;
        this.listener = listener;
    }
}
