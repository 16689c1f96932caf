/*
 * Opens the store listing for a fixed package via settingsActivity, then records the int 14 in
 * App.prefsHolder under a key built from that package name.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class OpenCompassListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public OpenCompassListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        settingsActivity.openStoreListing("com.tallavia.Compass");
        App.prefsHolder.writeInt(14, "versionCodeOpen_com.tallavia.Compass");
    }
}
