// Stand-in for the Play Billing library's BillingClient: the declared type; d_2 does the work.
package c.c.a.a;

public abstract class c_2 {
    /** Acknowledges the purchase whose token is in params; the result goes to listener. */
    public abstract void a(a_2 params, b_2 listener);
}
