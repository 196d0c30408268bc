// Stand-in for the Play Billing library's BillingResult: a response code (0 = OK) and a debug message.
package c.c.a.a;

public class g_2 {
    public int a;
    public String b;
}
