/*
 * Handles taps on the history screen's edit menu by position. Position 0 opens a confirmation
 * dialog whose yes button clears the whole history through ClearHistoryClickListener. Position 1
 * toggles edit mode, but only when the history holds at least one item. Every tap ends with the
 * menu closed.
 */
package com.tallavia.MusicRecognizer;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final HistoryActivity historyActivity;

    public HistoryItemClickListener(HistoryActivity activity) {
        historyActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            historyActivity.editMenu.dismiss();
            // A new DialogUtil is built for each tap, so each confirmation dialog gets its own
            // views and listeners.
            DialogUtil dialogUtil = new DialogUtil(historyActivity);
            Context context = dialogUtil.activity;

            String message = context.getString(R.string.delete_all_history_alert);
            TextView textViewMessage = dialogUtil.textViewMessage;
            textViewMessage.setVisibility(View.VISIBLE);
            textViewMessage.setText(message);

            // The listener receives this same dialogUtil so it can dismiss the dialog after
            // clearing.
            ClearHistoryClickListener clearHistoryClickListener = new ClearHistoryClickListener(
                    historyActivity, dialogUtil);
            String yes = context.getString(R.string.yes);
            Button buttonPositive = dialogUtil.buttonPositive;
            buttonPositive.setVisibility(View.VISIBLE);
            buttonPositive.setText(yes);
            buttonPositive.setOnClickListener(clearHistoryClickListener);

            String no = context.getString(R.string.no);
            Button buttonNegative = dialogUtil.buttonNegative;
            buttonNegative.setVisibility(View.VISIBLE);
            buttonNegative.setText(no);
            buttonNegative.setOnClickListener(new DialogNoListener(dialogUtil));

            String cancel = context.getString(R.string.cancel);
            Button buttonNeutral = dialogUtil.buttonNeutral;
            buttonNeutral.setVisibility(View.VISIBLE);
            buttonNeutral.setText(cancel);
            buttonNeutral.setOnClickListener(new DialogCancelListener(dialogUtil));

            dialogUtil.show();
        } else if (position == 1 && historyActivity.musicData.musicList.size() > 0) {
            // Example: with three saved songs and editMode false, a tap sets editMode, redraws the
            // rows and changes the edit button icon to a check circle. The next tap calls
            // exitEditMode instead.
            if (!historyActivity.editMode) {
                historyActivity.editMode = true;
                historyActivity.listView.invalidateViews();

                ImageButton imageButtonEditHistory = historyActivity.findViewById(R.id.imageButtonEditHistory);
                imageButtonEditHistory.setImageResource(R.drawable.ic_check_circle_white_24dp);
            } else {
                historyActivity.exitEditMode();
            }
        }

        // Runs for every position, so the menu always closes. For position 0 it was already
        // dismissed before the dialog was built.
        historyActivity.editMenu.dismiss();
    }
}
