/*
 * Robolectric tests of the matching rules: how ShazamServiceRetryMatcher handles service answers,
 * the retry loop of IntermissionAwareMatcher, and ReflectionSuppressor. The fake generator records
 * every signature length asked of it in requested, so each test can check which lengths the
 * matcher tried. progressiveResult replays a fixed queue of service answers, starting from a 3000
 * ms signature.
 */
package app.matching

import api.MatchErrorReason
import api.MatchResult
import api.ShazamCatalog
import clock.RecordingStart
import com.sytavio.shazamkit.ShazamKitMatchException
import conversion.MatchResultConverter
import conversion.ResultConverter
import d2.ShazamClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.Signature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import p8.Session
import p8.ShazamKitResult
import session.SignatureGenerator
import session.RingSignal
import signin.SignInTokenProvider
import suppression.ReflectionSuppressor
import t1.ResultFetcher
import v1.MatchCandidate
import v1.MatchError
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MatcherRulesTest {
    private val catalog = ShazamCatalog(SignInTokenProvider(), Locale.US)
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private val requested = mutableListOf<Long>()
    private val generator = object : SignatureGenerator {
        override suspend fun generateSignatureWithAtLeastDurationMs(durationMs: Long) =
            Signature(byteArrayOf(), durationMs.also { requested += it }, RecordingStart({ 0L }, 0))
        override fun reset() {}
        override fun addAudioChunk(frameCount: Int, chunkTimeStampMs: Long, audioData: ByteArray) {}
    }

    private fun progressiveResult(vararg answers: ShazamKitResult) = runBlocking {
        val queue = ArrayDeque(answers.toList())
        val fetcher = object : ResultFetcher {
            // removeFirst throws when the matcher fetches more answers than a test supplied, so
            // extra fetches fail the test.
            override suspend fun fetch(session: Session) = queue.removeFirst()
        }
        ShazamServiceRetryMatcher(ShazamClient(generator), fetcher, MatchResultConverter(ResultConverter()), catalog)
            .progressiveResult(3000)
    }

    private fun answer(retryMs: Long?, retrySeconds: Int, vararg matches: Map<String, Any?>) =
        ShazamKitResult.Success(MatchCandidate(matches.toList(), retryMs, retrySeconds))

    @Test
    fun retryableFailureIsRefetchedOnceAtTheLongestSignature() {
        val failure = ShazamKitResult.Failure(MatchError("NETWORK_ERROR", "down", true))
        // The failure is retryable, but only two signatures are made: 3000 ms first, then one
        // refetch at 12000 ms. The result ends as Done carrying the NETWORK_ERROR reason.
        val done = progressiveResult(failure, failure, failure) as ProgressiveResult.Done
        assertEquals(listOf(3000L, 12000L), requested)
        val error = (done.result as MatchResult.Error).exception as ShazamKitMatchException
        assertEquals(MatchErrorReason.NETWORK_ERROR, error.reason)
    }

    @Test
    fun emptyFinalAnswerIsRefetchedAtItsLength() {
        val song = mapOf("offset" to 1.5, "media" to mapOf("title" to "T"))
        // The first answer has no match and names 6000 ms; the second, fetched with a 6000 ms
        // signature, carries the song.
        val done = progressiveResult(answer(6000, 0), answer(null, 0, song)) as ProgressiveResult.Done
        assertEquals(listOf(3000L, 6000L), requested)
        assertEquals("sh_title=T, sh_matchOffset=1.5", (done.result as MatchResult.Match).mediaItems[0].toString().removeSurrounding("MediaItem(", ")"))
    }

    @Test
    fun answerAskingToWaitIsARetryInMilliseconds() {
        // retryMs 8000 becomes nextTime, and retrySeconds 3 becomes waitMs 3000. No second
        // signature is made.
        val retry = progressiveResult(answer(8000, 3)) as ProgressiveResult.Retry
        assertEquals(8000L, retry.nextTime)
        assertEquals(3000L, retry.waitMs)
        assertEquals(listOf(3000L), requested)
    }

    @Test
    fun intermissionWaitsThenRetriesFromTheGivenOrFirstLength() = runBlocking {
        val done = MatchResult.NoMatch(generator.generateSignatureWithAtLeastDurationMs(0))
        // Lengths run 3000 first, then 7000 from the first Retry, then back to 3000 because the
        // second gives null. The waits add up to 60 + 40 = 100 ms, hence the 100,000,000 ns check.
        // Each Retry triggers one onIntermission, so fresh ends at 2.
        val answers = ArrayDeque(listOf(ProgressiveResult.Retry(7000, 60), ProgressiveResult.Retry(null, 40), ProgressiveResult.Done(done)))
        val times = mutableListOf<Long>()
        var fresh = 0
        val source = object : MatchSource {
            override suspend fun progressiveResult(time: Long) = answers.removeFirst().also { times += time }
        }
        val signal = object : RingSignal {
            override fun signal() {}
            override fun onResultDelivered() {}
            override fun onIntermission() { fresh++ }
            override fun shutdown() {}
        }
        val start = System.nanoTime()
        assertSame(done, IntermissionAwareMatcher(catalog, source, signal, Dispatchers.Default).collectMatch())
        assertTrue(System.nanoTime() - start >= 100_000_000)
        assertEquals(listOf(3000L, 7000L, 3000L), times)
        assertEquals(2, fresh)
    }

    @Test
    fun suppressorAddsTheSuppressedException() {
        val cause = Exception("cause")
        val other = Exception("other")
        // single() also proves that exactly one suppressed exception was attached.
        ReflectionSuppressor().addSuppressed(cause, other)
        assertSame(other, cause.suppressed.single())
    }
}
