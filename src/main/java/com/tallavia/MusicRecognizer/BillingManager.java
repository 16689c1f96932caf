/*
 * Connects a billing client for an activity, loads purchases, keeps those whose signature verifies
 * and hands them to a BillingListener. Setup goes through startSetup, which sets setupComplete
 * only on response code 0 and then runs the Runnable it was given. The constructor and other
 * callers check that flag and either run their task at once or pass it to startSetup. b filters
 * incoming purchases and reports the stored list, and consume forwards a purchase token only when
 * the client passes its readiness checks.
 */
package com.tallavia.MusicRecognizer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BillingManager implements h3.e_2 {

    /**
     * Filled only by b and never cleared here, so purchases from earlier calls stay and the same
     * purchase can be added twice.
     */
    public final ArrayList purchases;
    /**
     * Set true only by startSetup's listener on response code 0; callers use it to choose between
     * running a task now and queuing it through startSetup.
     */
    public boolean setupComplete;
    public final Activity activity;
    public com.android.billingclient.api.b_2 billingClient;
    public final BillingListener listener;

    public BillingManager(Activity activity, BillingListener listener) {
        purchases = new ArrayList();
        Log.d("BillingManager", "Creating Billing client.");
        this.activity = activity;

        this.listener = listener;
        // activity and listener are already stored, but a null activity throws before any billing
        // client is built.
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {

            billingClient = new com.android.billingclient.api.b_2(true, activity, this);
            Log.d("BillingManager", "Starting setup.");
            // startSetup sets setupComplete before running this Runnable, so the query normally
            // runs at once; the startSetup fallback covers the flag being reset in between.
            startSetup(new Runnable() {
                @Override
                public final void run() {

                    listener.onSetupComplete();
                    Log.d("BillingManager", "Setup successful. Querying inventory.");
                    PurchaseQueryTask queryRunnable = new PurchaseQueryTask(BillingManager.this);
                    if (setupComplete) {
                        queryRunnable.run();
                    } else {
                        startSetup(queryRunnable);
                    }
                }
            });
        }
    }

    /**
     * Sends the token in params.a only when billClient.a() returns true, the token is non-empty
     * and billClient.k is set; otherwise nothing is sent and the caller gets no error.
     */
    public final void consume(h3.a_2 params) {
        if (billingClient != null) {
            com.android.billingclient.api.b_2 billClient = billingClient;
            com.google.android.gms.internal.ads.r0_2 callback = new com.google.android.gms.internal.ads.r0_2();
            if (!billClient.a()) {
                h3.d result = h3.k_2.a;
            } else if (TextUtils.isEmpty(params.a)) {
                q5.i_2.f("BillingClient", "Please provide a valid purchase token.");
                h3.d result = h3.k_2.a;
            } else if (!billClient.k) {
                h3.d result = h3.k_2.a;
            } else if (billClient.e(
                    new h3.p(billClient, params, callback), 30000L, new h3.n(0, callback), billClient.c()
            ) == null) {
                if (billClient.a != 0 && billClient.a != 3) {
                    h3.d result = h3.k_2.a;
                } else {
                    h3.d result = h3.k_2.a;
                }
            }
        }
    }

    /**
     * On code 0 with a non-null list, each purchase's signed data and signature are checked and
     * only verified ones are kept; code 1 is logged as a cancelled flow and any other code as
     * unknown. The listener is called only on the success path.
     */
    public final void b(h3.d result, List<Purchase> purchases) {
        if (result.a == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                String signedData = purchase.a;
                String signature = purchase.b;

                boolean verified;
                try {
                    // An IOException during verification counts as a bad signature, so that
                    // purchase is skipped instead of aborting the batch.
                    verified = androidx.lifecycle.g0_2.c(signedData, signature);
                } catch (IOException exception) {
                    Log.e("BillingManager", "Got an exception trying to validate a purchase: " + exception);
                    verified = false;
                }

                if (!verified) {
                    Log.i("BillingManager", "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
                } else {
                    Log.d("BillingManager", "Got a verified purchase: " + purchase);
                    this.purchases.add(purchase);
                }
            }

            // Passes the field, not the argument, so the listener sees every verified purchase
            // stored so far; an empty result list still triggers this call.
            listener.onPurchasesLoaded(this.purchases);
        } else {
            int responseCode = result.a;
            if (responseCode == 1) {
                Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
            } else {
                Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
            }
        }

    }

    public interface BillingListener {
        void onSetupComplete();

        void onPurchasesLoaded(ArrayList purchases);
    }

    /**
     * Reports a result to setupListener, and onReady runs only when that code is 0. Example: an
     * already connected client reports h3.k_2.g at once, one still connecting (a == 1) reports
     * h3.k_2.c, and a closed one (a == 3) reports h3.k_2.h.
     */
    public final void startSetup(final Runnable onReady) {
        com.android.billingclient.api.b_2 client = billingClient;
        h3.c_2 setupListener = new h3.c_2() {
            public final void a(h3.d result) {
                int responseCode = result.a;
                Log.d("BillingManager", "Setup finished. Response code: " + responseCode);
                if (responseCode == 0) {
                    setupComplete = true;
                    if (onReady != null) {
                        onReady.run();
                    }
                }

            }
        };
        if (client.a()) {
            q5.i_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupListener.a(h3.k_2.g);
        } else if (client.a == 1) {
            q5.i_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
            setupListener.a(h3.k_2.c);
        } else if (client.a == 3) {
            q5.i_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            setupListener.a(h3.k_2.h);
        } else {

            // Marking the client as connecting before binding makes a second startSetup during the
            // bind take the already-connecting branch instead of binding again.
            client.a = 1;
            client.d.c();
            q5.i_2.e("BillingClient", "Starting in-app billing setup.");
            // After a successful bind the method returns without calling setupListener itself; the
            // listener is kept in client.g, the connection passed to bindService.
            client.g = new h3.j_2(client, setupListener);
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            List<ResolveInfo> resolvedIntentServices = client.e.getPackageManager().queryIntentServices(serviceIntent, 0);
            // Binding needs a resolved service whose package is exactly com.android.vending with a
            // non-null class name; every other outcome falls through to the unavailable path.
            if (resolvedIntentServices != null && !resolvedIntentServices.isEmpty()) {
                ServiceInfo serviceInfo = resolvedIntentServices.get(0).serviceInfo;
                if (serviceInfo != null) {

                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {

                        ComponentName component = new ComponentName(packageName, className);
                        Intent bindIntent = new Intent(serviceIntent);
                        bindIntent.setComponent(component);
                        bindIntent.putExtra("playBillingLibraryVersion", client.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE.
                        if (client.e.bindService(bindIntent, client.g, 1)) {
                            q5.i_2.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }

                        q5.i_2.f("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        q5.i_2.f("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }

            // Resetting the state to 0 lets a later startSetup call try to bind again.
            client.a = 0;
            q5.i_2.e("BillingClient", "Billing service unavailable on device.");
            setupListener.a(h3.k_2.b);
        }
    }
}
