package com.tallavia.MusicRecognizer;

import android.view.View;

/**
 * Passes the rate row press to the activity's settings helper.
 */
public final class SettingsSyncClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsSyncClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.settingsHelper.rate();
    }
}
