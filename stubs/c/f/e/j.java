// Stand-in for Gson's facade (obfuscated as c.f.e.j), handing on to com.google.gson.Gson.
package c.f.e;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class j {
    private final Gson gson = new Gson();

    /** toJson */
    public String g(Object src) {
        return gson.toJson(src);
    }

    /** fromJson into a class */
    public <T> T b(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** fromJson into a type, e.g. one captured by c.f.e.d0.a_2 */
    public Object c(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
