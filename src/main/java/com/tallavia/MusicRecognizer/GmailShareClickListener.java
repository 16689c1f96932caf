package com.tallavia.MusicRecognizer;

import android.view.View;

/**
 * Shares this app's store link via the Gmail app; does nothing when that app has no launch
 * intent.
 */
public final class GmailShareClickListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public GmailShareClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        settingsActivity.shareApp("com.google.android.gm");
    }
}
