// Stand-in for Firebase's FirebaseApp: the default app, which needs no Context or configuration
// here. Its component registry (d) hands out the single Firestore component (c.f.c.u.k).
package c.f.c;

import c.f.c.u.k;

import java.util.HashMap;
import java.util.Map;

public class h {

    private static final h DEFAULT_APP = new h();

    public final Components d = new Components(this);

    private h() {
    }

    /** The default app. */
    public static h b() {
        return DEFAULT_APP;
    }

    /** Checks that the app is usable; it always is, since it is never deleted. */
    public void a() {
    }

    /** The app's components, one instance per type. */
    public static final class Components {

        private final Map<Class<?>, Object> instances = new HashMap<>();

        Components(h app) {
            instances.put(k.class, new k(app));
        }

        public <T> T a(Class<T> type) {
            return type.cast(instances.get(type));
        }
    }
}
