// Stand-in for the Play Billing library's product-details query, run on the client's worker
// thread. Each queried product found (same id and type) in the stand-in's catalogue,
// billing_catalogue.json next to this class, becomes an h; the list goes to the listener on the
// main thread.
package c.c.a.a;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class f0 implements Callable<Void> {
    private final d_2 client;
    private final m params;
    private final i listener;

    public f0(d_2 client, m params, i listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        JSONArray catalogue;
        try (InputStream in = f0.class.getResourceAsStream("billing_catalogue.json")) {
            catalogue = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        List<h> details = new ArrayList<>();
        for (m.b_2 product : params.a) {
            for (int index = 0; index < catalogue.length(); index++) {
                JSONObject item = catalogue.getJSONObject(index);
                if (item.getString("productId").equals(product.a) && item.getString("type").equals(product.b)) {
                    details.add(new h(item.getString("productId"), item.getString("type"),
                            item.getString("formattedPrice"), item.getString("offerToken"),
                            item.getString("packageName")));
                }
            }
        }
        client.c_4.post(() -> listener.a(y.i, details));
        return null;
    }
}
