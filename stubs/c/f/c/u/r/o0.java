// Stand-in for Firestore's ViewSnapshot: what a listen saw, the document at its path, or null when
// the store holds none.
package c.f.c.u.r;

import c.f.c.u.t.f_2;

public class o0 {

    public final f_2 document;

    public o0(f_2 document) {
        this.document = document;
    }
}
