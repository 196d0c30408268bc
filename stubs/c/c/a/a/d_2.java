// Stand-in for the Play Billing library's BillingClient implementation. There is no Play Store
// here: the app's own code (Main_Screen, BillingManager, PurchaseLauncher, ...) drives the client
// through these fields. The service connection x marks it ready (a == 2) with the feature flags
// the app's product-details and buy paths need. Work handed to g runs on a worker thread and its
// results reach the listeners on the main thread, through the main-Looper Handler c_4.
package c.c.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class d_2 extends c_2 {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "BillingClient worker");
        thread.setDaemon(true);
        return thread;
    });

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version, sent to the billing service. */
    public final String b = "stand-in";
    public final Handler c_4 = new Handler(Looper.getMainLooper());
    public final e0 d;
    /** The application context. */
    public final Context e;
    public x g;
    // Feature flags. x sets those the app's paths need once connected: p ProductDetails, k extra
    // buy params, l newer buy-intent API, m offer tokens. h subscriptions, n package-name buy and
    // o multi-item buy stay off; q and r are only passed on to the buy extras.
    public boolean h;
    public boolean k;
    public boolean l;
    public boolean m;
    public boolean n;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean r;
    private final l purchasesUpdated;

    public d_2(boolean enablePendingPurchases, Context context, l listener) {
        e = context.getApplicationContext();
        purchasesUpdated = listener;
        d = new e0(e, listener);
    }

    /** Ready: bound to the billing service. */
    public boolean b() {
        return a == 2;
    }

    public Handler c() {
        return c_4;
    }

    /** Reports the outcome of a billing flow that did not start to the purchases-updated listener. */
    public void d(g_2 result) {
        c_4.post(() -> purchasesUpdated.a(result, new ArrayList<>()));
    }

    /** The result reported when g could not schedule its work. */
    public g_2 e() {
        return y.j;
    }

    /**
     * Runs callable on a worker thread. If it has not finished after timeoutMillis, it is
     * cancelled and onTimeout (when given) runs on handler. Null when the work cannot be scheduled.
     */
    public <T> Future<T> g(Callable<T> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future<T> future;
        try {
            future = WORKER.submit(callable);
        } catch (RejectedExecutionException rejected) {
            return null;
        }
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
        }
        return future;
    }

    /** Acknowledges a purchase: OK while connected; the result goes to listener on the main thread. */
    @Override
    public void a(a_2 params, b_2 listener) {
        g_2 result = b() ? y.i : y.j;
        c_4.post(() -> listener.a(result));
    }
}
