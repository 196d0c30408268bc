// Stand-in for the Play Billing library's buy-intent request, run on the client's worker thread.
// There is no Play Store purchase screen: the answer is RESPONSE_CODE 0 with a BUY_INTENT that
// opens the stand-in ProxyBillingActivity, which answers "user canceled".
package c.c.a.a;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.concurrent.Callable;

public class p implements Callable<Bundle> {
    private final d_2 client;

    public p(d_2 client, String productId, String productType) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        Intent purchaseScreen = new Intent(client.e, ProxyBillingActivity.class);
        Bundle buy = new Bundle();
        buy.putInt("RESPONSE_CODE", y.i.a);
        buy.putString("DEBUG_MESSAGE", y.i.b);
        buy.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(client.e, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return buy;
    }
}
