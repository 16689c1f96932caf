// Stand-in for the recognition SDK's session opener (obfuscated package d2).
package d2

import p8.Session
import session.SignatureGenerator

/** Opens a session holding a signature of at least [durationMs] of the audio fed. */
class ShazamClient(private val generator: SignatureGenerator) {
    suspend fun openSession(durationMs: Long) = Session(generator.generateSignatureWithAtLeastDurationMs(durationMs))
}
