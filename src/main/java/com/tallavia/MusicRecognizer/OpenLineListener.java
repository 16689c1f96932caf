/*
 * On click, passes a fixed package identifier to settingsActivity.shareApp. Unlike the
 * store-listing listeners, it writes nothing to prefsHolder.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class OpenLineListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public OpenLineListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        settingsActivity.shareApp("jp.naver.line.android");
    }
}
