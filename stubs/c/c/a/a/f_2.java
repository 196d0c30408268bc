// Stand-in for the Play Billing library's BillingFlowParams: the options of a buy, with the
// product-details params (a_2), their builder (a_2.a_3) and the subscription update params (b_2).
package c.c.a.a;

import java.util.ArrayList;

import c.f.a.c.f.e.s;

public class f_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public s<a_2> e;
    public ArrayList<n> f;
    public boolean g;

    /** A product to buy: its details (a) and chosen offer token (b). */
    public static class a_2 {
        public final h a;
        public final String b;

        public a_2(a_3 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static class a_3 {
            public h a;
            public String b;
        }
    }

    public static class b_2 {
        public String a;
        public int b;
    }
}
