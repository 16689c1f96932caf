// Stand-in for the recognition SDK's matching types (obfuscated package p8).
package p8

import model.Signature
import v1.MatchCandidate
import v1.MatchError

/** Signature lengths (ms): [longestSignatureMs] the longest, [firstSignatureMs] the first. */
interface TimeSource {
    fun longestSignatureMs(): Long
    fun firstSignatureMs(): Long
}

class Session(val signature: Signature)

sealed class ShazamKitResult {
    class Failure(val error: MatchError) : ShazamKitResult()
    class Success(val candidate: MatchCandidate) : ShazamKitResult()
}

/** A matched media item: its properties in the service's order, and the song's time ranges (s). */
class MediaItem(val properties: Map<String, Any?>, private val ranges: List<ClosedFloatingPointRange<Double>> = emptyList()) {
    val matchOffset get() = (properties["matchOffset"] as? Number)?.toDouble()

    fun timeRanges() = ranges

    override fun toString() = properties.entries.joinToString(", ", "MediaItem(", ")") { "sh_${it.key}=${it.value}" }
}
