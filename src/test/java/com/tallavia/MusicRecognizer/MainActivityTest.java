/*
 * Robolectric tests for the main screen: recording from a fed microphone through recognition to
 * the result screen, cancelling, a failing microphone, permission handling, the back-button finish
 * dialog with its banner, the review prompt and an update offer. setUp starts RecognitionServer
 * and raises the review play-count threshold so the prompt only appears where a test lowers it.
 * tearDown cancels the last activity's coroutine scope, stops the server and clears the audio
 * source and the remote-config property, all of which outlive a single test. Remote config comes
 * from a JSON temp file named in the "remoteconfig.values" system property, set before the
 * activity is launched.
 */
package com.tallavia.MusicRecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioRecord;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import recognition.RecognitionServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        RecognitionServer.start();
        SettingsHelper.reviewDialogThreshPlayNum = 100;
    }

    @After
    public void tearDown() {
        // Cancels the coroutine scope of the activity last built by launch(), so recognition work
        // from one test does not run on into the next.
        if (activity != null) activity.cancelCoroutineScope();
        RecognitionServer.stop();
        ShadowAudioRecord.clearSource();
        System.clearProperty("remoteconfig.values");
    }

    /**
     * Must run before launch(); the tests that serve config launch the activity afterwards.
     */
    private static void serveRemoteConfig(String json) throws Exception {
        Path file = Files.createTempFile("remoteconfig", ".json");
        Files.writeString(file, json);
        System.setProperty("remoteconfig.values", file.toString());
    }

    /**
     * Serves the bytes as microphone input in an endless loop: each read copies size bytes
     * starting at the running position modulo the array length and reports a full read, so with a
     * two-byte array, position 3 reads audio[1].
     */
    private static void playIntoMicrophone(byte[] audio) {
        int[] position = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) data[offset + i] = audio[position[0]++ % audio.length];
                return size;
            }
        });
    }

    private MainActivity activity;

    /**
     * Keeps the activity in the field so tearDown can cancel its coroutine scope.
     */
    private MainActivity launch() {
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the message view of the first showing dialog that has R.id.message, as the review
     * prompt does, or null when none is showing.
     */
    private static TextView shownReviewMessage() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.message) != null) return dialog.findViewById(R.id.message);
        }
        return null;
    }

    private static void grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void tapRecognisesTheSongPlayingAndOpensItsResult() throws Exception {
        grantMicrophone();
        // The microphone is fed before launch and the record tap; the server started in setUp
        // answers the recognition whose song is checked below.
        playIntoMicrophone(RecognitionServer.songPcm(1, 48000));
        MainActivity activity = launch();

        activity.findViewById(R.id.buttonRecord).performClick();
        assertTrue(activity.isListening);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewListening).getVisibility());

        // Recognition finishes off the main thread, so the test polls the stored recognition count
        // for up to 30 seconds instead of draining the looper.
        long deadline = System.currentTimeMillis() + 30000;
        while (App.prefsHolder.readInt(activity.musicRecognitionNumKey) == 0 && System.currentTimeMillis() < deadline) Thread.sleep(100);
        assertEquals(1, App.prefsHolder.readInt(activity.musicRecognitionNumKey));
        MusicData.Music song = App.loadMusicData().musicList.get(0);
        assertEquals("Harbour Lights", song.title);
        assertEquals("Nora Vale", song.artist);
        assertEquals(Arrays.asList("Jazz", "Soul"), song.genres);
        // The recognised song is the newest entry at position 0, which is the position passed to
        // ResultActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("musicListPosition", -1));
        assertFalse(activity.isListening);
    }

    @Test
    public void secondTapCancelsListening() {
        grantMicrophone();
        // Two zero bytes keep every read returning silence, so the recording is still running at
        // the second tap.
        playIntoMicrophone(new byte[]{0, 0});
        MainActivity activity = launch();
        View record = activity.findViewById(R.id.buttonRecord);

        record.performClick();
        // Captured before the second tap, so the check below is on the scope that was running
        // while listening.
        kotlinx.coroutines.CoroutineScope scope = activity.coroutineScope;
        record.performClick();

        assertFalse(activity.isListening);
        assertFalse(kotlinx.coroutines.CoroutineScopeKt.isActive(scope));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textViewListening).getVisibility());
    }

    @Test
    public void aMicrophoneThatFailsIsReadOnceAndLeftAlone() throws Exception {
        grantMicrophone();
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                // Every read fails; the test expects recording to stop after the first failure
                // rather than read again.
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        launch().findViewById(R.id.buttonRecord).performClick();

        // Waits up to 10 seconds for the first read, then another 500 ms so any further read would
        // have time to happen before the count is checked.
        long deadline = System.currentTimeMillis() + 10000;
        while (reads.get() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(50);
        Thread.sleep(500);
        assertEquals(1, reads.get());
    }

    @Test
    public void withoutPermissionTheTapAsksThenOffersTheSettingsPage() {
        MainActivity activity = launch();
        View record = activity.findViewById(R.id.buttonRecord);

        // The first tap only asks for RECORD_AUDIO; Robolectric leaves the request unanswered, so
        // the second tap finds it still denied and shows the settings dialog.
        record.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.isListening);

        record.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.buttonPositive).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The settings intent opens this app's details page through a "package:" URI, and the
        // dialog closes once it is sent.
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backShowsTheFinishDialogWithABannerOrFinishes() throws Exception {
        MainActivity activity = launch();
        // The first part of the test relies on the dialog being enabled by default; remote config
        // turns it off below.
        assertTrue(MainActivity.isFinishDialogEnabled);

        activity.onBackPressed();
        assertTrue(activity.finishDialog.isShowing());
        activity.finishDialog.findViewById(R.id.buttonNegative).performClick();
        assertFalse(activity.finishDialog.isShowing());
        assertFalse(activity.isFinishing());
        // After the dialog has been shown once, the banner sits alone in its parent frame.
        c4.b_2 banner = activity.adManager.bannerView;
        FrameLayout frame = (FrameLayout) banner.getParent();
        assertEquals(1, frame.getChildCount());
        // The banner must be as wide as the frame and width / 1.2 tall, within 2 px; a 300 px
        // frame gives a 250 px height.
        int width = frame.getLayoutParams().width;
        banner.measure(0, 0);
        assertEquals(width, banner.getMeasuredWidth(), 2);
        assertEquals(width / 1.2f, banner.getMeasuredHeight(), 2);

        // Showing the dialog again reuses the same banner and adds nothing to the frame.
        activity.onBackPressed();
        activity.finishDialog.findViewById(R.id.buttonNegative).performClick();
        assertSame(banner, activity.adManager.bannerView);
        assertEquals(1, frame.getChildCount());

        // With value2 false in remote config the dialog is off, so back finishes the relaunched
        // activity at once.
        serveRemoteConfig("{\"value2\": false}");
        activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reviewPromptYesAsksForAReviewAndNoStoresRated() {
        MainActivity activity = launch();

        activity.findViewById(R.id.buttonReview).performClick();
        // The prompt's positive button leads to the five-stars request, whose own positive button
        // opens this package's Play Store page and stores isRated.
        ShadowDialog.getLatestDialog().findViewById(R.id.PositiveButton).performClick();
        AlertDialog request = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, request.findViewById(R.id.textView5Stars).getVisibility());
        request.findViewById(R.id.PositiveButton).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
        assertTrue(App.prefsHolder.preferences.getBoolean("isRated", false));

        // isRated is reset so the negative path can be seen to set it again; that path shows the
        // feedback dialog without the five-stars text.
        App.prefsHolder.editor.putBoolean("isRated", false).apply();
        activity.findViewById(R.id.buttonReview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.NegativeButton).performClick();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, feedback.findViewById(R.id.textView5Stars).getVisibility());
        assertTrue(App.prefsHolder.preferences.getBoolean("isRated", false));
    }

    @Test
    public void reviewPromptShowsByItselfOnlyWithinTheThresholds() {
        // Play threshold 2, day threshold 0 and exception threshold 1: two recorded crashes go
        // over the limit and keep the prompt away, while one crash on the next launch lets it
        // show.
        SettingsHelper.reviewDialogThreshPlayNum = 2;
        SettingsHelper.reviewDialogThreshDay = 0;
        SettingsHelper.reviewDialogThreshException = 1;
        App.prefsHolder.writeInt(2, "uncaughtException");
        App.prefsHolder.writeInt(2, "musicRecognitionNum");
        launch();
        assertNull(shownReviewMessage());

        App.prefsHolder.writeInt(1, "uncaughtException");
        launch();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.review_like_message), shownReviewMessage().getText().toString());
    }

    @Test
    public void anOldVersionIsOfferedTheUpdate() throws Exception {
        grantMicrophone();
        playIntoMicrophone(new byte[]{0, 0});
        // A forceUpdateVersionCode of 15 makes the record tap show the update dialog, whose
        // positive button opens the Play Store.
        serveRemoteConfig("{\"forceUpdateVersionCode\": 15}");
        MainActivity activity = launch();

        activity.findViewById(R.id.buttonRecord).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonPositive).performClick();
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
    }
}
