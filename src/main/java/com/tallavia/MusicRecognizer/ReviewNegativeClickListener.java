/*
 * Click listener whose only effect is to dismiss the AlertDialog passed to its constructor.
 */
package com.tallavia.MusicRecognizer;

import android.app.AlertDialog;
import android.view.View;

public final class ReviewNegativeClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ReviewNegativeClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
