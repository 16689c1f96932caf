/*
 * Replaces the rating dialog with a feedback dialog built from the shared review layout, wires its
 * buttons to the feedback listeners and marks the app as rated in preferences.
 */
package com.tallavia.MusicRecognizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public final class FeedbackDialogClickListener implements View.OnClickListener {
    public final RateDialog host;
    public final AlertDialog dialog;

    public FeedbackDialogClickListener(RateDialog host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The first dialog is dismissed before the new one is built, so the two are never on
        // screen together.
        dialog.dismiss();
        Context context = this.host.context;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires RateDialog's context to be an Activity; any other Context throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        final View layout = inflater.inflate(R.layout.dialog_review, (ViewGroup) activity.findViewById(R.id.linearLayoutRateDialog));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        // Back presses and touches outside the dialog do not close it.
        builder.setCancelable(false);
        AlertDialog feedbackDialog = builder.create();
        feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textViewMessage = layout.findViewById(R.id.message);
        textViewMessage.setText(R.string.review_feedback_message);

        Button yesButton = layout.findViewById(R.id.PositiveButton);
        yesButton.setOnClickListener(new FeedbackPositiveClickListener(host, feedbackDialog));
        Button noButton = layout.findViewById(R.id.NegativeButton);
        noButton.setOnClickListener(new FeedbackNegativeClickListener(feedbackDialog));

        // Skipping show on a finishing activity avoids attaching a window to an activity that is
        // going away.
        if (!activity.isFinishing()) {
            feedbackDialog.show();
        }

        // isRated is set even when the dialog was not shown, so it records that this path was
        // taken, not that feedback was given.
        App.prefsHolder.editor.putBoolean("isRated", true).apply();
    }
}
