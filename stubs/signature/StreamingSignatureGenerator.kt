// Stand-in for the recognition SDK's signature generator factory: a SigX-based generator for the format.
package signature

import api.AudioFormat
import api.Outcome
import app.signature.SigxBasedSignatureGenerator
import com.sytavio.shazamkit.ShazamKitException
import com.sytavio.sigx.SigX

object StreamingSignatureGenerator {
    /** Fed byte counts become ms of 16-bit mono audio. */
    fun create(audioFormat: AudioFormat): Outcome<SigxBasedSignatureGenerator> = try {
        Outcome.Success(SigxBasedSignatureGenerator(SigX(audioFormat.sampleRate)) { bytes -> bytes / 2 * 1000L / audioFormat.sampleRate })
    } catch (e: Exception) {
        Outcome.Failure(ShazamKitException(1, e))
    }
}
