// Stand-in for the Play Billing library's AcknowledgePurchaseParams: the purchase token.
package c.c.a.a;

public class a_2 {
    public String a;
}
