// Stand-in for Firestore's FirestoreClient: serves listens from the local document store
// (DocumentStore). Its work runs on its async queue (d), off the main thread; a listen gets one
// view snapshot of the document at the query's path, or the error the store raised.
package c.f.c.u.r;

import c.f.c.h;
import c.f.c.u.k;
import c.f.c.u.t.f_2;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

public class t {

    public final c.f.c.u.w.k d;

    /** Only the queue is used: the local store needs no app, settings, credentials or component. */
    public t(h app, n databaseInfo, FirebaseFirestore.Settings settings, Object auth, Object appCheck,
            c.f.c.u.w.k queue, k component) {
        this.d = queue;
    }

    /** Checks that the client is usable; it always is, since it is never terminated. */
    public void g() {
    }

    /** Reads the document at the listener's query path and sends the listener its view snapshot. */
    public void b(g0 listener) {
        o0 snapshot;
        try {
            Map<String, Object> fields = DocumentStore.get(listener.query.e.f());
            snapshot = new o0(fields == null ? null : new f_2(fields));
        } catch (RuntimeException e) {
            listener.listener.a(null, e);
            return;
        }
        listener.listener.a(snapshot, null);
    }
}
