package app.layer.views

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Shapes of the list rows: the small cover thumbnail beside a row's texts. */
object AppShapes {
    val thumbnail: Shape = RoundedCornerShape(4.dp)
}
