// Stand-in for Firestore's component, made by the default app: it holds the Firestore instances
// by database name (a) and what a new instance is built from. The local stand-in has one project,
// no sign-in and no App Check (d and e stay null), and one async queue (f) whose worker thread
// runs all reads.
package c.f.c.u;

import c.f.c.h;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class k {

    public final Map<String, FirebaseFirestore> a = new HashMap<>();
    /** The app the component belongs to. */
    public final h c;
    /** The project id. */
    public final String b_4 = "local";
    /** Sign-in provider: none here. */
    public final Object d = null;
    /** App Check provider: none here. */
    public final Object e = null;
    /** The queue the Firestore clients run their work on. */
    public final c.f.c.u.w.k f = new c.f.c.u.w.k();

    public k(h app) {
        this.c = app;
    }
}
