// Stand-in for the recognition service's answer types (obfuscated package v1), read by Gson.
package v1

/** [retryMs] the signature length (ms) to retry with, [retryInSeconds] seconds to wait before retrying (0: final). */
class MatchCandidate(
    val matches: List<Map<String, Any?>>,
    val retryMs: Long?,
    val retryInSeconds: Int
)

/** [reason] the reason's name; [retryable]: whether trying again may help. */
class MatchError(
    val reason: String?,
    val message: String?,
    val retryable: Boolean
)
