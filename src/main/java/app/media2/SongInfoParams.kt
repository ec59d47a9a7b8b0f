/*
 * Holds a single mutable id in a data class, giving it value equality and copy.
 */
package app.media2

data class SongInfoParams(
    var id: String
)
