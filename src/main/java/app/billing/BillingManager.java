/*
 * Wraps a billing client built over the activity and runs a purchase query for one type, handing
 * each result to the caller's callback and then into the "purchaseHistoryData" preferences. A
 * subscription query stores a JSON PurchaseHistoryEntry with the current time and whether any
 * purchase came back. An in-app query stores only that boolean under "purchaseInAppHistory". When
 * the client cannot start the query, the same listener is called directly with a fallback result,
 * so the callback and the preference write still run.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.PurchaseHistoryEntry;
import app.ui.MainScreenPurchaseListener;
import c.c.a.a.c_2;
import c.c.a.a.d_2;
import c.c.a.a.g_2;
import c.c.a.a.j;
import c.c.a.a.k;
import c.c.a.a.l;
import c.c.a.a.q;
import c.c.a.a.t;
import c.c.a.a.y;
import c.f.a.c.f.e.i;
import c.f.a.c.f.e.s;
import com.google.gson.Gson;

public class BillingManager {
	public final c_2 billingClient;
	public final Activity activity;

	
	public interface PurchaseUpdateListener {

	}
	
	public interface PurchaseRefreshCallback{

	}
	
	public interface ProductDetailsCallback{

	}
	
	public interface HistoryResultCallback {

		void onResult(g_2 billingResult, List<j> purchases);

	}
	
	public interface PurchaseDoneCallback{

	}

	public void queryPurchaseHistory(final boolean subscription, final HistoryResultCallback callback) {

		String type;

		if(subscription){
			type = "subs";
		}else{
			type = "inapp";
		}

		k purchasesResponseListener = new k() {
			@Override
			public void a(g_2 billingResult, List<j> purchases) {

				// The caller is notified before anything is written, so it cannot read this
				// query's stored state from inside onResult.
				callback.onResult(billingResult,purchases);

				int purchCount = purchases.size();



				if(subscription){


					// Any non-empty list counts as purchased: 2 purchases stores true, 0 stores
					// false.
					boolean isPurchased = purchCount>0?true:false;

					PurchaseHistoryEntry entry = new PurchaseHistoryEntry();


					// PurchaseHistoryChecker parses this same pattern under the default locale, so
					// the two patterns must change together.
					SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
					String date = format.format(new Date());
					entry.date = date;


					entry.purchased = isPurchased;

					Gson jsonHelper = new Gson();

					String json = jsonHelper.toJson(entry);

					activity.getSharedPreferences("purchaseHistoryData", Context.MODE_PRIVATE).edit().putString("purchaseHistory", json).apply();
				}else{

					boolean isPurchased = purchCount>0?true:false;
					activity.getSharedPreferences("purchaseHistoryData", Context.MODE_PRIVATE).edit().putBoolean("purchaseInAppHistory", isPurchased).apply();

				}


			}
		};

		// Query purchases of the given type, reporting an error result when the client cannot run it
		d_2 client = (d_2) billingClient;
		g_2 result;
		// When b() is false, no query is attempted and the listener gets y.j.
		if (!client.b()) {
			result = y.j;
		} else if (TextUtils.isEmpty(type)) {
			i.j("BillingClient", "Please provide a valid product type.");
			result = y.e;
		} else {
			// A non-null return from g ends the method here, leaving the listener to the t and q
			// objects, with a 30000 ms limit. Only a null return falls through to report
			// client.e().
			if (client.g(new t(client, type, purchasesResponseListener), 30000L, new q(purchasesResponseListener), client.c()) != null) {
				return;
			}
			result = client.e();
		}
		purchasesResponseListener.a(result, s.x());
	}

	/**
	 * The cast to MainScreenPurchaseListener runs only when an update arrives, so a wrong listener
	 * type fails then and not at construction.
	 */
	public BillingManager(Activity activity, PurchaseUpdateListener listener) {
		this.activity = activity;
		l purchasesUpdatedListener = (billingResult, list) ->
				((MainScreenPurchaseListener) listener).onPurchasesUpdated(billingResult, list);
		billingClient = new d_2(true, activity, purchasesUpdatedListener);
	}
	
}
