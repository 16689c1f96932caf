/*
 * Logs a review_positive action under the review_dialog event, closes the review dialog, then asks
 * RateDialog to open the review page.
 */
package com.tallavia.MusicRecognizer;

import android.app.AlertDialog;
import android.view.View;

public final class ReviewPositiveClickListener implements View.OnClickListener {
    public final RateDialog host;
    public final AlertDialog dialog;

    public ReviewPositiveClickListener(RateDialog host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        App.logEvent("review_dialog", "action", "review_positive");
        dialog.dismiss();
        this.host.openReviewPage();
    }
}
