/*
 * Maps a package identifier to a color, returned as a Long.
 */
package app.family.api

interface ColorAssigner {
    fun colorFor(packageId: String): Long
}
