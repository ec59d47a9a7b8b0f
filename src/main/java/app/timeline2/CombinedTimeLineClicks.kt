/*
 * Groups the timeline's click and UI-state callbacks into one immutable value.
 */
package app.timeline2

import android.graphics.Bitmap

/**
 * Each callback defaults to a no-op, so callers set only the handlers they need; onClickShare also
 * receives a Bitmap and an optional string.
 */
data class CombinedTimeLineClicks(val onPlayPauseClick: () -> Unit = {},
                                  val onPrevClick: () -> Unit = {}, val onNextClick: () -> Unit = {},
                                  val onCloseClick: () -> Unit = {},
                                  val onClickShare: (Bitmap, String?) -> Unit = { _, _ -> },
                                  val setTimeLineUIState: (Int) -> Unit = {},
                                  val onAddPlaylistClick: () -> Unit = {})
