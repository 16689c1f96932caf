package app.matching

import api.MatchResult

/** One matching attempt starting at a signature length (ms). */
interface MatchSource {
    suspend fun progressiveResult(time: Long): ProgressiveResult
}

sealed class ProgressiveResult {
    class Done(val result: MatchResult) : ProgressiveResult()

    /** Try again after [waitMs], with a signature of [nextTime] ms (the first length when null). */
    class Retry(val nextTime: Long?, val waitMs: Long) : ProgressiveResult()
}

interface SessionMatcher {
    suspend fun collectMatch(): MatchResult?
}
