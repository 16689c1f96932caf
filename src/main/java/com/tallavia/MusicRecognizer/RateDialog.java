/*
 * The yes button goes to RateRequestClickListener and the no button to
 * FeedbackDialogClickListener, each holding this helper and the dialog. openReviewPage opens the
 * store page through SettingsHelper and records isRated, which MainActivity.shouldShowReview
 * checks so the prompt stops. storePage builds the Play Store intent that the update dialog also
 * uses.
 */
package com.tallavia.MusicRecognizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Review prompt: asks whether the user likes the app, then leads to a review request or to
 * feedback.
 */
public final class RateDialog {
    public final Context context;

    public RateDialog(Context context) {
        this.context = context;
    }

    public final void show() {
        // context must be an Activity; the cast throws otherwise.
        Activity activity = (Activity) context;
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_review, (ViewGroup) activity.findViewById(R.id.linearLayoutRateDialog));
        // Not cancelable by back press or an outside touch, so it stays up until code dismisses
        // it.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) layout.findViewById(R.id.message)).setText(R.string.review_like_message);
        Button yesButton = layout.findViewById(R.id.PositiveButton);
        yesButton.setOnClickListener(new RateRequestClickListener(this, dialog));
        Button noButton = layout.findViewById(R.id.NegativeButton);
        noButton.setOnClickListener(new FeedbackDialogClickListener(this, dialog));

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static Intent storePage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        intent.setPackage("com.android.vending");
        return intent;
    }

    public final void openReviewPage() {
        new SettingsHelper(context).rate();
        // isRated is written after rate() returns even if the store page did not open, because
        // SettingsHelper.start catches the error.
        App.prefsHolder.editor.putBoolean("isRated", true).apply();
    }
}
