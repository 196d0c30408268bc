// Stand-in for Firestore's AsyncEventListener: passes each event on to a listener, on an executor.
package c.f.c.u.r;

import c.f.c.u.g_2;

import java.util.concurrent.Executor;

public class k<T> implements g_2<T> {

    private final Executor executor;
    private final g_2<T> listener;

    public k(Executor executor, g_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(T value, Exception error) {
        executor.execute(() -> listener.a(value, error));
    }
}
