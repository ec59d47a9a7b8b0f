/*
 * Implements ArrayCopyUtil as one shared stateless object backed by System.arraycopy.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion

internal object SystemBasedArrayCopyUtil : ArrayCopyUtil {
    override fun arrayCopy(
        src: ByteArray,
        srcPos: Int,
        dest: ByteArray,
        destPos: Int,
        length: Int,
    ) {
        // Throws IndexOutOfBoundsException when a range falls outside either array.
        System.arraycopy(src, srcPos, dest, destPos, length)
    }
}
