/*
 * Supplies a string identifier; implementations decide how it is created and kept.
 */
package app.radio.prefs

interface UniqueIdProvider {
    fun getUniqueId(): String
}
