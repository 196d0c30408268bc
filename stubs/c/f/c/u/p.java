// Stand-in for Firestore's user-data converter: turns stored field values (c.f.d.a.s) into plain
// Java values. The local store holds only JSON values (String, Double, Boolean, Map, List, null),
// which need no converting, so the database and the server-timestamp behaviour are not used.
package c.f.c.u;

import c.f.d.a.s;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class p {

    public p(FirebaseFirestore firestore, f_2.a_2 serverTimestampBehavior) {
    }

    /** The fields as a map of plain values. */
    public Map<String, Object> a(Map<String, s> fields) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, s> field : fields.entrySet()) {
            values.put(field.getKey(), b(field.getValue()));
        }
        return values;
    }

    /** The plain value of one field. */
    public Object b(s value) {
        return value.value();
    }
}
