package com.tallavia.MusicRecognizer;

import android.content.Context;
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

    public final Context context;

    public SettingsHelper(Context context) {
        this.context = context;
    }

    /** Opens this app's store page. */
    public final void rate() {
        start(RateDialog.storePage(context));
    }

    /** Opens an e-mail draft to the support address. */
    public final void report() {
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.support_email))));
    }

    private void start(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            q6.g_2.a().b(e);
        }
    }
}
