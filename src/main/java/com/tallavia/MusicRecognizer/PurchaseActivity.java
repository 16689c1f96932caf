/*
 * Runs the premium purchase screen. It creates a BillingManager with a PriceLoader as its
 * listener. When setup completes, PriceLoader queries one product and posts its title and price
 * onto the premium radio button through handler. When purchases are reported, it passes
 * unacknowledged purchased items to consume, stores each product id as true in preferences and
 * restarts MainActivity. onDestroy tears down the billing client's connection and clears the
 * manager's reference before calling super.
 */
package com.tallavia.MusicRecognizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class PurchaseActivity extends Activity {
    public App app;
    public BillingManager billingManager;
    public SkuDetails selectedSku;
    public Handler handler;
    public static int saleDiscount;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        app = (App)getApplication();

        // Created in onCreate on the main thread, so the text updates posted from the billing
        // callbacks run there.
        handler = new Handler();

        billingManager = new BillingManager(this, new PriceLoader());

        setContentView(R.layout.activity_purchase);

        ImageButton closeButton = findViewById(R.id.imageButtonReturn);
        closeButton.setOnClickListener(new CloseClickListener(this));

        Button purchaseButton = findViewById(R.id.buttonPurchase);
        purchaseButton.setOnClickListener(new PurchaseClickListener2(this));

        // Writes the value 14 under this key each time the screen is created.
        App.prefsHolder.writeInt(14, "versionCodeOpen_PurchaseActivity");
    }

    @Override
    public final void onDestroy() {
        if (billingManager != null) {
            Log.d("BillingManager", "Destroying the manager.");

            com.android.billingclient.api.b_2 billingClient = billingManager.billingClient;
            // Teardown happens only when a client exists and its a() check passes. Otherwise the
            // manager keeps its reference.
            if ( billingClient!=null && billingManager.billingClient.a() ) {
                com.android.billingclient.api.b_2 billingClient2 = billingManager.billingClient;

                // Each teardown step sits inside one try. Any exception is logged, and the finally
                // block sets the client's a field to 3 whether or not a step failed.
                try {
                    billingClient2.d.b();
                    if ( billingClient2.g != null ) {
                        h3.j_2 connection = billingClient2.g;
                        // Both connection fields change while holding the lock on connection.a, so
                        // code holding that lock sees them change together.
                        synchronized(connection.a) {
                            connection.c = null;
                            connection.b = true;
                        }
                    }

                    // Unbinds only when both g and f are set. g is then nulled so the same
                    // connection is not unbound twice.
                    if ( billingClient2.g != null && billingClient2.f != null ) {
                        q5.i_2.e("BillingClient", "Unbinding from service.");
                        billingClient2.e.unbindService(billingClient2.g);
                        billingClient2.g = null;
                    }

                    billingClient2.f = null;
                    if ( billingClient2.s != null ) {
                        billingClient2.s.shutdownNow();
                        billingClient2.s = null;
                    }
                } catch(Exception e) {
                    q5.i_2.g("BillingClient", "There was an exception while ending connection!", e);
                } finally {
                    billingClient2.a = 3;
                }

                // Drops the manager's reference so nothing later uses the torn-down client.
                billingManager.billingClient = null;
            }
        }

        super.onDestroy();
    }

    ///////////////////////////
    //BillingListener
    ///////////////////////////
    public final class PriceLoader implements BillingManager.BillingListener {
        public final PurchaseActivity activity = PurchaseActivity.this;

        PriceLoader(){ }

        /**
         * Abstract base that lets the anonymous query callback below implement h3.f_2 while
         * keeping a reference to its PriceLoader.
         */
        public abstract class PriceHandler implements h3.f_2 {
            public final PriceLoader owner = PriceLoader.this;
        }

        private PurchaseActivity getActivity(){
            return PurchaseActivity.this;
        }

        @Override
        public void onSetupComplete(){
            // Queries a single product id.
            ArrayList skuList = new ArrayList<>();
            skuList.add("premium_edition");
            BillingManager manager = billingManager;
            SkuDetailsQueryTask queryTask = new SkuDetailsQueryTask(manager, skuList, new PriceHandler() {
                // For each returned product, stores it in selectedSku, trims the title before the
                // first "(" and posts the title and price to the radio button. If several products
                // come back, the last one wins. For example, "Premium (App)" becomes "Premium ". A
                // title without "(" makes indexOf return -1, so substring(0, -1) throws, the error
                // is swallowed and the full title is kept.
                @Override
                public void a(h3.d billingResult, ArrayList skuDetailsList) {
                    // A null list or any failure ends the loop silently and leaves the radio
                    // button's text unchanged.
                    try{
                        Iterator iterator = skuDetailsList.iterator();
                        while(iterator.hasNext()){
                            SkuDetails skuDetails = (SkuDetails)iterator.next();

                            PurchaseActivity activity = getActivity();
                            RadioButton radioButton = activity.findViewById(R.id.radioButtonPremiumEdition);
                            activity.selectedSku = skuDetails;
                            String title = skuDetails.b.optString("title");
                            try{
                                title = title.substring(0, title.indexOf("("));
                            }catch(Throwable ignored){}
                            // The leading spaces and the newline lay the text out as two indented
                            // lines: the title, then the price.
                            final String sale = "  " + title +"\n  "+ skuDetails.b.optString("price");
                            activity.handler.post(new SaleTextUpdater(this, radioButton, sale));
                        }
                    }catch (Throwable ignored){ }
                }
            });
            // If setup is already complete, the query runs at once. Otherwise the task is passed
            // to manager.startSetup.
            if (manager.setupComplete) {
                queryTask.run();
            } else {
                manager.startSetup(queryTask);
            }
        }

        /**
         * An empty list does nothing. Every purchase has its product ids set to true in
         * preferences and starts MainActivity, whatever its state. Only purchases counted as
         * purchased and marked unacknowledged are passed to consume.
         */
        @Override
        public void onPurchasesLoaded(ArrayList purchases){
            if(purchases.size()>0){
                for(Purchase purchase : (ArrayList<Purchase>)purchases){
                    // raw state 4 is pending, anything else counts as purchased
                    int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                    PurchaseActivity activity = getActivity();
                    if(purchaseState == 1){
                        JSONObject jsonObject = purchase.c;
                        // A missing "acknowledged" field defaults to true, so such a purchase is
                        // not passed to consume.
                        if(!jsonObject.optBoolean("acknowledged", true)){
                            new h3.a_2.a_3();
                            // Takes the "token" field and falls back to "purchaseToken" when it is
                            // missing.
                            String token = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            } else {
                                // Builds the parameters by hand, with the token in field a, and
                                // hands them to the manager's consume.
                                h3.a_2 params = new h3.a_2();
                                params.a = token;
                                activity.billingManager.consume(params);
                            }
                        }
                    }

                    for(String sku : purchase.a()){
                        App.prefsHolder.editor.putBoolean(sku, true).apply();
                    }

                    Context context = activity.app;
                    Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                    // NEW_TASK is required because the start comes from the application context,
                    // not an activity. CLEAR_TOP removes any activities above an existing
                    // MainActivity. The loop repeats this start for each purchase.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        }
    }

}
