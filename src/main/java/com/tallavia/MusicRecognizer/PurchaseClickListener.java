/*
 * Opens PurchaseActivity from the settings screen when the row it is attached to is clicked; when
 * App.isPremium() is true the click does nothing.
 */
package com.tallavia.MusicRecognizer;

import android.content.Intent;
import android.view.View;

public final class PurchaseClickListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public PurchaseClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View v) {
        if (!App.isPremium()) {
            Intent intent = new Intent(settingsActivity, PurchaseActivity.class);
            settingsActivity.startActivity(intent);
        }
    }
}
