/*
 * Robolectric tests of the result screen against a local DataApiServer, whose root URL and API key
 * reach the app through system properties set before each test. A song is opened either by its
 * position in the saved history or by a "recommend" intent with title, artist and artwork URL
 * extras. launch() checks the title, artist and downloaded artwork, then each test checks the
 * video lookup logged under tag "FA", the share text and the player. Network work completes off
 * the main thread, so await() alternates short sleeps with draining the main looper.
 */
package com.tallavia.MusicRecognizer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.internal.c_2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import youtube.DataApiServer;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    private HttpServer server;
    private String artwork;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port, which is read back from the server address to build the root
        // URL.
        server = DataApiServer.start(0);
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("youtube.rootUrl", root);
        System.setProperty("youtube.apiKey", "local-test");
        // Artwork is served by the same local server, so the image download stays on this machine.
        artwork = root + "art/artwork.png";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 seconds, draining the main looper each time so
     * posted callbacks run; fails if done is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Matches "FA" log lines that start with the event name and contain part; an empty part
     * matches any line with that prefix.
     */
    private static boolean logged(String prefix, String part) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.startsWith(prefix) && l.msg.contains(part));
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String shared(ResultActivity activity) {
        activity.findViewById(R.id.imageButtonShare).performClick();
        return shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
    }

    // shown, artwork downloaded at the artwork frame's size, "no image" hidden
    private ResultActivity launch(Intent intent, String title, String artist) throws InterruptedException {
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals(title, text(activity, R.id.textViewTitle));
        assertEquals(artist, text(activity, R.id.textViewArtist));
        ImageView art = activity.findViewById(R.id.imageViewArtwork);
        await(() -> art.getDrawable() != null);
        int size = activity.findViewById(R.id.frameLayoutArtwork).getLayoutParams().height;
        assertEquals(size, ((BitmapDrawable) art.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewNoImage).getVisibility());
        return activity;
    }

    @Test
    public void storedSongFindsItsVideoSharesItAndPlaysIt() throws Exception {
        MusicData data = new MusicData();
        // Entry 0 has no artwork and entry 1 has the local artwork URL; the intent opens position
        // 1.
        data.musicList.add(new MusicData.Music("1", "Paper Rivers", null, "The Lanterns", null, null, null, null, null, null, null, 1L));
        data.musicList.add(new MusicData.Music("2", "Harbor Lights", null, "Mira Sol", null, null, artwork, null, null, null, null, 2L));
        App.saveMusicData(data);
        // Cleared so the assertion below shows that opening a stored song sets it again.
        MainActivity.shouldShowAdOnResume = false;

        ResultActivity activity = launch(new Intent().putExtra("musicListPosition", 1), "Harbor Lights", "Mira Sol");
        // Opening from history logs search_result with "title - artist"; the recommend path logs
        // none.
        assertTrue(logged("search_result", "song=Harbor Lights - Mira Sol"));
        assertTrue(MainActivity.shouldShowAdOnResume);

        // The video lookup finishes asynchronously, so play and share are only checked after
        // call_api_01 logs success.
        await(() -> logged("call_api_01", "result=success"));
        View play = activity.findViewById(R.id.imageButtonPlay);
        assertEquals(View.VISIBLE, play.getVisibility());
        // The share text is "title - artist", a blank line, then the watch link for the video id
        // the server returned.
        assertEquals("Harbor Lights - Mira Sol\n\nhttps://www.youtube.com/watch?v=hL7q2Xv9aKc", shared(activity));

        // Play cues that video id in the player, shows the player view and hides both the play
        // button and the artwork.
        play.performClick();
        assertEquals(View.VISIBLE, activity.playerView.getVisibility());
        assertEquals("hL7q2Xv9aKc", ((c_2) ((k.l_2) activity.youTubePlayer).b).cuedVideoId);
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imageViewArtwork).getVisibility());
    }

    @Test
    public void recommendedSongWithoutVideoLogsFailureAndSharesNoLink() throws Exception {
        Intent intent = new Intent("recommend").putExtra("title", "Quiet Field")
                .putExtra("artist", "Nobody Known").putExtra("artworkURL", artwork);
        MainActivity.shouldShowAdOnResume = false;

        ResultActivity activity = launch(intent, "Quiet Field", "Nobody Known");
        // A failed lookup keeps play hidden, leaves shouldShowAdOnResume false and shares only
        // "title - artist" with no link.
        await(() -> logged("call_api_01", "result=failure"));
        assertFalse(logged("search_result", ""));
        assertFalse(MainActivity.shouldShowAdOnResume);
        assertEquals(View.GONE, activity.findViewById(R.id.imageButtonPlay).getVisibility());
        assertEquals("Quiet Field - Nobody Known", shared(activity));
    }
}
