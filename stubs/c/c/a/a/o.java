// Stand-in for the Play Billing library's buy-intent request with extra params, run on the
// client's worker thread. The API version, flow params and extras have nowhere to go without a
// Play Store: the answer is the same as p's.
package c.c.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class o implements Callable<Bundle> {
    private final p request;

    public o(d_2 client, int apiVersion, String productId, String productType, f_2 params, Bundle extras) {
        request = new p(client, productId, productType);
    }

    @Override
    public Bundle call() {
        return request.call();
    }
}
