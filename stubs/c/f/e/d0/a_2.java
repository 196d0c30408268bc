// Stand-in for Gson's TypeToken (obfuscated as c.f.e.d0.a_2): an anonymous subclass captures its
// type argument in b, e.g. new a_2<ArrayList<PathShape>>() {}.b, for c.f.e.j.c(String, Type).
package c.f.e.d0;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {
    /** The captured type argument. */
    public final Type b;

    protected a_2() {
        b = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
