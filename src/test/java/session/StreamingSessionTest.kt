/*
 * Runs end-to-end recognition checks against the local RecognitionServer, which is started once
 * before the first test and stopped after the last, so all tests share it. Each test opens a
 * streaming session on a 48 kHz US catalog, feeds it PCM and waits for the first result from the
 * session's result flow. Catalog songs must match with their title, artist and genres. Random
 * bytes must give NoMatch. Empty audio and a changed recognition.token must give errors with the
 * matching reason.
 */
package session

import api.AudioFormat
import api.MatchErrorReason
import api.MatchResult
import api.Outcome
import api.ShazamCatalog
import com.sytavio.shazamkit.ShazamKitMatchException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recognition.RecognitionServer
import signin.SignInTokenProvider
import java.util.Locale
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class StreamingSessionTest {
    companion object {
        @BeforeClass @JvmStatic fun start() { RecognitionServer.start() }
        @AfterClass @JvmStatic fun stop() = RecognitionServer.stop()
    }

    /**
     * Blocks until the session exists; if creation returns a Failure, the cast throws and the test
     * fails.
     */
    private fun session() = runBlocking {
        (StreamingSession.createSession(ShazamCatalog(SignInTokenProvider(), Locale.US), AudioFormat(48000), 4)
            as Outcome.Success).data
    }

    /** Two 2-second chunks fed at once, then the first result. */
    private fun recognise(pcm: ByteArray): MatchResult = runBlocking {
        val session = session()
        // Bytes in two seconds of 16-bit mono audio at 48 kHz: 48000 × 2 s × 2 bytes = 192000.
        val chunk = 48000 * 2 * 2
        // Chunk i covers bytes i×192000 up to (i+1)×192000 and is stamped 0 or 2000 ms, so pcm
        // must hold at least 384000 bytes.
        for (i in 0..1) session.feedAudio(chunk, 2000L * i, pcm.copyOfRange(i * chunk, (i + 1) * chunk))
        // Throws a timeout exception, failing the test, when no result arrives within 20 s.
        withTimeout(20_000) { session.recognitionResults().first() }
    }

    @Test
    fun catalogSongsAreRecognisedWithTheirProperties() {
        // The checks go by the result's text form, so they rely on how Match and its media items
        // print.
        val first = recognise(RecognitionServer.songPcm(0, 48000)).toString()
        assertTrue(first, first.startsWith("Match") && "sh_title=Morning Lines, " in first &&
            "sh_artist=The Paper Boats, " in first && "sh_genres=[Pop, Indie], sh_" in first)
        val second = recognise(RecognitionServer.songPcm(1, 48000)).toString()
        assertTrue(second, second.startsWith("Match") && "sh_title=Harbour Lights, " in second &&
            "sh_artist=Nora Vale, " in second && "sh_genres=[Jazz, Soul], sh_" in second)
    }

    @Test
    fun noiseIsNoMatch() {
        // 48000 × 8 = 384000 bytes, exactly the two chunks recognise feeds; seed 7 gives the same
        // noise on every run.
        val result = recognise(ByteArray(48000 * 8).also(Random(7)::nextBytes))
        assertTrue(result.toString(), result is MatchResult.NoMatch)
    }

    @Test
    fun emptyAudioIsAnError() = runBlocking {
        val session = session()
        // The collector runs on the one runBlocking thread, so it starts only when the loop below
        // suspends.
        val result = async { session.recognitionResults().first() }
        // Empty audio reaches only a collector already listening.
        while (!result.isCompleted) {
            session.feedAudio(0, 0, ByteArray(0))
            // Without this suspension the loop would never yield, and the collector could not run
            // or complete.
            delay(10)
        }
        // The cast fails the test if the first result is anything but an Error.
        val error = result.await() as MatchResult.Error
        assertEquals(MatchErrorReason.PROVIDED_EMPTY_AUDIO_DATA, (error.exception as ShazamKitMatchException).reason)
    }

    @Test
    fun unknownTokenIsRefused() {
        // The old value is kept so the finally block can restore it for later tests even when the
        // assertion fails.
        val token = System.getProperty("recognition.token")
        System.setProperty("recognition.token", "wrong")
        try {
            val error = recognise(RecognitionServer.songPcm(0, 48000)) as MatchResult.Error
            assertEquals(MatchErrorReason.INVALID_AUTHORIZATION, (error.exception as ShazamKitMatchException).reason)
        } finally {
            System.setProperty("recognition.token", token)
        }
    }
}
