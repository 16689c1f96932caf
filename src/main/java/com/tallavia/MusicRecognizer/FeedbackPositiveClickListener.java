package com.tallavia.MusicRecognizer;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the feedback dialog and opens an e-mail draft to the support address.
 */
public final class FeedbackPositiveClickListener implements View.OnClickListener {
    public final RateDialog host;
    public final AlertDialog dialog;

    public FeedbackPositiveClickListener(RateDialog host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        new SettingsHelper(host.context).report();
    }
}
