// Stand-in for the Play Billing client: binds the Play Store's billing service (com.android.vending)
// and asks it for product details, owned purchases and purchase flows.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.BillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;

public final class b_2 {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public final String b = "4.0.0";
    public final h3.r d;
    public final Context e;
    public BillingService.Api f;
    public h3.j_2 g;
    /** The service supports in-app items. */
    public boolean k;
    public ExecutorService s;

    public b_2(boolean enablePendingPurchases, Context context, h3.e_2 listener) {
        e = context.getApplicationContext();
        d = new h3.r(e, listener);
    }

    public boolean a() {
        return a == 2 && f != null && g != null;
    }

    public Handler c() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs task in the background; onTimeout runs on handler when it has not finished in time. */
    public Future<?> e(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (s == null) {
            s = Executors.newCachedThreadPool();
        }
        try {
            Future<?> future = s.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    q5.i_2.f("BillingClient", "Async task is taking too long, cancel it!");
                    onTimeout.run();
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception ex) {
            q5.i_2.g("BillingClient", "Async task throws exception!", ex);
            return null;
        }
    }

    public void querySkuDetails(List<String> skus, h3.f_2 listener) {
        if (!a()) {
            listener.a(h3.k_2.a, null);
            return;
        }
        ArrayList<SkuDetails> details = new ArrayList<>();
        try {
            // The details are read on the calling thread, and the listener runs before this
            // returns. The Play Billing library instead queries in the background and answers on
            // the main thread.
            for (String json : f.getSkuDetails(skus)) {
                details.add(new SkuDetails(json));
            }
        } catch (JSONException ex) {
            q5.i_2.g("BillingClient", "Got a JSON exception trying to decode SkuDetails.", ex);
            listener.a(new h3.d(6), null);
            return;
        }
        listener.a(h3.k_2.g, details);
    }

    /** Owned in-app purchases. */
    public void queryPurchases(h3.e_2 listener) {
        q5.i_2.e("BillingClient", "Querying owned items.");
        if (!a()) {
            listener.b(h3.k_2.a, null);
            return;
        }
        listener.b(h3.k_2.g, purchases(f.getPurchases()));
    }

    /** The outcome of the flow reaches the purchases listener. */
    public void launchBillingFlow(SkuDetails sku) {
        if (!a()) {
            d.a.b(h3.k_2.a, null);
            return;
        }
        String id = sku.b.optString("productId");
        q5.i_2.e("BillingClient", "Constructing buy intent for " + id + ", item type: " + sku.b.optString("type"));
        // No purchase screen opens here; the product id goes straight to the service. The
        // library's flow takes an activity, returns a result and shows the store's purchase
        // screen.
        f.buy(id);
    }

    /** Reads the purchase data and signature lists of a service answer. */
    public static ArrayList<Purchase> purchases(Bundle bundle) {
        ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        ArrayList<Purchase> purchases = new ArrayList<>();
        for (int i = 0; data != null && i < data.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            } catch (JSONException ex) {
                q5.i_2.g("BillingClient", "Got an exception trying to decode the purchase!", ex);
            }
        }
        return purchases;
    }
}
