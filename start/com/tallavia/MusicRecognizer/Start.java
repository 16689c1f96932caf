package com.tallavia.MusicRecognizer;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import recognition.RecognitionServer;
import youtube.DataApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app under Robolectric, its host, with the stand-in servers on loopback,
 * a catalog song (or the WAV given by -Dwav=...) playing into the microphone and the Play Store
 * stand-in registered; prints the main screen's visible texts and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        RecognitionServer.start();
        // The data API server's actual port is read back from its address and written into
        // youtube.rootUrl, with a trailing slash.
        System.setProperty("youtube.rootUrl", "http://127.0.0.1:" + DataApiServer.start(0).getAddress().getPort() + "/");
        // A key given on the command line is kept; only when none is set does the fixed local
        // value apply.
        if (System.getProperty("youtube.apiKey") == null) System.setProperty("youtube.apiKey", "local-start");
        PlayStoreService.register();
        String wav = System.getProperty("wav", "");
        byte[] audio = wav.isEmpty() ? RecognitionServer.songPcm(0, 48000) : Files.readAllBytes(Paths.get(wav));
        // A one-element array lets the anonymous source advance the position. A WAV starts after
        // its 44-byte header, the catalog PCM at 0.
        int[] position = {wav.isEmpty() ? 0 : 44};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // At the end the audio wraps to its start (after the header for a WAV), so
                    // reads never run dry. With 10 PCM bytes, a 4-byte read at position 8 takes
                    // bytes 8, 9, 0, 1.
                    if (position[0] >= audio.length) position[0] = wav.isEmpty() ? 0 : 44;
                    data[offset + i] = audio[position[0]++];
                }
                // Every read reports the full requested size, so the recorder never sees a short
                // read.
                return size;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The size comes from the layout that setup() performed on the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png);
    }

    private static void printTexts(View view) {
        // isShown also checks ancestors, so a hidden branch is skipped with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
