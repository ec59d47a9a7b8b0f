/*
 * Holds one audio buffer, its timestamp and how many of its bytes hold valid data.
 */
package com.sytavio.shazamkit.internal.session.streaming.ingestion

class AudioChunk(meaningfulLengthInBytes: Int) {
    var timestampInMs: Long = 0
    var data = ByteArray(meaningfulLengthInBytes)
    var meaningfulLengthInBytes: Int = meaningfulLengthInBytes
}
