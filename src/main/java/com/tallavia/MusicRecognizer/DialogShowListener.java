/*
 * On click, shows MainActivity's review dialog helper; the helper is read from the activity each
 * time rather than kept here.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class DialogShowListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public DialogShowListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        mainActivity.reviewDialogHelper.show();
    }
}
