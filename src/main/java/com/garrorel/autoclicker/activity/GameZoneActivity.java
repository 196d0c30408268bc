/*
 * Reads one Firestore document and hands the outcome to GameZoneLoadListener. The constructor
 * fetches the FirebaseFirestore cached under "(default)", or creates and caches it under the
 * component's lock. onCreate finds the WebView and lazily builds the instance's client under a
 * lock. It then joins the "config" collection with a fixed document id into a path, checks its
 * segment counts, and registers a query listener through the client's queue. The listener is
 * attached to the task that the snapshot path completes, so it receives this activity once the
 * read finishes.
 */
package com.garrorel.autoclicker.activity;

import android.os.Bundle;
import android.webkit.WebView;

import app.ui.BillingActivity;
import app.ui.GameZoneLoadListener;

import c.f.a.c.j.e0;
import c.f.a.c.j.i;
import c.f.a.c.j.j;
import c.f.c.h;
import c.f.c.u.e_2;
import c.f.c.u.f_2;
import c.f.c.u.g_2;
import c.f.c.u.k;
import c.f.c.u.o;
import c.f.c.u.r.a0;
import c.f.c.u.r.f0;
import c.f.c.u.r.g0;
import c.f.c.u.r.n;
import c.f.c.u.r.o0;
import c.f.c.u.r.q;
import c.f.c.u.t.d_2;
import c.f.c.u.t.m;

import com.garrorel.autoclicker.R;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;

public class GameZoneActivity extends BillingActivity {

    /**
     * Set from the layout in onCreate, before GameZoneLoadListener is given this activity.
     */
    public WebView webView;
    public FirebaseFirestore firestore ;
    public String documentId;

    /**
     * The constructor runs before onCreate, so the firestore field is ready when onCreate reads
     * it.
     */
    public GameZoneActivity() {

        // Looks up the default Firestore instance of the default FirebaseApp
        h firebaseApp = h.b();
        Objects.requireNonNull(firebaseApp, "Provided FirebaseApp must not be null.");
        firebaseApp.a();
        k component = firebaseApp.d.a(k.class);
        Objects.requireNonNull(component, "Firestore component is not present.");
        FirebaseFirestore instance;
        // The lookup and the put happen under one lock, so concurrent callers end up with the same
        // cached instance rather than two.
        synchronized (component) {
            instance = component.a.get("(default)");
            if (instance == null) {
                instance = FirebaseFirestore.a(component.c, component.b_4, component.d, component.e, "(default)", component, component.f);
                component.a.put("(default)", instance);
            }
        }
        this.firestore = instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_zone);
        webView = (WebView) findViewById(R.id.webView);

        FirebaseFirestore firestore = this.firestore;
        // Double-checked: the field is tested again inside the lock, so only one caller builds and
        // stores the object. Later calls skip the lock once it is set.
        if (firestore.h == null) {
            synchronized (firestore.b) {
                if (firestore.h == null) {
                    n databaseInfo = new n(firestore.b, firestore.c_4, firestore.g.a, firestore.g.b);
                    firestore.h = new c.f.c.u.r.t(firestore.a, databaseInfo, firestore.g, firestore.d, firestore.e, firestore.f, firestore.i);
                }
            }
        }

        // Builds the reference to the "config" document
        m collectionPath = m.t("config");
        f0 collectionQuery = f0.a(collectionPath);
        // A collection path needs an odd segment count. "config" alone is one segment, so it
        // passes.
        if (collectionPath.p() % 2 != 1) {
            throw new IllegalArgumentException(new StringBuilder("Invalid collection reference. Collection references must have an odd number of segments, but ")
                    .append(collectionPath.f()).append(" has ").append(collectionPath.p()).toString());
        }
        d_2 basePath = collectionQuery.e;
        d_2 childPath = m.t("NTglCTOh8adkK00ytOcz");
        // Appends the id's segments to the collection's. "config" plus one id gives two segments.
        ArrayList segments = new ArrayList<>(basePath.k);
        segments.addAll(childPath.k);
        m documentPath = (m) basePath.j(segments);
        // A document path needs an even count, so the two segments built above pass.
        if (documentPath.p() % 2 != 0) {
            throw new IllegalArgumentException(new StringBuilder("Invalid document reference. Document references must have an even number of segments, but ")
                    .append(documentPath.f()).append(" has ").append(documentPath.p()).toString());
        }
        e_2 documentReference = new e_2(new c.f.c.u.t.h(documentPath), firestore);

        // Reads the document once through a snapshot listener
        o source = o.DEFAULT;
        i resultSource = new i<>();
        i registrationSource = new i<>();
        q.a_2 options = new q.a_2();
        options.a = true;
        options.b = true;
        options.c = true;
        Executor executor = c.f.c.u.w.n.a;
        // Two listeners are chained. viewListener gets each raw value and hands it, with
        // snapshotListener, to the document reference. snapshotListener passes the value or error,
        // with both task sources, to e_2.b.
        g_2 snapshotListener = (g_2<f_2>) (value, error) -> e_2.b(resultSource, registrationSource, source, value, error);
        g_2 viewListener = (g_2<o0>) (value, error) -> documentReference.a(snapshotListener, value, error);
        c.f.c.u.r.k asyncListener = new c.f.c.u.r.k<>(executor, viewListener);
        f0 listenQuery = f0.a(documentReference.a.k);
        c.f.c.u.r.t client = documentReference.b_4.h;
        client.g();
        g0 queryListener = new g0(listenQuery, options, asyncListener);
        c.f.c.u.w.k asyncQueue = client.d;
        // Registration runs as a Runnable on the client's queue instead of on this thread.
        Runnable runnable = () -> client.b(queryListener);
        asyncQueue.a(new c.f.c.u.w.a_2(runnable));
        a0 registration = new a0(documentReference.b_4.h, queryListener, asyncListener);
        // The registration goes into registrationSource, which snapshotListener also passes on, so
        // the same source that records the registration is reachable from the result path.
        registrationSource.a.n(registration);
        e0 task = resultSource.a;
        GameZoneLoadListener listener = new GameZoneLoadListener(this);
        // The listener runs when resultSource's task completes, with its value or failure.
        task.b(j.a, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }


}
