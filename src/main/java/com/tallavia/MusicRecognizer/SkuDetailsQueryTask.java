package com.tallavia.MusicRecognizer;

import java.util.List;

/**
 * Asks the billing client for the details of the given products; the listener gets them.
 */
public final class SkuDetailsQueryTask implements Runnable {
    public final BillingManager manager;
    public final List<String> skuList;
    public final h3.f_2 listener;

    public SkuDetailsQueryTask(BillingManager manager, List<String> skuList, h3.f_2 listener) {
        this.manager = manager;
        this.skuList = skuList;
        this.listener = listener;
    }

    @Override
    public final void run() {
        manager.billingClient.querySkuDetails(skuList, listener);
    }
}
