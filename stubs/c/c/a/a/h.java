// Stand-in for the Play Billing library's ProductDetails: one product of the stand-in's catalogue
// (billing_catalogue.json, read by f0).
package c.c.a.a;

public class h {
    public final String c_4;
    public final String d;
    public final String f;
    private final a_2 offer;
    private final String packageName;

    public h(String productId, String type, String formattedPrice, String offerToken, String packageName) {
        c_4 = productId;
        d = type;
        f = "";
        offer = new a_2(formattedPrice, offerToken);
        this.packageName = packageName;
    }

    /** The one-time purchase offer: formatted price and offer token. */
    public a_2 a() {
        return offer;
    }

    public String b() {
        return packageName;
    }

    public static class a_2 {
        public final String a;
        public final String b;

        a_2(String formattedPrice, String offerToken) {
            a = formattedPrice;
            b = offerToken;
        }
    }
}
