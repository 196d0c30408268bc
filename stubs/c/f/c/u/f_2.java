// Stand-in for Firestore's DocumentSnapshot: a document as read (c_4), or null when the store
// holds no document at the path, with the database it came from (a).
package c.f.c.u;

import com.google.firebase.firestore.FirebaseFirestore;

public class f_2 {

    public final FirebaseFirestore a;
    public final c.f.c.u.t.f_2 c_4;

    public f_2(FirebaseFirestore firestore, c.f.c.u.t.f_2 document) {
        this.a = firestore;
        this.c_4 = document;
    }

    /** Whether the document exists. */
    public boolean a() {
        return c_4 != null;
    }

    /** How server timestamps read: the local store has none, so there is a single behaviour. */
    public enum a_2 {
        n
    }
}
