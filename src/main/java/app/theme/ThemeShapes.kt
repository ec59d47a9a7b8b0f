/*
 * Two shared rounded-corner shapes, one with 10 dp corners and one with 5 dp corners.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object ThemeShapes {
    val largeShape = RoundedCornerShape(10.dp)
    val smallShape = RoundedCornerShape(5.dp)
}
