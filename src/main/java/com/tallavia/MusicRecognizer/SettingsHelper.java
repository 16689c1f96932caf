package com.tallavia.MusicRecognizer;

import android.content.Intent;
import android.net.Uri;

/**
 * The settings screen's rate and report rows, and the review prompt thresholds (the app's
 * defaults; remote config may replace them).
 */
public final class SettingsHelper {
    public static int reviewDialogThreshPlayNum = 5;
    public static int reviewDialogThreshDay = 3;
    public static int reviewDialogThreshException = 0;

    public final SettingsActivity activity;

    public SettingsHelper(SettingsActivity activity) {
        this.activity = activity;
    }

    /** Opens this app's store page. */
    public final void sync() {
        start(RateDialog.storePage(activity));
    }

    /** Opens an e-mail draft to the support address. */
    public final void reset() {
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email))));
    }

    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Throwable e) {
            q6.g_2.a().b(e);
        }
    }
}
