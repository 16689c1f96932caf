/*
 * Turns a match into a flow of later matches, one at each start and end time of a timeline state.
 * Starting from the first item's match offset plus the query timestamp, it waits for each later
 * boundary. It then keeps the unranged items and the ranged items covering that time, and emits a
 * trimmed match.
 */
package timeline

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

import api.MatchResult

import state.TimelineState

import unnamed.TimeRangeChecks

class TimeRangesBasedTimeline(
    matchResult: MatchResult.Match,
    val ranges: TimelineState,
    val trimStart: (MatchResult.Match, Double) -> MatchResult.Match,
    val trimEnd: (MatchResult.Match, Double) -> MatchResult.Match
) : Timeline {

    val duration = matchResult.mediaItems.firstOrNull()?.matchOffset?.toDouble()
    val offsetMillis = matchResult.query.timestamp

    override fun delayedResults(): Flow<MatchResult> {
        // With no media item or no match offset, the flow is empty.
        val duration = duration ?: return emptyFlow()

        return flow {
            var currentMatchTimeMillis = duration + offsetMillis

            // Runs only while the collecting job exists and is active
            while (coroutineContext[Job]?.isActive == true) {
                // Takes the smallest boundary after the current time and ends the flow when none
                // remains; for example, a current time of 1500 with boundaries 1000, 2000 and 3000
                // gives 2000 and a 500 ms wait.
                val nextMatchTimeMillis = (ranges.startTimes + ranges.endTimes)
                    .sorted()
                    .firstOrNull { it > currentMatchTimeMillis }
                    ?: return@flow

                val delayMillis = nextMatchTimeMillis - currentMatchTimeMillis
                delay(delayMillis.toLong())

                val numberOfNotifiedSubscribers = ranges.rangedItems
                    .filter {
                        it.timeRanges().any { range ->
                            TimeRangeChecks.contains(
                                range,
                                if (nextMatchTimeMillis > 0) nextMatchTimeMillis / 1000 else nextMatchTimeMillis
                            )
                        }
                    }

                val notifiedSubscribers = ranges.unrangedItems + numberOfNotifiedSubscribers

                val block = MatchResult.Match(
                    notifiedSubscribers,
                    ranges.match.query
                )

                emit(
                    block
                        .let { trimStart(it, nextMatchTimeMillis - offsetMillis) }
                        .let { trimEnd(it, delayMillis) }
                )

                // Each search is strictly later than this value, so each boundary emits once.
                currentMatchTimeMillis = nextMatchTimeMillis
            }
        }
    }
}
