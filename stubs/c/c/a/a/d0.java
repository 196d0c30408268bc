// Stand-in for the Play Billing library's purchases-updated receiver. It receives
// "com.android.vending.billing.PURCHASES_UPDATED" (sent here by ProxyBillingActivity) and hands the
// result (extras RESPONSE_CODE, DEBUG_MESSAGE) with the purchases to the client's listener l. The
// stand-in's broadcasts carry no purchases, so the list is always empty.
package c.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class d0 extends BroadcastReceiver {
    /** Registered: set by Main_Screen once it has registered this receiver. */
    public boolean d;
    public final e0 e;
    private final l listener;

    public d0(e0 owner, l listener) {
        e = owner;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        g_2 result = new g_2();
        result.a = intent.getIntExtra("RESPONSE_CODE", y.j.a);
        result.b = intent.getStringExtra("DEBUG_MESSAGE");
        listener.a(result, new ArrayList<>());
    }
}
