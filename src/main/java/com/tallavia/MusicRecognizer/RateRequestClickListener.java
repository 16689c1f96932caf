/*
 * Replaces the rating dialog with a review-request dialog from the same review layout, shows the
 * five-stars line and wires its buttons to the review listeners; unlike the feedback path it
 * writes no preference.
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

public final class RateRequestClickListener implements View.OnClickListener {
    public final RateDialog host;
    public final AlertDialog dialog;

    public RateRequestClickListener(RateDialog host, AlertDialog dialog) {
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
        builder.setCancelable(false);
        AlertDialog reviewDialog = builder.create();
        // Clears the default dialog window background so only the inflated layout is drawn.
        reviewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView textViewMessage = layout.findViewById(R.id.message);
        textViewMessage.setText(R.string.review_request_message);
        final TextView textView5Stars = layout.findViewById(R.id.textView5Stars);
        // The feedback dialog shares R.layout.dialog_review without touching this view, so only
        // this path makes the five-stars line visible.
        textView5Stars.setVisibility(View.VISIBLE);
        textView5Stars.setText(R.string.five_stars);

        Button yesButton = layout.findViewById(R.id.PositiveButton);
        yesButton.setOnClickListener(new ReviewPositiveClickListener(host, reviewDialog));
        Button noButton = layout.findViewById(R.id.NegativeButton);
        noButton.setOnClickListener(new ReviewNegativeClickListener(reviewDialog));

        // On a finishing activity, reviewDialog is built but never displayed.
        if (!activity.isFinishing()) {
            reviewDialog.show();
        }
    }
}
