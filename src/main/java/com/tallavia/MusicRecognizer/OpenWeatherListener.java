/*
 * On click, opens the store listing for a fixed package via settingsActivity, then stores the int
 * 14 in App.prefsHolder under a key built from the package name.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class OpenWeatherListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public OpenWeatherListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        settingsActivity.openStoreListing("com.tallavia.Weather");
        App.prefsHolder.writeInt(14, "versionCodeOpen_com.tallavia.Weather");
    }
}
