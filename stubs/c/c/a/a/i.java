// Stand-in for the Play Billing library's ProductDetailsResponseListener.
package c.c.a.a;

import java.util.List;

public interface i {
    void a(g_2 result, List<h> productDetails);
}
