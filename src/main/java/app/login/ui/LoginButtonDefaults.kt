/*
 * Holds the rounded-corner shape that both login buttons share.
 */
package app.login.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object LoginButtonDefaults {
    val buttonShape = RoundedCornerShape(2.dp)
}
