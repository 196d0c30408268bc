// Stand-in for the Play Billing library's QueryProductDetailsParams, with its builder (a_2), its
// product (b_2) and the product's builder (b_2.a_2).
package c.c.a.a;

import c.f.a.c.f.e.s;

public class m {
    public final s<b_2> a;

    public m(a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        public s<b_2> a;
    }

    /** A queried product: id (a) and type (b). */
    public static class b_2 {
        public final String a;
        public final String b;

        public b_2(a_2 builder) {
            a = builder.a;
            b = builder.b;
        }

        public static class a_2 {
            public String a;
            public String b;
        }
    }
}
