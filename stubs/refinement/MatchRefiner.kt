// Stand-in for the recognition SDK's match refiner: an item found twice is delivered once.
package refinement

import api.MatchResult
import support.MatchContext

class MatchRefiner(private val context: MatchContext) : (MatchResult.Match) -> MatchResult.Match {
    override fun invoke(match: MatchResult.Match) = match.copy(mediaItems = match.mediaItems.distinctBy { it.properties["shazamID"] })
}
