/*
 * Compose theme values for list rows: a 4 dp rounded shape for cover images, built anew on each
 * call, and the primary and secondary text colours from AppColors.
 */
package app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/** Corners of a list row's cover image. */
fun imageShape(): Shape = RoundedCornerShape(4.dp)

@Composable
@ReadOnlyComposable
fun textColorPrimary(): Color = AppColors.textPrimary()

@Composable
@ReadOnlyComposable
fun textColorSecondary(): Color = AppColors.textSecondary()
