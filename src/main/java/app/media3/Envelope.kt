/*
 * Wraps a value of type T together with a boolean animate flag.
 */
package app.media3

class Envelope<out T>(val data: T, val animate: Boolean = false) {

    /**
     * Equality looks only at data, so Envelope(x, true) equals Envelope(x, false), and hashCode
     * matches that.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Envelope<*>

        if (data != other.data) return false

        return true
    }

    override fun hashCode() = data.hashCode()

    override fun toString() = "Envelope(data=$data, animate=$animate)"
}
