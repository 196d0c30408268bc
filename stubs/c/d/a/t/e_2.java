// Stand-in for Glide's Executors (obfuscated as c.d.a.t.e_2): a is the main-thread executor,
// which posts to the main looper.
package c.d.a.t;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class e_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
