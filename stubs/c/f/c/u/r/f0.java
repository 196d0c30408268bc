// Stand-in for Firestore's Query: a query for everything at a path (e).
package c.f.c.u.r;

import c.f.c.u.t.m;

public class f0 {

    public final m e;

    private f0(m path) {
        this.e = path;
    }

    public static f0 a(m path) {
        return new f0(path);
    }
}
