// Stand-in for the signature library: the fingerprint of 16-bit PCM is the strongest of 36 semitone
// bands (220 Hz up) in each 100 ms window, one byte per window (0xFF for silence).
package com.sytavio.sigx

import java.io.ByteArrayOutputStream
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow

class SigX(private val sampleRate: Int) {
    private val window = DoubleArray(sampleRate / 10)
    private var filled = 0
    private var samples = 0L
    private val signature = ByteArrayOutputStream()
    private val coefficients = DoubleArray(BANDS) { 2 * cos(2 * PI * 220 * 2.0.pow(it / 12.0) / sampleRate) }

    /** Takes [sampleCount] little-endian 16-bit samples from [pcm]. */
    fun flow(pcm: ByteArray, sampleCount: Int) {
        for (i in 0 until sampleCount) {
            window[filled++] = ((pcm[2 * i + 1].toInt() shl 8) or (pcm[2 * i].toInt() and 0xFF)) / 32768.0
            if (filled == window.size) {
                signature.write(band())
                filled = 0
            }
        }
        samples += sampleCount
    }

    /** Goertzel power per band; the strongest wins. */
    private fun band(): Int {
        if (window.sumOf { it * it } < window.size * 1e-6) return SILENCE
        var best = 0
        var bestPower = -1.0
        for (k in 0 until BANDS) {
            val c = coefficients[k]
            var s1 = 0.0
            var s2 = 0.0
            for (x in window) {
                val s = x + c * s1 - s2
                s2 = s1
                s1 = s
            }
            val power = s1 * s1 + s2 * s2 - c * s1 * s2
            if (power > bestPower) {
                bestPower = power
                best = k
            }
        }
        return best
    }

    fun getSignature(): ByteArray = signature.toByteArray()

    fun getSampleSeconds() = samples.toDouble() / sampleRate

    fun reset() {
        signature.reset()
        filled = 0
        samples = 0
    }

    fun close() = reset()

    companion object {
        const val BANDS = 36
        const val SILENCE = 0xFF
    }
}
