// Stand-in for the Play Billing library's PurchasesResponseListener.
package c.c.a.a;

import java.util.List;

public interface k {
    void a(g_2 result, List<j> purchases);
}
