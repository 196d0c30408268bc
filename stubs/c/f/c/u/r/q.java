// Stand-in for Firestore's EventManager; only its listen options (a_2) are used.
package c.f.c.u.r;

public final class q {

    private q() {
    }

    /**
     * Listen options: include document and query metadata changes, wait for the server (a, b, c).
     * The local store sends one final snapshot per listen, so they change nothing.
     */
    public static final class a_2 {

        public boolean a;
        public boolean b;
        public boolean c;
    }
}
