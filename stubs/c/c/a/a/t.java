// Stand-in for the Play Billing library's purchases query, run on the client's worker thread. It
// answers from the stand-in's purchase record: the purchases of the asked type, posted to the
// listener on the main thread. The record starts empty (nothing is paid); only recordPurchase,
// called by a test, adds to it. It is kept per application, so a purchase recorded for one
// application (one Robolectric test) does not reach another.
package c.c.a.a;

import android.content.Context;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

public class t implements Callable<Void> {
    private record Entry(String type, j purchase) {
    }

    private static final Map<Context, List<Entry>> PURCHASES = new WeakHashMap<>();

    private final d_2 client;
    private final String type;
    private final k listener;

    public t(d_2 client, String type, k listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    /** Records a purchase of the given product type ("inapp" or "subs") for context's application. */
    public static void recordPurchase(Context context, String type, String purchaseJson, String signature)
            throws JSONException {
        j purchase = new j(purchaseJson, signature);
        synchronized (PURCHASES) {
            PURCHASES.computeIfAbsent(context.getApplicationContext(), app -> new ArrayList<>())
                    .add(new Entry(type, purchase));
        }
    }

    @Override
    public Void call() {
        List<j> owned = new ArrayList<>();
        synchronized (PURCHASES) {
            for (Entry entry : PURCHASES.getOrDefault(client.e, List.of())) {
                if (entry.type().equals(type)) {
                    owned.add(entry.purchase());
                }
            }
        }
        client.c_4.post(() -> listener.a(y.i, owned));
        return null;
    }
}
