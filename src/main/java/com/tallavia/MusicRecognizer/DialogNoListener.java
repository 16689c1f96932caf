package com.tallavia.MusicRecognizer;

import android.view.View;

/**
 * "No" handler of a DialogUtil dialog: closes it.
 */
public final class DialogNoListener implements View.OnClickListener {
    public final DialogUtil dialogUtil;

    public DialogNoListener(DialogUtil util) {
        dialogUtil = util;
    }

    @Override
    public final void onClick(View v) {
        dialogUtil.dismiss();
    }
}
