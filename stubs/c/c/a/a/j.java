// Stand-in for the Play Billing library's Purchase: the signed purchase JSON, its signature and the
// parsed JSON. Purchases only come from the purchase record in t, which a test fills.
package c.c.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j {
    public final String a;
    public final String b;
    public final JSONObject c;

    public j(String purchaseJson, String signature) throws JSONException {
        a = purchaseJson;
        b = signature;
        c = new JSONObject(purchaseJson);
    }

    /** The purchase token, or null when the JSON has none. */
    public String a() {
        return c.optString("purchaseToken", null);
    }
}
