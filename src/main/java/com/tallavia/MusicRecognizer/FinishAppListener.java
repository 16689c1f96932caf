package com.tallavia.MusicRecognizer;

import android.app.Dialog;
import android.view.View;

public final class FinishAppListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public FinishAppListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean z = MainActivity.shouldShowAdOnResume;
        MainActivity mainActivity = this.mainActivity;
        Dialog dialog = mainActivity.finishDialog;
        // Dismiss before finishing so the dialog's window is not left attached to a finished
        // activity.
        dialog.dismiss();
        mainActivity.finish();
    }
}
