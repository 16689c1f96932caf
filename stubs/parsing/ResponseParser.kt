// Stand-in for the recognition SDK's response parser (Gson).
package parsing

import com.google.gson.Gson
import com.google.gson.JsonParseException
import p8.ShazamKitResult
import v1.MatchCandidate
import v1.MatchError

class ResponseParser {
    private val gson = Gson()

    /** 200 carries a candidate, any other status an error; an unreadable body is a failure (retryable on 5xx). */
    fun parse(code: Int, body: String): ShazamKitResult {
        val result = try {
            if (code == 200) gson.fromJson(body, MatchCandidate::class.java)?.let(ShazamKitResult::Success)
            else gson.fromJson(body, MatchError::class.java)?.let(ShazamKitResult::Failure)
        } catch (e: JsonParseException) {
            null
        }
        return result ?: ShazamKitResult.Failure(MatchError("MATCH_ATTEMPT_FAILED", "HTTP $code: $body", code >= 500))
    }
}
