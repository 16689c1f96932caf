// Stand-in for the recognition service's answer types (obfuscated package v1), read by Gson.
package v1

import com.google.gson.annotations.SerializedName

/** [a] the matches, [b] the signature length (ms) to retry with, [c] seconds to wait before retrying (0: final). */
class MatchCandidate(
    @SerializedName("matches") val a: List<Map<String, Any?>>,
    @SerializedName("retryMs") val b: Long?,
    @SerializedName("retryInSeconds") val c: Int
)

/** [a] the reason's name, [b] a message, [c] whether trying again may help. */
class MatchError(
    @SerializedName("reason") val a: String?,
    @SerializedName("message") val b: String?,
    @SerializedName("retryable") val c: Boolean
)
