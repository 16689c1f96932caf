// Stand-in for the recognition SDK's conversion of a service answer into a MatchResult.
package conversion

import api.MatchResult
import p8.Session
import p8.MediaItem
import v1.MatchCandidate

/** One service match ({"offset": s, "media": {...}}) into a media item; the offset comes last. */
class ResultConverter : (Map<String, Any?>) -> MediaItem {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(match: Map<String, Any?>) =
        MediaItem((match["media"] as? Map<String, Any?>).orEmpty() + ("matchOffset" to match["offset"]))
}

class MatchResultConverter(private val converter: ResultConverter) : (MatchCandidate, Session) -> MatchResult {
    override fun invoke(candidate: MatchCandidate, session: Session) =
        if (candidate.matches.isEmpty()) MatchResult.NoMatch(session.signature)
        else MatchResult.Match(candidate.matches.map(converter), session.signature)
}
