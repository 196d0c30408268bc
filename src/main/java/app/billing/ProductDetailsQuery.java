/*
 * When its result's field a is zero, builds a product query for one fixed in-app product id and
 * runs it on the screen's billing client. A PurchaseHistoryChecker receives the product details.
 * The query is checked before it is sent: ids must be non-null, the list non-empty and every
 * product of one type. If the client is not ready, lacks the p flag, or g returns null, the
 * checker is called directly with a fallback result and an empty list.
 */
package app.billing;

import java.util.ArrayList;

import app.ui.NestedScreenRef;
import app.ui.ScreenRef;
import c.c.a.a.d_2;
import c.c.a.a.e_2;
import c.c.a.a.f0;
import c.c.a.a.g0;
import c.c.a.a.g_2;
import c.c.a.a.h;
import c.c.a.a.m;
import c.c.a.a.y;
import c.f.a.c.f.e.i;
import c.f.a.c.f.e.s;

public class ProductDetailsQuery implements e_2 {

    /**
     * Must be a ScreenRef at run time, because a() casts it.
     */
    public final BillingManager.ProductDetailsCallback callback;

    public ProductDetailsQuery(BillingManager manager, BillingManager.ProductDetailsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(g_2 result) {
        // A nonzero a does nothing at all, so no product details are fetched and no history check
        // follows.
        if (result.a == 0){
            ScreenRef screenRef = (ScreenRef) callback;
            BillingManager billingManager = screenRef.screen.billingManager;
            NestedScreenRef nestedScreenRef = new NestedScreenRef(screenRef);

            // Build the query for the single in-app product, validating it like the billing client does
            ArrayList<String> productIds = new ArrayList<>();
            productIds.add("com.garrorel.autoclicker.premium_features.ads_free");
            ArrayList<m.b_2> products = new ArrayList<>();
            boolean hasInApp = false;
            // Each id becomes an "inapp" product. With the single id here, the list always holds
            // one entry, so the empty-list and mixed-type checks below cannot throw.
            for (int index = 0; index < productIds.size(); index++) {
                m.b_2.a_2 productBuilder = new m.b_2.a_2();
                String productId = productBuilder.a = productIds.get(index);
                productBuilder.b = "inapp";
                if (productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                products.add(new m.b_2(productBuilder));
            }
            m.a_2 paramsBuilder = new m.a_2();
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            boolean hasSubs = false;
            for (m.b_2 product : products) {
                // The flags accumulate over every product. For example, one "inapp" and one "subs"
                // entry set both flags and throw.
                hasInApp |= product.b.equals("inapp");
                hasSubs |= product.b.equals("subs");
            }
            if (hasInApp && hasSubs) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.a = s.v(products);
            m queryProductDetailsParams = new m(paramsBuilder);

            PurchaseHistoryChecker productDetailsResponseListener = new PurchaseHistoryChecker(billingManager, nestedScreenRef);

            d_2 client = (d_2) billingManager.billingClient;
            g_2 queryResult;
            ArrayList<h> productDetailsList;
            if (!client.b()) {
                queryResult = y.j;
                productDetailsList = new ArrayList<>();
            } else if (!client.p) {
                i.j("BillingClient", "Querying product details is not supported.");
                queryResult = y.o;
                productDetailsList = new ArrayList<>();
            } else {
                if (client.g(new f0(client, queryProductDetailsParams, productDetailsResponseListener), 30000L,
                        new g0(productDetailsResponseListener), client.c()) != null) {
                    return;
                }
                queryResult = client.e();
                productDetailsList = new ArrayList<>();
            }
            // Every list passed directly here is a new empty ArrayList, so the checker keeps
            // whatever productDetails the screen already had.
            productDetailsResponseListener.a(queryResult, productDetailsList);
        }
    }
}
