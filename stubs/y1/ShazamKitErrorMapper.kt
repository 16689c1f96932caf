// Stand-in for the recognition SDK's error mapping (obfuscated package y1).
package y1

import api.MatchErrorReason
import com.sytavio.shazamkit.ShazamKitMatchException
import v1.MatchError

object ShazamKitErrorMapper : (MatchError) -> ShazamKitMatchException {
    override fun invoke(error: MatchError) = ShazamKitMatchException(
        MatchErrorReason.entries.find { it.name == error.reason } ?: MatchErrorReason.MATCH_ATTEMPT_FAILED,
        error.message?.let(::Exception)
    )
}
