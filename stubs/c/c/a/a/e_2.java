// Stand-in for the Play Billing library's BillingClientStateListener: told the setup result.
package c.c.a.a;

public interface e_2 {
    void a(g_2 result);
}
