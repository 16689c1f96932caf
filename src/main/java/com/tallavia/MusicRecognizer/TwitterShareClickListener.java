/*
 * On click, asks SettingsActivity.shareApp to share this app's store link through the
 * "com.twitter.android" package; nothing happens when that package has no launch intent.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class TwitterShareClickListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public TwitterShareClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        settingsActivity.shareApp("com.twitter.android");
    }
}
