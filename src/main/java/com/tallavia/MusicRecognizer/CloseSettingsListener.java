/*
 * On click, closes the settings screen by finishing the SettingsActivity this listener was built
 * with.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class CloseSettingsListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public CloseSettingsListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        settingsActivity.finish();
    }
}
