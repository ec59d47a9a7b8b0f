/*
 * Time amount tagged with a TimeUnit, compared and hashed by its millisecond value. equals also
 * requires the same runtime class, so DurationAmount(2, SECONDS) equals DurationAmount(2000,
 * MILLISECONDS).
 */
package time

import java.util.concurrent.TimeUnit

sealed class Duration(
    private val amount: Long,
    private val unit: TimeUnit
) : Comparable<Duration> {

    /**
     * The conversion truncates: 1500 microseconds gives 1, so such a duration compares equal to 1
     * millisecond.
     */
    fun toMillis(): Long = unit.toMillis(amount)

    fun toSeconds(): Long = unit.toSeconds(amount)

    override fun compareTo(other: Duration): Int {
        return toMillis().compareTo(other.toMillis())
    }

    override fun hashCode(): Int {
        return toMillis().hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return other is Duration && toMillis() == other.toMillis()
    }

    class DurationAmount(amount: Long, unit: TimeUnit) : Duration(amount, unit)
}
