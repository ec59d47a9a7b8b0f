/*
 * Supplies a current time and a reference time, both in milliseconds.
 */
package app.time

interface TimeSource {
    fun getCurrentTimeMs(): Long
    fun getReferenceTimeMs(): Long
}
