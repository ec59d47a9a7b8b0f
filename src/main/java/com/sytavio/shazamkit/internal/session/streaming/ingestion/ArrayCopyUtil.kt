/*
 * Declares one operation that copies a range of bytes from one array into another.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion

internal interface ArrayCopyUtil {
    fun arrayCopy(
        src: ByteArray,
        srcPos: Int,
        dest: ByteArray,
        destPos: Int,
        length: Int,
    )
}
