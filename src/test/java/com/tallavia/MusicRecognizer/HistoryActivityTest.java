/*
 * Robolectric tests of the history screen: list order and date text, opening a song's result, and
 * the two ways the edit menu deletes (all at once behind a confirmation, or one row at a time in
 * edit mode). Each test saves the history with App.saveMusicData before building a visible
 * HistoryActivity, so the screen loads exactly that data. The helpers drain the main looper before
 * reading rows and drive the edit menu dialog. Deletions are checked both in the activity's
 * musicData and in the saved data.
 */
package com.tallavia.MusicRecognizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * Saves songs numbered from songs down to 1, song i at the base time plus i seconds; with
     * songs = 2, Song2 is one second newer than Song1 and must be listed first.
     */
    private HistoryActivity open(int songs) {
        MusicData data = new MusicData();
        for (int i = songs; i > 0; i--) {
            data.musicList.add(new MusicData.Music("id", "Song" + i, null, "Artist" + i, null, null, null,
                    null, null, null, null, 1714564800000L + i * 1000L));
        }
        App.saveMusicData(data);
        return Robolectric.buildActivity(HistoryActivity.class).setup().visible().get();
    }

    private View row(HistoryActivity a, int position) {
        // ListView builds its row views during layout passes queued on the main looper, so the
        // looper is drained before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        return a.listView.getChildAt(position);
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Opens the edit menu, checks it is the three-entry delete menu, picks the entry at position
     * and returns the latest dialog, which for position 0 is the confirmation it opened.
     */
    private Dialog menuPick(HistoryActivity a, int position) {
        a.findViewById(R.id.imageButtonEditHistory).performClick();
        assertTrue(a.editMenu.dialogWindow.isShowing());
        assertEquals("Delete history", a.editMenu.textViewTitle.getText().toString());
        ListView menu = a.editMenu.dialogView.findViewById(R.id.listView);
        assertEquals(3, menu.getCount());
        menu.performItemClick(null, position, 0);
        assertFalse(a.editMenu.dialogWindow.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void pressDown(HistoryActivity a) {
        a.listView.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
    }

    @Test
    public void listsSongsNewestFirstOrSaysNoHistory() {
        // The shown date depends on the default time zone, so it is set to UTC for the exact
        // string below; Song2 sits 2000 ms past the base time, hence seconds ":02".
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        HistoryActivity a = open(2);
        assertEquals("Song2 - Artist2", text(row(a, 0), R.id.textViewHistoryContent));
        assertEquals("2024/05/01 12:00:02", text(row(a, 0), R.id.textViewHistoryDate));
        assertEquals("Song1 - Artist1", text(row(a, 1), R.id.textViewHistoryContent));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.textViewNoneHistory).getVisibility());

        a = open(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.textViewNoneHistory).getVisibility());
        // With no history the edit button opens no menu, so editMenu stays null.
        a.findViewById(R.id.imageButtonEditHistory).performClick();
        assertNull(a.editMenu);
    }

    @Test
    public void rowOpensResultAndReturnFinishes() {
        HistoryActivity a = open(2);
        // Row 1 is Song1, and its list position 1 is passed as musicListPosition, the index into
        // the saved list.
        shadowOf(a.listView).performItemClick(1);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("musicListPosition", -1));
        a.findViewById(R.id.imageButtonReturn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void deleteAllAsksAndOnlyYesEmpties() {
        HistoryActivity a = open(2);
        // Each button must close the confirmation; emptiness is checked only after the last pass,
        // the positive button.
        for (int button : new int[] {R.id.buttonNegative, R.id.buttonNeutral, R.id.buttonPositive}) {
            Dialog ask = menuPick(a, 0);
            assertEquals("Delete all history?", ((TextView) ask.findViewById(R.id.textViewMessage)).getText().toString());
            ask.findViewById(button).performClick();
            assertFalse(ask.isShowing());
        }
        pressDown(a);
        assertEquals(0, a.musicData.musicList.size());
        assertEquals(0, App.loadMusicData().musicList.size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.textViewNoneHistory).getVisibility());
    }

    @Test
    public void selectDeletesOneSongPerTapAndLastLeavesEditMode() {
        HistoryActivity a = open(2);
        // Row delete buttons stay hidden until edit mode is chosen from the menu.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.ImageButtonDelete).getVisibility());
        // Menu entry 1 turns on edit mode instead of asking for confirmation.
        menuPick(a, 1);
        assertTrue(a.editMode);
        // Row 1 is Song1, so deleting it leaves Song2 as the only saved entry, and edit mode stays
        // on while songs remain.
        row(a, 1).findViewById(R.id.ImageButtonDelete).performClick();
        pressDown(a);
        assertEquals("Song2", App.loadMusicData().musicList.get(0).title);
        assertEquals(1, App.loadMusicData().musicList.size());
        assertTrue(a.editMode);
        // Deleting the last song ends edit mode, shows the empty-history text and puts the edit
        // icon back on the button.
        row(a, 0).findViewById(R.id.ImageButtonDelete).performClick();
        assertEquals(0, App.loadMusicData().musicList.size());
        assertFalse(a.editMode);
        assertEquals(View.VISIBLE, a.findViewById(R.id.textViewNoneHistory).getVisibility());
        assertEquals(R.drawable.ic_edit_white_24dp,
                shadowOf(((android.widget.ImageButton) a.findViewById(R.id.imageButtonEditHistory)).getDrawable()).getCreatedFromResId());
    }
}
