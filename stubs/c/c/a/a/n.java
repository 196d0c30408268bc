// Stand-in for the Play Billing library's legacy SkuDetails: never created here (the app buys
// through ProductDetails), only named in casts.
package c.c.a.a;

public class n {
}
