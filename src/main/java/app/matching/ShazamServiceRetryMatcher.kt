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
					errorMapper(result.a),
					session.signature,
				),
			)

			is ShazamKitResult.Success -> {
				if (result.a.c == 0) {
					ProgressiveResult.Done(resultMapper(result.a, session))
				} else {
					// Nonzero c means retry: b becomes the next time and c is scaled to
					// milliseconds, e.g. c = 3 waits 3000.
					ProgressiveResult.Retry(result.a.b, result.a.c * 1000L)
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
					// Only a flagged failure still earlier than timeoutProvider.a() is retried;
					// now jumps to that value, so the next failure at the same value stops.
					if (result.a.c && now < timeoutProvider.a()) {
						now = timeoutProvider.a()
						true
					} else {
						false
					}
				}

				is ShazamKitResult.Success ->
					if (result.a.c == 0 && (result.a.b ?: 0) > 0 && result.a.a.isEmpty()) {
						// A finished but empty success with a positive b is refetched at b.
						now = result.a.b ?: 0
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
