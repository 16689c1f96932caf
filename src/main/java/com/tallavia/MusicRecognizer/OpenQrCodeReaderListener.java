/*
 * Opens the store listing for a fixed package through settingsActivity. It then stores the int 14
 * in App.prefsHolder under a key built from that same package name.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;

public final class OpenQrCodeReaderListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public OpenQrCodeReaderListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        settingsActivity.openStoreListing("com.tallavia.QRcodeReader");
        App.prefsHolder.writeInt(14, "versionCodeOpen_com.tallavia.QRcodeReader");
    }
}
