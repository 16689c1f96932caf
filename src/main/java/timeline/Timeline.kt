package timeline

import api.MatchResult
import kotlinx.coroutines.flow.Flow

/** Results that follow a match as the song plays on. */
interface Timeline {
    fun delayedResults(): Flow<MatchResult>
}
