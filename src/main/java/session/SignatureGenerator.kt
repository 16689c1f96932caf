/*
 * Generator fed with audio chunks and asked for signatures of a minimum duration; reset starts
 * over.
 */
package session

import model.Signature

interface SignatureGenerator {
    suspend fun generateSignatureWithAtLeastDurationMs(durationMs: Long): Signature
    fun reset()
    fun addAudioChunk(frameCount: Int, chunkTimeStampMs: Long, audioData: ByteArray)
}
