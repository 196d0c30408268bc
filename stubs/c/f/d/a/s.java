// Stand-in for Firestore's stored field Value: one JSON value of a document in the local store.
// f() gives the fields of a map value (a whole document's data is one).
package c.f.d.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class s {

    private final Object value;

    public s(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }

    /** The entries of a map value, each as a value. */
    public Map<String, s> f() {
        Map<String, s> fields = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            fields.put((String) entry.getKey(), new s(entry.getValue()));
        }
        return fields;
    }
}
