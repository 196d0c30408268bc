// Stand-in for the Play Billing library's billing-service connection. Once the device's billing
// service is bound, it marks the client ready with the feature flags the app's product-details and
// buy paths need, and reports OK to the setup listener (ServiceConnection callbacks run on the
// main thread). The service's binder is not used: nothing is asked of the Play Store.
package c.c.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class x implements ServiceConnection {
    private final d_2 client;
    private final e_2 listener;

    public x(d_2 client, e_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 2;
        client.p = true;
        client.k = true;
        client.l = true;
        client.m = true;
        listener.a(y.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
