package app.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/** Primary text colour of the provided theme. */
@Composable
@ReadOnlyComposable
fun textPrimaryColor(): Color = AppColors.textPrimary()

object AppBrushes {
    /** Outline of a cover while its placeholder shows (the screens clip covers to it). */
    fun placeholder(): Shape = RoundedCornerShape(4.dp)
}
