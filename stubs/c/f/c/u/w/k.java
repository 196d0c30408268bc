// Stand-in for Firestore's AsyncQueue: runs the work handed to it, in order, on one background
// worker thread ("firestore-worker"), never on the caller's thread. There is one worker for the
// process. Tests call awaitIdle() to wait for the work queued so far before idling the main
// Looper.
package c.f.c.u.w;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class k {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firestore-worker");
        thread.setDaemon(true);
        return thread;
    });

    /** Queues task on the worker and returns at once. */
    public void a(Callable<?> task) {
        WORKER.execute(() -> {
            try {
                task.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Waits until the worker has run everything queued before this call. */
    public static void awaitIdle() {
        try {
            WORKER.submit(() -> { }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }
}
