package com.tallavia.MusicRecognizer;

import android.view.View;

/**
 * "Cancel" handler of a DialogUtil dialog: closes it.
 */
public final class DialogCancelListener implements View.OnClickListener {
    public final DialogUtil dialogUtil;

    public DialogCancelListener(DialogUtil util) {
        dialogUtil = util;
    }

    @Override
    public final void onClick(View v) {
        dialogUtil.dismiss();
    }
}
