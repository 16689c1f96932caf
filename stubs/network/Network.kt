// Stand-in for the recognition SDK's service client: the token from the provider, the request over the transport.
package network

import api.DeveloperTokenProvider
import com.google.android.gms.internal.ads.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.Signature
import p8.Session
import p8.ShazamKitResult
import parsing.ResponseParser
import request.RequestFactory
import t1.ResultFetcher
import v1.MatchError
import java.io.IOException

class AuthorizedClient(
    private val transport: b_2,
    private val tokenProvider: DeveloperTokenProvider,
    private val requestFactory: RequestFactory
) {
    suspend fun send(signature: Signature) = withContext(Dispatchers.IO) {
        val request = requestFactory.create(signature)
        request.headers["Authorization"] = "Bearer " + tokenProvider.provideDeveloperToken()
        transport.post(request)
    }
}

class MatchClient(private val client: AuthorizedClient, private val parser: ResponseParser) : ResultFetcher {
    override suspend fun fetch(session: Session): ShazamKitResult = try {
        val response = client.send(session.signature)
        parser.parse(response.code, response.body)
    } catch (e: IOException) {
        ShazamKitResult.Failure(MatchError("NETWORK_ERROR", e.toString(), true))
    }
}
