/*
 * Builds a plain-text ACTION_SEND intent carrying this package's store link plus the device
 * language, and starts it through an untitled system chooser.
 */
package com.tallavia.MusicRecognizer;

import android.content.Intent;
import android.view.View;

import java.util.Locale;

/**
 * Shares this app's store link through any app the user picks.
 */
public final class ShareAppClickListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public ShareAppClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        String url = "https://play.google.com/store/apps/details?id=" + settingsActivity.getPackageName() + "&hl=" + Locale.getDefault().getLanguage();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        settingsActivity.startActivity(Intent.createChooser(intent, null));
    }
}
