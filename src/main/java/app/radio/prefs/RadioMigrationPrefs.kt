/*
 * Checks and records whether the radio playlist migration has been done.
 */
package app.radio.prefs

interface RadioMigrationPrefs {
    fun isRadioPlaylistMigrated(): Boolean
    fun markRadioPlaylistMigrated()
}
