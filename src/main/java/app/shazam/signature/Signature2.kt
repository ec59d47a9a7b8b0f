/*
 * Holds a signature's bytes, duration and start timestamp, with equality and hashing by array
 * content rather than array identity.
 */
package app.shazam.signature

import com.sytavio.shazamkit.internal.OffsetTimestamp

class Signature2(val dataRepresentation: ByteArray, val durationInMs: Long, val audioStartTimestamp: OffsetTimestamp) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Signature2) return false
        // audioStartTimestamp is left out of equals and hashCode, so two signatures that differ
        // only in start time compare equal.
        if (!dataRepresentation.contentEquals(other.dataRepresentation)) return false
        if (durationInMs != other.durationInMs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = dataRepresentation.contentHashCode()
        result = 31 * result + durationInMs.hashCode()
        return result
    }

    override fun toString(): String {
        return "Signature(dataRepresentation=${dataRepresentation.contentToString()}, durationInMs=$durationInMs, " +
                "audioStartTimestamp=$audioStartTimestamp)"
    }
}
