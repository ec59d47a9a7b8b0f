/*
 * Pairs a list scope with a visibility; the private includeLiked flag defaults to false.
 */
package app.playlist2

import app.playlist2.PlaylistScreenModes.ListScope
import app.playlist2.PlaylistScreenModes.PlaylistVisibility

open class PlaylistScreenMode(val mode: ListScope, val state: PlaylistVisibility,
                              private val includeLiked: Boolean = false) {

}
