// Stand-in for Firestore's DocumentKey: the key of one document, its path (k).
package c.f.c.u.t;

public class h {

    public final m k;

    public h(m path) {
        this.k = path;
    }
}
