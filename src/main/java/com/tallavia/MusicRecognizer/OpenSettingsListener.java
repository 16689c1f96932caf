/*
 * On click, starts SettingsActivity from MainActivity with an explicit intent that carries no
 * extras.
 */
package com.tallavia.MusicRecognizer;

import android.content.Intent;
import android.view.View;

public final class OpenSettingsListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public OpenSettingsListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
    }
}
