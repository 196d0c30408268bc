/*
 * Acts on a purchase history result: when any purchase is present the app is restarted through
 * Main_Screen.restartApp, otherwise a billing flow for screen.productDetails is assembled and
 * launched. The flow parameters are built and validated, the client's capability flags are checked
 * one after another, and a request callable is run through the client with a 5 second wait for its
 * response Bundle. A zero response code starts ProxyBillingActivity with the returned BUY_INTENT;
 * every other outcome is passed to the client's d method. screen.billingManager, its billingClient
 * and activity, and screen.productDetails must all be set before onResult runs.
 */
package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.garrorel.autoclicker.activity.Main_Screen;
import com.android.billingclient.api.ProxyBillingActivity;

import app.billing.BillingManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseLauncher implements BillingManager.HistoryResultCallback {
    public final Main_Screen screen;

    public PurchaseLauncher(Main_Screen main_screen) {
        screen = main_screen;
    }


    @Override
    public void onResult(c.c.a.a.g_2 result, List<c.c.a.a.j> purchases) {
        // One or more purchases means nothing new is bought; the result argument is not consulted,
        // and a null purchases list would throw here.
        if (purchases.size() > 0)
            Main_Screen.restartApp(screen);
        else {
            // nothing purchased yet: build the flow parameters for the product and launch the billing flow
            BillingManager billingManager = screen.billingManager;
            // productDetails must be non-null, because productDetails.a() is called on it before
            // the builder checks. If a() returns null, the builder's b stays null and the
            // offerToken check below throws.
            c.c.a.a.h productDetails = screen.productDetails;
            c.c.a.a.c_2 billingClient = billingManager.billingClient;
            Activity activity = billingManager.activity;

            c.c.a.a.f_2.a_2.a_3 paramsBuilder = new c.c.a.a.f_2.a_2.a_3();
            paramsBuilder.a = productDetails;
            if (productDetails.a() != null) {
                paramsBuilder.b = productDetails.a().b;
            }
            if (paramsBuilder.a == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if (paramsBuilder.b == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            // The params for the single productDetails are wrapped through c.f.b.b.c_2.z and
            // copied into a mutable ArrayList that the checks below walk.
            c.f.b.b.c_2 paramsList = c.f.b.b.c_2.z(new c.c.a.a.f_2.a_2(paramsBuilder));
            ArrayList<c.c.a.a.f_2.a_2> productParamsList = new ArrayList<>(paramsList);
            boolean hasProducts = !productParamsList.isEmpty();
            if (!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            c.c.a.a.f_2.a_2 firstParams = productParamsList.get(0);
            // Every entry must be non-null, and each entry after the first must have the same d
            // value as the first unless its own value is play_pass_subs. Index 0 is never compared
            // with itself.
            for (int i = 0; i < productParamsList.size(); i++) {
                c.c.a.a.f_2.a_2 params = productParamsList.get(i);
                if (params == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                if (i != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
            String packageName = firstParams.a.b();
            for (c.c.a.a.f_2.a_2 params : productParamsList) {
                // The package check is skipped when either the first entry or the current one is
                // play_pass_subs; the first entry always matches its own b() value.
                if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                        && !packageName.equals(params.a.b())) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            c.c.a.a.f_2 flowParams = new c.c.a.a.f_2();
            // hasProducts is already true here, so this reduces to whether the first product's b()
            // string is non-empty; an empty string leaves the flag false.
            flowParams.a = hasProducts && !productParamsList.get(0).a.b().isEmpty();
            flowParams.b = null;
            flowParams.c = null;
            // TextUtils.isEmpty(null) returns true, so both flags are false and this check never
            // throws.
            boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (hasOldPurchase && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // d gets an object holding null and 0, f a new empty list, g false, and e a value
            // built from productParamsList; the capability checks below read all of these.
            c.c.a.a.f_2.b_2 updateParams = new c.c.a.a.f_2.b_2();
            updateParams.a = null;
            updateParams.b = 0;
            flowParams.d = updateParams;
            flowParams.f = new ArrayList<>();
            flowParams.g = false;
            flowParams.e = c.f.a.c.f.e.s.v(productParamsList);

            // billingManager.billingClient must be a c.c.a.a.d_2; any other implementation makes
            // this cast throw ClassCastException.
            c.c.a.a.d_2 clientImpl = (c.c.a.a.d_2) billingClient;
            c.c.a.a.g_2 failure;
            // Each failed check stores a failure value and breaks out to the single
            // clientImpl.d(failure) call after this block. A nonzero response code and a
            // successful launch both return from inside the block, so they never reach that call.
            launch:
            {
                // When clientImpl.b() returns false, nothing is requested and y.j is reported.
                if (!clientImpl.b()) {
                    failure = c.c.a.a.y.j;
                    break launch;
                }
                // skuDetailsList copies flowParams.f, which was set to a new empty list above, so
                // firstSku comes out null.
                ArrayList skuDetailsList = new ArrayList<>();
                skuDetailsList.addAll(flowParams.f);
                c.f.a.c.f.e.s productParams = flowParams.e;
                Iterator skuIterator = skuDetailsList.iterator();
                c.c.a.a.n firstSku = (c.c.a.a.n) (skuIterator.hasNext() ? skuIterator.next() : null);
                Iterator productIterator = productParams.iterator();
                c.c.a.a.f_2.a_2 firstProduct = (c.c.a.a.f_2.a_2) (productIterator.hasNext() ? productIterator.next() : null);
                if (firstSku != null) {
                    throw null;
                }
                // The first product supplies the id and type passed to the request callable;
                // productType also decides whether the subscription check applies.
                c.c.a.a.h firstDetails = firstProduct.a;
                String productId = firstDetails.c_4;
                String productType = firstDetails.d;
                // A subs type fails with y.l when clientImpl.h is false; other types skip this
                // check.
                if (productType.equals("subs") && !clientImpl.h) {
                    c.f.a.c.f.e.i.j("BillingClient", "Current client doesn't support subscriptions.");
                    failure = c.c.a.a.y.l;
                    break launch;
                }
                // With b and c null, d.b zero and g false as set above, this equals flowParams.a.
                // For example, a first product with a non-empty b() makes it true, and then
                // clientImpl.k must be true or y.f is reported.
                boolean hasExtraParams = flowParams.b != null || flowParams.c != null || flowParams.d.b != 0
                        || flowParams.a || flowParams.g;
                if (hasExtraParams && !clientImpl.k) {
                    c.f.a.c.f.e.i.j("BillingClient", "Current client doesn't support extra params for buy intent.");
                    failure = c.c.a.a.y.f;
                    break launch;
                }
                // More than one SKU entry needs clientImpl.o; without it, y.m is reported.
                if (skuDetailsList.size() > 1 && !clientImpl.o) {
                    c.f.a.c.f.e.i.j("BillingClient", "Current client doesn't support multi-item purchases.");
                    failure = c.c.a.a.y.m;
                    break launch;
                }
                // A non-empty product list needs clientImpl.p; without it, y.o is reported.
                if (!productParams.isEmpty() && !clientImpl.p) {
                    c.f.a.c.f.e.i.j("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    failure = c.c.a.a.y.o;
                    break launch;
                }
                Callable callable;
                // When clientImpl.k is true, the request goes through c.c.a.a.o with an extras
                // Bundle and a chosen API version; otherwise c.c.a.a.p gets only the product id
                // and type.
                if (clientImpl.k) {
                    Bundle extras = c.f.a.c.f.e.i.d(flowParams, clientImpl.l, clientImpl.q, clientImpl.r, clientImpl.b);
                    if (!skuDetailsList.isEmpty()) {
                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                        new ArrayList<String>();
                        new ArrayList<String>();
                        new ArrayList<String>();
                        new ArrayList<String>();
                        Iterator skuTokenIterator = skuDetailsList.iterator();
                        if (skuTokenIterator.hasNext()) {
                            if ((c.c.a.a.n) skuTokenIterator.next() != null) {
                                throw null;
                            }
                            throw null;
                        }
                        if (!skuDetailsTokens.isEmpty()) {
                            extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                        }
                        if (skuDetailsList.size() > 1) {
                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                            if (1 < skuDetailsList.size()) {
                                if ((c.c.a.a.n) skuDetailsList.get(1) != null) {
                                    throw null;
                                }
                                throw null;
                            }
                            extras.putStringArrayList("additionalSkus", additionalSkus);
                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                    } else {
                        // For each product entry, a non-empty f value goes to skuDetailsTokens and
                        // each b value goes to offerTokens in order, while entries from index 1 on
                        // feed additionalSkus and additionalSkuTypes. With one entry, for example,
                        // offerTokens holds one value and both additional lists stay empty, so
                        // their keys are not added.
                        ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                        ArrayList<String> offerTokens = new ArrayList<>();
                        for (int i = 0; i < productParams.size(); i++) {
                            c.c.a.a.f_2.a_2 params = (c.c.a.a.f_2.a_2) productParams.get(i);
                            c.c.a.a.h paramsDetails = params.a;
                            if (!paramsDetails.f.isEmpty()) {
                                skuDetailsTokens.add(paramsDetails.f);
                            }
                            offerTokens.add(params.b);
                            if (i > 0) {
                                additionalSkus.add(((c.c.a.a.f_2.a_2) productParams.get(i)).a.c_4);
                                additionalSkuTypes.add(((c.c.a.a.f_2.a_2) productParams.get(i)).a.d);
                            }
                        }
                        // SKU_OFFER_ID_TOKEN_LIST is always written on this path, even when it
                        // holds a single value.
                        extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                        if (!skuDetailsTokens.isEmpty()) {
                            extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                        }
                        if (!additionalSkus.isEmpty()) {
                            extras.putStringArrayList("additionalSkus", additionalSkus);
                            extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                    }
                    // The offer list key requires clientImpl.m; without it, the request is
                    // abandoned with y.n before anything is sent.
                    if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !clientImpl.m) {
                        failure = c.c.a.a.y.n;
                        break launch;
                    }
                    if (firstSku != null) {
                        throw null;
                    }
                    boolean hasSkuPackageName;
                    // skuPackageName is sent only when the first product's b() is non-empty, and
                    // the flag set here feeds the API version choice below.
                    if (!TextUtils.isEmpty(firstProduct.a.b())) {
                        extras.putString("skuPackageName", firstProduct.a.b());
                        hasSkuPackageName = true;
                    } else {
                        hasSkuPackageName = false;
                    }
                    // TextUtils.isEmpty(null) is true, so accountName is never put into the
                    // extras.
                    if (!TextUtils.isEmpty(null)) {
                        extras.putString("accountName", null);
                    }
                    // A PROXY_PACKAGE extra on the launching activity's intent is forwarded
                    // together with that package's versionName from the package manager. When that
                    // package is not installed, the text package not found is sent instead; a null
                    // intent is only logged.
                    Intent intent = activity.getIntent();
                    if (intent == null) {
                        c.f.a.c.f.e.i.j("BillingClient", "Activity's intent is null.");
                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                        extras.putString("proxyPackage", proxyPackage);
                        try {
                            extras.putString("proxyPackageVersion",
                                    clientImpl.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                        } catch (PackageManager.NameNotFoundException e) {
                            extras.putString("proxyPackageVersion", "package not found");
                        }
                    }
                    // Takes the first of 17, 15, 9 and 6 whose condition holds: 17 needs
                    // clientImpl.p and a non-empty product list, 15 needs clientImpl.n and an
                    // added skuPackageName, and 9 needs clientImpl.l. For example, with p false, n
                    // true and a package name present, the version is 15.
                    int apiVersion = clientImpl.p && !productParams.isEmpty() ? 17
                            : clientImpl.n && hasSkuPackageName ? 15 : clientImpl.l ? 9 : 6;
                    callable = new c.c.a.a.o(clientImpl, apiVersion, productId, productType, flowParams, extras);
                } else {
                    callable = new c.c.a.a.p(clientImpl, productId, productType);
                }
                // The callable is submitted through clientImpl.g, and future.get then blocks the
                // calling thread for up to 5000 ms waiting for the response Bundle.
                Future future = clientImpl.g(callable, 5000L, null, clientImpl.c_4);
                try {
                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                    int responseCode = c.f.a.c.f.e.i.b(response, "BillingClient");
                    String debugMessage = c.f.a.c.f.e.i.g(response, "BillingClient");
                    // A nonzero code is logged and reported through clientImpl.d in a new result
                    // holding that code and the debug message, and the method returns without
                    // using the failure path.
                    if (responseCode != 0) {
                        c.f.a.c.f.e.i.j("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                        c.c.a.a.g_2 errorResult = new c.c.a.a.g_2();
                        errorResult.a = responseCode;
                        errorResult.b = debugMessage;
                        clientImpl.d(errorResult);
                        return;
                    }
                    // hand the buy intent over to the billing proxy activity
                    Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                    // On success, the BUY_INTENT PendingIntent from the response is handed to
                    // ProxyBillingActivity, started from billingManager.activity.
                    proxyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                    activity.startActivity(proxyIntent);
                } catch (TimeoutException | CancellationException e) {
                    // A timeout or a cancelled future reports y.k; this catch has to come before
                    // the general Exception catch for the code to compile.
                    c.f.a.c.f.e.i.k("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                    failure = c.c.a.a.y.k;
                    break launch;
                } catch (Exception e) {
                    // Any other exception, such as a callable failure wrapped in
                    // ExecutionException by future.get, reports y.j.
                    c.f.a.c.f.e.i.k("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                    failure = c.c.a.a.y.j;
                    break launch;
                }
                c.c.a.a.g_2 okResult = c.c.a.a.y.i;
                // A launched flow returns here, so clientImpl.d is not called on success.
                return;
            }
            // Reached only through a break, with failure set by the check that stopped the launch.
            clientImpl.d(failure);
        }
    }


}
