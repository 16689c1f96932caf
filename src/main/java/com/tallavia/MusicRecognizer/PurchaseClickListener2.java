/*
 * Starts the purchase flow for the selected SKU when the user is not premium, and does nothing if
 * no SKU is chosen.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class PurchaseClickListener2 implements View.OnClickListener {
    public final PurchaseActivity activity;

    public PurchaseClickListener2(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PurchaseActivity purchaseActivity = activity;
        if (!App.isPremium()) {

            if (purchaseActivity.selectedSku != null) {
                BillingManager manager = purchaseActivity.billingManager;
                PurchaseFlowLauncher buyCommand = new PurchaseFlowLauncher(manager, purchaseActivity.selectedSku);
                // If billing setup has not finished, the launch is queued as startSetup's onReady
                // and runs only when setup returns code 0.
                if (manager.setupComplete) {
                    buyCommand.run();
                } else {
                    manager.startSetup(buyCommand);
                }
            }
        }

    }
}
