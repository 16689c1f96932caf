// Stand-in for the recognition SDK's progressive results: a time-ranges timeline per match.
package progressive

import api.MatchResult
import p8.MediaItem
import state.TimelineState
import support.MatchContext
import timeline.Timeline
import timeline.TimeRangesBasedTimeline

class ProgressiveRecognitionFactory : (MatchResult.Match) -> Timeline {
    override fun invoke(match: MatchResult.Match): Timeline = TimeRangesBasedTimeline(
        match,
        TimelineState(match),
        // The items' offset moves to the song position (ms) the result is for.
        { m, positionMs -> m.copy(mediaItems = m.mediaItems.map { MediaItem(it.properties + ("matchOffset" to positionMs / 1000), it.timeRanges()) }) },
        { m, _ -> m }
    )
}

/** The service's items are final: mapping keeps them as they are. */
class ProgressiveMatchMapper(private val context: MatchContext) : (MatchResult.Match) -> MatchResult.Match {
    override fun invoke(match: MatchResult.Match) = match
}
