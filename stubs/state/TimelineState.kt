// Stand-in for the recognition SDK's timeline state: a match's items split by whether they carry time ranges.
package state

import api.MatchResult

class TimelineState(val match: MatchResult.Match) {
    val rangedItems = match.mediaItems.filter { it.timeRanges().isNotEmpty() }
    val unrangedItems = match.mediaItems.filter { it.timeRanges().isEmpty() }

    /** Range boundaries in ms. */
    val startTimes = rangedItems.flatMap { it.timeRanges() }.map { it.start * 1000 }
    val endTimes = rangedItems.flatMap { it.timeRanges() }.map { it.endInclusive * 1000 }
}
