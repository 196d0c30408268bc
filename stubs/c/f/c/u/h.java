// Stand-in for Firestore's FieldPath: names a top-level field of a document (a).
package c.f.c.u;

import c.f.c.u.t.j;

public class h {

    public final j a;

    private h(j path) {
        this.a = path;
    }

    public static h a(String field) {
        return new h(new j(field));
    }
}
