/*
 * Tests saving and reading back the recognition history through App.saveMusicData and
 * App.loadMusicData, and the handler App installs as the default uncaught exception handler. The
 * handler counts crashes in the preferences under "uncaughtException", stops counting at
 * Integer.MAX_VALUE, and then passes the throwable on to app.defaultExceptionHandler.
 */
package com.tallavia.MusicRecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Only id, title, artist and a mutable two-genre list are set here; every other field is null.
     */
    private static MusicData.Music song(String title, String artist) {
        return new MusicData.Music("1", title, null, artist, null, null, null, null, null, null,
                new ArrayList<>(Arrays.asList("Pop", "Rock")), 5L);
    }

    @Test
    public void historyIsSavedAndReadBackInOrder() {
        MusicData data = App.loadMusicData();
        // A fresh Robolectric environment has no saved history, so the first load is empty.
        assertEquals(0, data.musicList.size());
        data.musicList.add(song("First", "A"));
        // Inserting at index 0 puts "Second" first, so reading it back first shows that list order
        // is kept rather than insertion order.
        data.musicList.add(0, song("Second", "B"));
        App.saveMusicData(data);

        MusicData read = App.loadMusicData();
        assertEquals(2, read.musicList.size());
        assertEquals("Second", read.musicList.get(0).title);
        assertEquals("A", read.musicList.get(1).artist);
        assertEquals(Arrays.asList("Pop", "Rock"), read.musicList.get(1).genres);
    }

    @Test
    public void uncaughtExceptionIsCountedCappedAndHandedOn() {
        App app = (App) RuntimeEnvironment.getApplication();
        Throwable[] handed = new Throwable[1];
        // The downstream handler is replaced with a lambda that records what it receives, so the
        // hand-off can be checked.
        app.defaultExceptionHandler = (t, e) -> handed[0] = e;
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        RuntimeException crash = new RuntimeException("boom");

        handler.uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, App.prefsHolder.readInt("uncaughtException"));
        assertSame(crash, handed[0]);

        // Starting at Integer.MAX_VALUE, the next crash must leave the count there instead of
        // wrapping to Integer.MIN_VALUE.
        App.prefsHolder.writeInt(Integer.MAX_VALUE, "uncaughtException");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertEquals(Integer.MAX_VALUE, App.prefsHolder.readInt("uncaughtException"));
    }
}
