/*
 * Measures one child with an unbounded maximum height, so content sized by its width, such as a
 * FillWidth image, keeps its full height; the width limits and the minimum height still apply.
 */
package app.discovery.timeline

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// İçeriğin sığdığı yükseklikte ve genişlikte göstermek içim
internal val ImageMeasurePolicy: MeasureScope.(Measurable, Constraints) -> MeasureResult = { measurable, constraints ->
    val placeable = measurable.measure(
        constraints.copy(
            maxHeight = Constraints.Infinity
        )
    )
    layout(placeable.width, placeable.height) {
        // The layout reports the child's own size and places it at the origin, without offset.
        placeable.place(0, 0)
    }
}
