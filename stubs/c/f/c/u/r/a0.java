// Stand-in for Firestore's ListenerRegistration: a listen of a client, with its listeners. The
// local store sends one snapshot per listen, so nothing ever removes it.
package c.f.c.u.r;

public class a0 {

    final t client;
    final g0 queryListener;
    final k<?> asyncListener;

    public a0(t client, g0 queryListener, k<?> asyncListener) {
        this.client = client;
        this.queryListener = queryListener;
        this.asyncListener = asyncListener;
    }
}
