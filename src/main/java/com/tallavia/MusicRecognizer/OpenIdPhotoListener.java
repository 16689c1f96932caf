/*
 * Opens the store listing for a fixed package through settingsActivity, then writes the int 14 to
 * App.prefsHolder under a key containing that package name.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class OpenIdPhotoListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public OpenIdPhotoListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        settingsActivity.openStoreListing("com.tallavia.IdPhoto");
        App.prefsHolder.writeInt(14, "versionCodeOpen_com.tallavia.IdPhoto");
    }
}
