/*
 * Closes the PurchaseActivity it was built with by calling finish on that activity when the bound
 * view is clicked.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final PurchaseActivity purchaseActivity;

    public CloseClickListener(PurchaseActivity purchaseActivity) {
        this.purchaseActivity = purchaseActivity;
    }

    @Override
    public final void onClick(View view) {
        purchaseActivity.finish();
    }
}
