/*
 * Click handler holding the settings screen. On click it starts an ACTION_VIEW intent for the URL
 * in the privacy_policy_url string resource.
 */
package com.tallavia.MusicRecognizer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the privacy policy page.
 */
public final class OpenPrivacyPolicyListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public OpenPrivacyPolicyListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settingsActivity.getString(R.string.privacy_policy_url))));
    }
}
