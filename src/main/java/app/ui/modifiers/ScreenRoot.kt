package app.ui.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Marks the root of a Compose screen (the box the app theme puts around every screen's content),
 * so UI automation can find it by this tag. It adds no size or drawing: sheets and dialogs keep
 * wrapping their content.
 */
fun Modifier.screenRoot(): Modifier = this.testTag("screenRoot")
