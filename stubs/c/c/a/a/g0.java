// Stand-in for the Play Billing library's product-details timeout: tells the listener the query
// timed out, with no details. Runs on the main thread.
package c.c.a.a;

import java.util.ArrayList;

public class g0 implements Runnable {
    private final i listener;

    public g0(i listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(y.k, new ArrayList<>());
    }
}
