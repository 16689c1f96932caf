// Stand-in for the Play Store's in-app billing service, bound with the intent
// "com.android.vending.billing.InAppBillingService.BIND". It answers from its own product data, owns no
// purchases, and every purchase flow comes back cancelled; only deliverPurchase (a test's own call)
// sends the app a purchase, as the store does when one is made.
package com.android.vending;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillingService extends Service {
    static final Map<String, String> PRODUCTS = Map.of("premium_edition",
            "{\"productId\":\"premium_edition\",\"type\":\"inapp\",\"title\":\"Premium Edition (Music Recognizer)\","
                    + "\"price\":\"$2.99\",\"price_amount_micros\":2990000,\"price_currency_code\":\"USD\"}");

    public final Api api = new Api();

    @Override
    public IBinder onBind(Intent intent) {
        return api;
    }

    public void deliverPurchase(String purchaseData, String signature) {
        sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(purchaseData)))
                .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of(signature))));
    }

    public final class Api extends Binder {
        public int isBillingSupported(String type) {
            return "inapp".equals(type) ? 0 : 3;
        }

        public List<String> getSkuDetails(List<String> skus) {
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skus) {
                if (PRODUCTS.containsKey(sku)) {
                    details.add(PRODUCTS.get(sku));
                }
            }
            return details;
        }

        /** Owned purchases: none. */
        public Bundle getPurchases() {
            return new Bundle();
        }

        /** The user cancels the flow. */
        public void buy(String sku) {
            sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", 1));
        }

        /** Nothing is owned, so nothing can be consumed. */
        public int consumePurchase(String purchaseToken) {
            return 8;
        }
    }
}
