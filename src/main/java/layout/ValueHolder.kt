/*
 * Exposes a single non-null value of any type.
 */
package layout

interface ValueHolder {
    val value: Any
}
