package app.matching

import androidx.activity.n
import com.google.android.gms.internal.ads.in0
import session.RingSignal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import p8.MatchResult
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
			val startTime = clock.b()
			var nextTime = startTime
			// Only a Done result ends this loop normally; retries have no cap here.
			while (true) {
				n.n(coroutineContext)
				when (val result = retryMatcher.progressiveResult(nextTime)) {
					is ProgressiveResult.Done -> {
						match = result.result
						return@withContext
					}
					is ProgressiveResult.Retry -> {
						// A Retry without a next time restarts from the original start time, not
						// the previous one.
						nextTime = result.nextDelay ?: startTime
						in0.f(result.waitMs)
						session.c()
					}
				}
			}
		}
		return match
	}
}
