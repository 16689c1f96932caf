// Stand-in for the recognition SDK's result fetching types (obfuscated package t1).
package t1

import p8.Session
import p8.ShazamKitResult
import java.util.UUID

class ResultConfiguration

class ResultToken(val id: UUID)

interface ResultFetcher {
    suspend fun fetch(session: Session): ShazamKitResult
}
