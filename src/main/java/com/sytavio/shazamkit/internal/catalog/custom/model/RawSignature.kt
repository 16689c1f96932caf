/*
 * Wraps signature bytes and compares them by content, because a ByteArray's own equality and hash
 * are by reference.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

internal data class RawSignature(
    val data: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RawSignature

        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }

    override fun toString(): String {
        // Decodes the bytes as UTF-8 text; malformed sequences become replacement characters.
        return String(data, Charsets.UTF_8)
    }
}
