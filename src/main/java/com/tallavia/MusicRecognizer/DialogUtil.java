/*
 * Builds one custom alert dialog from the dialog_normal layout and exposes its title, divider,
 * message and three buttons as public fields. Callers fill in and make visible the parts they
 * need, attach click listeners, and then call show. dismiss closes that same window, and each
 * instance owns exactly one dialog window.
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
import android.widget.ImageView;
import android.widget.TextView;

public final class DialogUtil {
    public final Activity activity;
    public Button buttonNegative;
    public Button buttonNeutral;
    public Button buttonPositive;
    public View dialogView;
    public AlertDialog dialogWindow;
    public ImageView imageViewDivider;
    public TextView textViewMessage;
    public TextView textViewTitle;

    public DialogUtil(Context context) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        if (dialogWindow != null && dialogWindow.isShowing()) {
            return;
        }
        dialogView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_normal, (ViewGroup) activity.findViewById(R.id.linearLayoutDialog));

        textViewTitle = dialogView.findViewById(R.id.textViewTitle);
        imageViewDivider = dialogView.findViewById(R.id.imageViewDivider);
        textViewMessage = dialogView.findViewById(R.id.textViewMessage);

        buttonPositive = dialogView.findViewById(R.id.buttonPositive);
        buttonNegative = dialogView.findViewById(R.id.buttonNegative);
        buttonNeutral = dialogView.findViewById(R.id.buttonNeutral);

        // Every part starts hidden; callers show the ones they fill in.
        textViewTitle.setVisibility(View.GONE);
        imageViewDivider.setVisibility(View.GONE);
        textViewMessage.setVisibility(View.GONE);

        buttonPositive.setVisibility(View.GONE);
        buttonNegative.setVisibility(View.GONE);
        buttonNeutral.setVisibility(View.GONE);

        dialogWindow = new AlertDialog.Builder(activity).setView(dialogView).create();

        // Replaces the dialog window's default background with a transparent one, so only the
        // inflated layout is drawn.
        dialogWindow.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final void dismiss() {
        dialogWindow.dismiss();
    }

    public final void show() {
        // Skips showing while the activity is finishing, because a dialog cannot be attached to an
        // activity window that is being torn down.
        if (!activity.isFinishing()) {
            dialogWindow.show();
        }
    }
}
