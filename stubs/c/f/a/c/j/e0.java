// Stand-in for play-services Tasks' task implementation: completed once, from any thread, with a
// result (n) or an exception (fail). Each completion listener runs on the executor given with it,
// whether it was added before or after completion. The state is guarded by a lock because the
// Firestore stand-in completes tasks on its worker thread while listeners are added on main.
package c.f.a.c.j;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class e0<T> extends h<T> {

    private final Object lock = new Object();
    private final List<Runnable> waitingListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** Completes the task with a result. */
    public void n(T value) {
        complete(value, null);
    }

    /** Completes the task with an exception. */
    public void fail(Exception error) {
        complete(null, error);
    }

    /** Runs listener.a(this) on executor once the task is complete (at once if it already is). */
    public void b(Executor executor, c_2<T> listener) {
        Runnable notify = () -> executor.execute(() -> listener.a(this));
        synchronized (lock) {
            if (!complete) {
                waitingListeners.add(notify);
                return;
            }
        }
        notify.run();
    }

    @Override
    public boolean k() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public T i() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception h() {
        synchronized (lock) {
            return exception;
        }
    }

    private void complete(T value, Exception error) {
        List<Runnable> listeners;
        synchronized (lock) {
            result = value;
            exception = error;
            complete = true;
            listeners = new ArrayList<>(waitingListeners);
            waitingListeners.clear();
        }
        for (Runnable notify : listeners) {
            notify.run();
        }
    }
}
