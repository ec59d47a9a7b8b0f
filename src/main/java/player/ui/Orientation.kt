package player.ui

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Whether the screen is in landscape now; read from the composition's configuration, so a rotation
 * recomposes its readers. The player hides its secondary rows (lyrics, related media, podcast
 * buttons) in landscape.
 */
@Composable
@ReadOnlyComposable
fun isLandscape(): Boolean =
    LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

/** Same question as [isLandscape], under the name the video container asks it. */
@Composable
@ReadOnlyComposable
fun isLandscapeOrientation(): Boolean = isLandscape()
