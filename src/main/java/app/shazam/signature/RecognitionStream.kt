/*
 * Declares a sink for audio chunks with their sample count and time, and a flow of QueryResult
 * values.
 */
package app.shazam.signature

import kotlinx.coroutines.flow.Flow

interface RecognitionStream {

    fun matchStream(bytes: ByteArray, sampleCount: Int, timeMillis: Long)

    fun recognitionResults(): Flow<QueryResult>
}
