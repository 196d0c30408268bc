// Stand-in for Firestore's EventListener: gets a value or, when the read failed, an error.
package c.f.c.u;

@FunctionalInterface
public interface g_2<T> {

    void a(T value, Exception error);
}
