/*
 * Handles the yes button of the clear-history dialog. It empties the history list held by
 * HistoryActivity and saves the emptied data. It then refreshes the list and shows the empty-state
 * label, leaves edit mode and closes the dialog that hosts the button.
 */
package com.tallavia.MusicRecognizer;

import android.view.View;
import android.widget.TextView;

public final class ClearHistoryClickListener implements View.OnClickListener {
    public final HistoryActivity historyActivity;
    public final DialogUtil dialogUtil;

    public ClearHistoryClickListener(HistoryActivity activity, DialogUtil util) {
        historyActivity = activity;
        dialogUtil = util;
    }

    @Override
    public final void onClick(View v) {
        historyActivity.musicData.musicList.clear();
        ((HistoryActivity.HistoryAdapter) historyActivity.listView.getAdapter()).notifyDataSetChanged();
        App.saveMusicData(historyActivity.musicData);
        historyActivity.listView.invalidateViews();
        TextView noneHistory = historyActivity.findViewById(R.id.textViewNoneHistory);
        noneHistory.setVisibility(View.VISIBLE);

        historyActivity.exitEditMode();

        dialogUtil.dismiss();
    }
}
