/*
 * A single shared screen mode with WITH_LIKED scope, ALL visibility and includeLiked set to true.
 */
package app.playlist2

import app.playlist2.PlaylistScreenModes.ListScope
import app.playlist2.PlaylistScreenModes.PlaylistVisibility

object DefaultPlaylistScreenMode : PlaylistScreenMode(ListScope.WITH_LIKED, PlaylistVisibility.ALL, true)
