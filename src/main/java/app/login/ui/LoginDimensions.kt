/*
 * Holds the fixed height that both login buttons share.
 */
package app.login.ui

import androidx.compose.ui.unit.dp

object LoginDimensions {
    val buttonHeight = 41.dp
}
