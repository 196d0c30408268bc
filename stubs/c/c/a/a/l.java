// Stand-in for the Play Billing library's PurchasesUpdatedListener: told the outcome of a billing flow.
package c.c.a.a;

import java.util.List;

public interface l {
    void a(g_2 result, List<j> purchases);
}
