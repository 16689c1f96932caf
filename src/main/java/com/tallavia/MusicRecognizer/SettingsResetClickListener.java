package com.tallavia.MusicRecognizer;

import android.view.View;

/**
 * Passes the report row press to the activity's settings helper.
 */
public final class SettingsResetClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsResetClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.settingsHelper.report();
    }
}
