/*
 * Opens the system's app-details settings page for this app, then closes the dialog that holds the
 * button.
 */
package com.tallavia.MusicRecognizer;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public final class PermissionSettingsListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public final DialogUtil dialogUtil;

    public PermissionSettingsListener(MainActivity activity, DialogUtil util) {
        mainActivity = activity;
        dialogUtil = util;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI built from getPackageName points the settings screen at this app instead
        // of a general list.
        intent.setData(Uri.fromParts("package", mainActivity.getPackageName(), null));
        mainActivity.startActivity(intent);
        dialogUtil.dismiss();
    }
}
