/*
 * The contract for a named check that reports whether it currently holds.
 */
package app.condition

interface Condition {
    val name: String
    fun isSatisfied(): Boolean
}
