/*
 * A named condition that wraps a nullable flag, where null counts as not satisfied.
 */
package app.condition

data class BooleanCondition(private val conditionName : String, private val conditionValue: Boolean?) : Condition {
    override val name: String
        get() = conditionName

    override fun isSatisfied(): Boolean {
        return conditionValue ?: false
    }
}
