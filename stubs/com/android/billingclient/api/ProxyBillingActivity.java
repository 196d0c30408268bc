// Stand-in for the Play Billing library's ProxyBillingActivity. There is no Play Store purchase
// screen: it answers "user canceled" with no purchase, through the purchases-updated broadcast
// that the client's receiver (c.c.a.a.d0) passes to the app's listener, and finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import c.c.a.a.y;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent canceled = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        canceled.setPackage(getPackageName());
        canceled.putExtra("RESPONSE_CODE", y.a.a);
        canceled.putExtra("DEBUG_MESSAGE", y.a.b);
        sendBroadcast(canceled);
        finish();
    }
}
