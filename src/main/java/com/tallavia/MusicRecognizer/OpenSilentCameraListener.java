/*
 * Settings-screen click handler that opens another package's store listing through
 * openStoreListing, then calls writeInt with 14 and a key naming that package.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class OpenSilentCameraListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public OpenSilentCameraListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        settingsActivity.openStoreListing("com.tallavia.SilentCamera");
        App.prefsHolder.writeInt(14, "versionCodeOpen_com.tallavia.SilentCamera");
    }
}
