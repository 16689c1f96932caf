// Stand-in for the recognition SDK's signature: fingerprint bytes, audio length and recording start.
package model

import clock.RecordingStart

class Signature(val data: ByteArray, val durationMs: Long, val recordingStart: RecordingStart) {
    val timestamp get() = recordingStart.timestamp

    override fun toString() = "Signature(durationMs=$durationMs, timestamp=$timestamp)"
}
