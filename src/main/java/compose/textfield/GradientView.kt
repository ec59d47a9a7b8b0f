/*
 * Provides full-screen background boxes painted with vertical gradients that end in the theme's
 * gradientEnd colour. The coloured variants animate their top colour over one second whenever the
 * passed colour changes, and the parallax variant also shrinks its gradient band as the given
 * scroll state advances.
 */
package compose.textfield

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.extensions.translateWithScroll
import app.theme.AppColors

@Composable
fun GradientView() {
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(
        brush =
          Brush.verticalGradient(
            colors = listOf(AppColors.gradientEnd, AppColors.gradientEnd),
          )
      )
  )
}

@Composable
fun ColoredGradientView(color: Color) {
  // A new color argument starts a 1000 ms tween from the colour currently shown instead of jumping
  // to it.
  val colorAnim = animateColorAsState(color, animationSpec = tween(durationMillis = 1000), label = "")
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(
        brush =
          Brush.verticalGradient(
            colors = listOf(colorAnim.value, AppColors.gradientEnd),
          )
      )
  )
}

@Composable
fun GradientViewParallax(
  scrollState: ScrollState,
  color: Color,
) {
  val colorAnim = animateColorAsState(color, animationSpec = tween(durationMillis = 1000), label = "")
  // Gradient height shrinks by half of the scroll amount, kept within 0..420 dp
  val currentHeight by remember { derivedStateOf { (420.dp - (scrollState.value / 2).dp).coerceIn(0.dp, 420.dp) } }
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(color = AppColors.gradientEnd),
    contentAlignment = Alignment.TopCenter,
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(currentHeight)
        .background(
          brush =
            Brush.verticalGradient(
              colors = listOf(colorAnim.value, AppColors.gradientEnd),
            )
        )
        .translateWithScroll(scrollState, 0.5f)
    )
  }
}
