/*
 * Combines the five preference interfaces into one type for a single store implementation.
 */
package app.radio.prefs

interface PreferenceStore : SkipPrefs, UniqueIdProvider, TimelinePrefs, RadioMigrationPrefs, MessagePrefs
