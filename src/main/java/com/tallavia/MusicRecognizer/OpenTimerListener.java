/*
 * Opens a fixed package's store listing through settingsActivity, then records the int 14 in
 * App.prefsHolder under a key naming that package.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class OpenTimerListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public OpenTimerListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        settingsActivity.openStoreListing("com.tallavia.Timer");
        App.prefsHolder.writeInt(14, "versionCodeOpen_com.tallavia.Timer");
    }
}
