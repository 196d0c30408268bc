// Stand-in for Firestore's FirebaseFirestore: one database of the local document store
// (c.f.c.u.r.DocumentStore). It only carries what its client (h, built by the caller on first use
// under the lock b) is made from; no network.
package com.google.firebase.firestore;

import c.f.c.h;
import c.f.c.u.k;

public class FirebaseFirestore {

    /** The app. */
    public final h a;
    /** The database id, "projects/<project>/databases/<name>"; also the lock for building h. */
    public final String b;
    /** The database name. */
    public final String c_4;
    /** Sign-in and App Check providers: none here. */
    public final Object d;
    public final Object e;
    /** The queue the client runs its work on. */
    public final c.f.c.u.w.k f;
    public final Settings g = new Settings("local", false);
    /** The client; null until first used. */
    public c.f.c.u.r.t h;
    /** The component the instance is held by. */
    public final k i;

    private FirebaseFirestore(h app, String projectId, Object auth, Object appCheck, String database,
            k component, c.f.c.u.w.k queue) {
        this.a = app;
        this.b = "projects/" + projectId + "/databases/" + database;
        this.c_4 = database;
        this.d = auth;
        this.e = appCheck;
        this.f = queue;
        this.i = component;
    }

    /** Makes the instance for one database. */
    public static FirebaseFirestore a(h app, String projectId, Object auth, Object appCheck, String database,
            k component, c.f.c.u.w.k queue) {
        return new FirebaseFirestore(app, projectId, auth, appCheck, database, component, queue);
    }

    /** Where the database is served from: host (a) and whether over SSL (b). */
    public static final class Settings {

        public final String a;
        public final boolean b;

        Settings(String host, boolean sslEnabled) {
            this.a = host;
            this.b = sslEnabled;
        }
    }
}
