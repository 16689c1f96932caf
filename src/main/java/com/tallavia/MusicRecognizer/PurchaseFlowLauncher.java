package com.tallavia.MusicRecognizer;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

/**
 * Launches the purchase flow for one product; its outcome reaches the manager as a purchase
 * update.
 */
public final class PurchaseFlowLauncher implements Runnable {
    public final BillingManager manager;
    public final SkuDetails skuDetails;

    public PurchaseFlowLauncher(BillingManager manager, SkuDetails skuDetails) {
        this.manager = manager;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void run() {
        Log.d("BillingManager", "Launching in-app purchase flow.");
        manager.billingClient.launchBillingFlow(skuDetails);
    }
}
