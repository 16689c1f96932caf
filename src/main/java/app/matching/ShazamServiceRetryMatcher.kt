package app.matching

import api.MatchResult
import com.google.android.gms.internal.ads.tn
import com.sytavio.shazamkit.ShazamKitMatchException
import d2.ShazamClient
import p8.Session
import p8.ShazamKitResult
import p8.TimeSource
import t1.ResultConfiguration
import t1.ResultFetcher
import t1.ResultToken
import v1.MatchCandidate
import v1.MatchError
import y1.ShazamKitErrorMapper
import java.util.UUID

class ShazamServiceRetryMatcher(
	val client: ShazamClient,
	val resultFetcher: ResultFetcher,
	val resultMapper: (MatchCandidate, Session) -> MatchResult,
	val timeoutProvider: TimeSource,
) : MatchSource {

	val errorMapper: (MatchError) -> ShazamKitMatchException = ShazamKitErrorMapper
	val configuration: ResultConfiguration = tn.o

	override suspend fun progressiveResult(time: Long): ProgressiveResult {
		val (result, session) = matchWithRetries(time, ResultToken(UUID.randomUUID()))
		return when (result) {
			is ShazamKitResult.Failure -> ProgressiveResult.Done(
				MatchResult.Error(
					errorMapper(result.error),
					session.signature,
				),
			)

			is ShazamKitResult.Success -> {
				if (result.candidate.retryInSeconds == 0) {
					ProgressiveResult.Done(resultMapper(result.candidate, session))
				} else {
					// A nonzero wait means retry: retryMs becomes the next time and the wait is
					// scaled to milliseconds, e.g. 3 waits 3000.
					ProgressiveResult.Retry(result.candidate.retryMs, result.candidate.retryInSeconds * 1000L)
				}
			}
		}
	}

	suspend fun matchWithRetries(
		wait: Long,
		token: ResultToken,
	): Pair<ShazamKitResult, Session> {
		var now = wait
		var session = client.openSession(now)
		var result = resultFetcher.fetch(session)
		// Reopen the session and fetch again while the result asks for a retry
		while (
			when (result) {
				is ShazamKitResult.Failure -> {
					// Only a retryable failure still earlier than the longest signature is retried;
					// now jumps to that value, so the next failure at the same value stops.
					if (result.error.retryable && now < timeoutProvider.longestSignatureMs()) {
						now = timeoutProvider.longestSignatureMs()
						true
					} else {
						false
					}
				}

				is ShazamKitResult.Success ->
					if (result.candidate.retryInSeconds == 0 && (result.candidate.retryMs ?: 0) > 0 && result.candidate.matches.isEmpty()) {
						// A finished but empty success with a positive retryMs is refetched at it.
						now = result.candidate.retryMs ?: 0
						true
					} else {
						false
					}
			}
		) {
			session = client.openSession(now)
			result = resultFetcher.fetch(session)
		}
		return Pair(result, session)
	}
}
