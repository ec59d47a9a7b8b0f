/*
 * Holds an empty no-argument composable for slots that need some content.
 */
package crop.ui

import androidx.compose.runtime.Composable

// Renders nothing.
internal
val ImageCropperLambda3: @Composable () -> Unit =
    {
    }
