package com.tallavia.MusicRecognizer;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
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
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + host.context.getString(R.string.support_email)));
        try {
            host.context.startActivity(intent);
        } catch (Throwable e) {
            q6.g_2.a().b(e);
        }
    }
}
