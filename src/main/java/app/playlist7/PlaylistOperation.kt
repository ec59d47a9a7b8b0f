/*
 * Names the playlist action in progress: none, create or update.
 */
package app.playlist7

enum class PlaylistOperation {
    NONE,
    CREATE,
    UPDATE

}
