// Stand-in for Firestore's ResourcePath: the path of a collection or document in the store.
package c.f.c.u.t;

import java.util.List;

public class m extends d_2 {

    private m(List<String> segments) {
        super(segments);
    }

    /** Parses a slash-separated path. */
    public static m t(String path) {
        return new m(List.of(path.split("/")));
    }

    @Override
    public m j(List<String> segments) {
        return new m(segments);
    }
}
