/*
 * A named threshold check: current 5 against max 5 is satisfied, and current 4 is not.
 */
package app.condition

data class LongCondition(private val conditionName: String, private val conditionCurrent: Long, private val conditionMax: Long) : Condition {
    override val name: String
        get() = conditionName

    override fun isSatisfied(): Boolean {
        return conditionCurrent >= conditionMax
    }
}
