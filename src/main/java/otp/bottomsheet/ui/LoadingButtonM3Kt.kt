/*
 * Wraps a Material 3 Button so that it can swap the caller's content for a progress spinner. The
 * caller owns both the loading and the enabled state, and the button only reflects them and hands
 * clicks to onClick.
 */
package otp.bottomsheet.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * enabled defaults to false, so a caller that leaves it out gets a button that cannot be clicked
 * and shows the border; loading on its own does not stop clicks.
 */
@Composable
public fun LoadingButtonM3(

    modifier: Modifier = Modifier,

    onClick: () -> Unit = {},

    loading: Boolean = false,

    enabled: Boolean = false,

    colors: ButtonColors = ButtonDefaults.buttonColors(),

    border: BorderStroke? = ButtonDefaults.outlinedButtonBorder,

    shape: Shape = MaterialTheme.shapes.small,

    content: @Composable RowScope.() -> Unit
) {
        Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        // The border is only drawn while the button is disabled
        border = if (!enabled) border else null,
        content = {
                    if (!loading) {
                        content()
                    } else {
                        // The spinner takes the place of the label in the same row: it is 24dp
                        // wide with 16dp padding on each side, 56dp in all.
                        CircularProgressIndicator(
                modifier = Modifier.padding(horizontal = 16.dp).size(24.dp),
                color = Color.Black,
                strokeWidth = 2.dp
            )
                    }
        }
    )

}
