// Stand-in for Firestore's model FieldPath: the name of a top-level field of a document.
package c.f.c.u.t;

public class j {

    final String field;

    public j(String field) {
        this.field = field;
    }
}
