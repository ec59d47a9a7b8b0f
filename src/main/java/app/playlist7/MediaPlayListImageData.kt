/*
 * A Compose-stable holder for an optional cropped bitmap, which is null by default.
 */
package app.playlist7

import android.graphics.Bitmap
import androidx.compose.runtime.Stable

@Stable
data class MediaPlayListImageData(

    val croppedBitmap: Bitmap? = null,
)
