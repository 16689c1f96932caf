/*
 * Closes MainActivity's finish dialog and then finishes the activity. Dismissing first keeps the
 * dialog from outliving the activity window it belongs to.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class FinishAppListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public FinishAppListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        mainActivity.finishDialog.dismiss();
        mainActivity.finish();
    }
}
