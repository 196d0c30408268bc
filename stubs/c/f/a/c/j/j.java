// Stand-in for play-services Tasks' TaskExecutors: a is the main-thread executor, which posts each
// runnable to the main Looper, so completion listeners may touch views.
package c.f.a.c.j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class j {

    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);

    private j() {
    }
}
