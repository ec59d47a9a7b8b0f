/*
 * Satisfied once more than difference milliseconds have passed since the start timestamp, going by
 * the current wall-clock time.
 */
package app.condition

import java.util.Date

data class TimeCondition(private val conditionName : String, private val conditionStartDate: Long, private val difference: Long) : Condition {
    override val name: String
        get() = conditionName

    override fun isSatisfied(): Boolean {
        return Date().time - conditionStartDate > difference
    }
}
