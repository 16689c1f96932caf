/*
 * Writes price text onto a radio button and sets the visibility of the sale label found in the
 * owning purchase activity.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

public final class SaleTextUpdater implements Runnable {
    public final PurchaseActivity.PriceLoader.PriceHandler holder;
    public final RadioButton button;
    public final String text;

    public SaleTextUpdater(PurchaseActivity.PriceLoader.PriceHandler holder, RadioButton button, String text) {
        this.holder = holder;
        this.button = button;
        this.text = text;
    }

    @Override
    public final void run() {
        button.setText(text);
        // The label is looked up through holder.owner.activity on each run, so that activity's
        // layout must contain textViewSale or the calls below throw NullPointerException.
        final TextView saleTextView = holder.owner.activity.findViewById(R.id.textViewSale);
        // The sale text is empty, so the label stays hidden
        if ("".length() > 0) {
            saleTextView.setVisibility(View.VISIBLE);
            saleTextView.setText("");
        } else {
            saleTextView.setVisibility(View.GONE);
        }
    }
}
