/*
 * Polls a match source on the given dispatcher until it reports a finished result, pausing between
 * attempts and signalling the session at each pause.
 */
package app.matching

import session.RingSignal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import api.MatchResult
import p8.TimeSource

class IntermissionAwareMatcher(
	val clock: TimeSource,
	val retryMatcher: MatchSource,
	val session: RingSignal,
	val dispatcher: CoroutineDispatcher,
) : SessionMatcher {

	override suspend fun collectMatch(): MatchResult? {
		var match: MatchResult? = null
		withContext(dispatcher) {
			val startTime = clock.firstSignatureMs()
			var nextTime = startTime
			while (true) {
				// The loop only ends on Done, so this check lets cancellation stop it between
				// attempts.
				coroutineContext.ensureActive()
				when (val result = retryMatcher.progressiveResult(nextTime)) {
					is ProgressiveResult.Done -> {
						match = result.result
						return@withContext
					}
					is ProgressiveResult.Retry -> {
						// A null next time restarts from startTime rather than keeping the
						// previous value.
						nextTime = result.nextTime ?: startTime
						delay(result.waitMs)
						session.onIntermission()
					}
				}
			}
		}
		return match
	}
}
