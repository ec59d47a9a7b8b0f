package player.model

import player.ui.VideoSurfaceListener

/**
 * Carries the video surface listener from the player's host down to its video views (PlayerScreen ->
 * PlayerMediaContent -> PlayerVideoContainer). Null while no host listens: the video view then
 * reports its surface as destroyed and the full-screen buttons do nothing.
 */
class SurfaceListenerHolder(var surfaceListener: VideoSurfaceListener? = null)
