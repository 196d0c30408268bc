// Stand-in for Firestore's Runnable-to-Callable adapter, so a Runnable can go on the async queue.
package c.f.c.u.w;

import java.util.concurrent.Callable;

public class a_2 implements Callable<Void> {

    private final Runnable runnable;

    public a_2(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Void call() {
        runnable.run();
        return null;
    }
}
