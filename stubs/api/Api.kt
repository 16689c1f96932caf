// Stand-in for the recognition SDK's public API: formats, catalog, session and results.
package api

import com.sytavio.shazamkit.ShazamKitException
import kotlinx.coroutines.flow.Flow
import model.Signature
import p8.TimeSource
import p8.MediaItem
import java.util.Locale

/** 16-bit PCM mono at [sampleRate] Hz. */
class AudioFormat(val sampleRate: Int)

fun interface DeveloperTokenProvider {
    fun provideDeveloperToken(): String
}

interface SignatureCatalog

/** The recognition service's catalog. Signatures start at 3 s and grow to at most 12 s. */
class ShazamCatalog(val developerTokenProvider: DeveloperTokenProvider, val locale: Locale) : SignatureCatalog, TimeSource {
    override fun longestSignatureMs() = 12_000L
    override fun firstSignatureMs() = 3_000L
}

interface AudioStreamingSession {
    fun recognitionResults(): Flow<MatchResult>
    fun feedAudio(length: Int, timestamp: Long, audioData: ByteArray)
}

enum class MatchErrorReason { PROVIDED_EMPTY_AUDIO_DATA, INVALID_AUTHORIZATION, NETWORK_ERROR, MATCH_ATTEMPT_FAILED }

sealed class MatchResult {
    /** Text form: `Match(mediaItems=[MediaItem(sh_title=..., sh_genres=[a, b], ...)], query=...)`. */
    data class Match(val mediaItems: List<MediaItem>, val query: Signature) : MatchResult()
    data class NoMatch(val query: Signature) : MatchResult()
    data class Error(val exception: ShazamKitException, val query: Signature?) : MatchResult()
}

sealed class Outcome<out T> {
    class Success<T>(val data: T) : Outcome<T>()
    class Failure(val exception: ShazamKitException) : Outcome<Nothing>()
}
