// Stand-in for Firestore's executors: a runs each runnable at once, on the calling thread (the
// worker, for the async listener of a read).
package c.f.c.u.w;

import java.util.concurrent.Executor;

public final class n {

    public static final Executor a = Runnable::run;

    private n() {
    }
}
