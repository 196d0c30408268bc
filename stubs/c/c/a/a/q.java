// Stand-in for the Play Billing library's purchases-query timeout: tells the listener the query
// timed out, with no purchases. Runs on the main thread.
package c.c.a.a;

import java.util.ArrayList;

public class q implements Runnable {
    private final k listener;

    public q(k listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(y.k, new ArrayList<>());
    }
}
