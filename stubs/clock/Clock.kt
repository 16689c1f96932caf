// Stand-in for the recognition SDK's clock types.
package clock

fun interface TimeProvider {
    fun now(): Long
}

/** When the recording of a signature began (ms), with the clock it was read against. */
class RecordingStart(val clock: TimeProvider, val timestamp: Long)
