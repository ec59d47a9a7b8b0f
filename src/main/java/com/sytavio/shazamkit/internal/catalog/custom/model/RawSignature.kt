/*
 * Holds decoded signature bytes, and compares and hashes them by content rather than by array
 * identity.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

internal data class RawSignature(val data: ByteArray) {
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

    /**
     * Shows the bytes as UTF-8 text rather than as an array reference.
     */
    override fun toString(): String {
        return String(data, Charsets.UTF_8)
    }
}
