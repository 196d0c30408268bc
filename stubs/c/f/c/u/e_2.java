// Stand-in for Firestore's DocumentReference: the reference to one document (a) of one database
// (b_4), with the two steps of a one-time read that turn the client's view snapshot into a
// DocumentSnapshot (a) and the DocumentSnapshot into the outcome of the read's task (b).
package c.f.c.u;

import c.f.a.c.j.i;
import c.f.c.u.r.a0;
import c.f.c.u.r.o0;

import com.google.firebase.firestore.FirebaseFirestore;

public class e_2 {

    public final c.f.c.u.t.h a;
    public final FirebaseFirestore b_4;

    public e_2(c.f.c.u.t.h key, FirebaseFirestore firestore) {
        this.a = key;
        this.b_4 = firestore;
    }

    /** Passes the document of a view snapshot, or the read error, on to listener. */
    public void a(g_2<f_2> listener, o0 value, Exception error) {
        if (error != null) {
            listener.a(null, error);
        } else {
            listener.a(new f_2(b_4, value.document), null);
        }
    }

    /**
     * Completes the read's task with the snapshot, or fails it with the error. The local store
     * sends one snapshot per listen, so the task is completed once and the registration needs no
     * removal.
     */
    public static void b(i<f_2> result, i<a0> registration, o source, f_2 value, Exception error) {
        if (error != null) {
            result.a.fail(error);
        } else {
            result.a.n(value);
        }
    }
}
