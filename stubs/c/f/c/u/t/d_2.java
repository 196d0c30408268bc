// Stand-in for Firestore's BasePath: a slash-separated path as its segments (k).
package c.f.c.u.t;

import java.util.List;

public abstract class d_2 {

    public final List<String> k;

    protected d_2(List<String> segments) {
        this.k = List.copyOf(segments);
    }

    /** A path of the same kind with the given segments. */
    public abstract d_2 j(List<String> segments);

    /** The number of segments. */
    public int p() {
        return k.size();
    }

    /** The path as text, segments joined by "/". */
    public String f() {
        return String.join("/", k);
    }
}
