/*
 * Feeds audio chunks into a SigX instance and returns a signature once enough audio has been fed.
 * addAudioChunk passes data to sigX and adds durationMapper(frameCount) to a shared state flow.
 * generateSignatureWithAtLeastDurationMs suspends until that running total reaches the requested
 * duration. reset clears the total and the first-chunk timestamp.
 */
package app.signature

import androidx.activity.o_2

import clock.RecordingStart
import clock.TimeProvider

import com.sytavio.sigx.SigX

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

import model.Signature

import session.SignatureGenerator

class SigxBasedSignatureGenerator(
    private val sigX: SigX,
    private val durationMapper: (Int) -> Long
) : SignatureGenerator {
    private val clock: TimeProvider = o_2.i

    private val accumulatedDuration = MutableStateFlow(0L)
    var firstChunkTimestampMs: Long = 0

    override suspend fun generateSignatureWithAtLeastDurationMs(durationMs: Long): Signature {
        // Wait until enough audio has been fed to the signature generator
        accumulatedDuration.first { it >= durationMs }
        return try {
            val signature = sigX.getSignature()
            val duration = (sigX.getSampleSeconds() * 1000).toLong()
            Signature(
                signature,
                duration,
                RecordingStart(clock, firstChunkTimestampMs)
            )
        } catch (e: Exception) {
            // Any exception from sigX gives an empty signature with zero duration instead of being
            // thrown to the caller.
            Signature(byteArrayOf(), 0, RecordingStart(clock, firstChunkTimestampMs))
        }
    }

    @Synchronized
    override fun reset() {
        try {
            sigX.reset()
        } catch (e: Exception) {
            // NOOP
        }
        firstChunkTimestampMs = 0L
        accumulatedDuration.value = 0L
    }

    @Synchronized
    override fun addAudioChunk(frameCount: Int, chunkTimeStampMs: Long, audioData: ByteArray) {
        // Zero means unset, so only the first chunk after construction or reset records its
        // timestamp.
        if (firstChunkTimestampMs == 0L) {
            firstChunkTimestampMs = chunkTimeStampMs
        }
        sigX.flow(audioData, frameCount / 2)
        accumulatedDuration.value += durationMapper(frameCount)
    }

    fun finalize() {
        sigX.close()
    }
}
