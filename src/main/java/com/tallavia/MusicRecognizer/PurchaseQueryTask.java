package com.tallavia.MusicRecognizer;

/**
 * Queries the owned purchases; they go through the manager's purchase update path.
 */
public final class PurchaseQueryTask implements Runnable {
    public final BillingManager manager;

    public PurchaseQueryTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.billingClient.queryPurchases(manager);
    }
}
