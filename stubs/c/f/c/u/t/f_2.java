// Stand-in for Firestore's Document: the data of a document read from the local store, as one
// map value (a) whose fields g looks up.
package c.f.c.u.t;

import c.f.d.a.s;

import java.util.Map;

public class f_2 {

    private final s data;

    public f_2(Map<String, Object> fields) {
        this.data = new s(fields);
    }

    /** The document's data. */
    public s a() {
        return data;
    }

    /** The value of a field, or null when the document has no such field. */
    public s g(j path) {
        return data.f().get(path.field);
    }
}
