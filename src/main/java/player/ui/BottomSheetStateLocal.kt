/*
 * Shares one BottomSheetState down the composition; readers under no provider get a default one.
 */
package player.ui

import androidx.compose.runtime.staticCompositionLocalOf

val localBottomSheetState = staticCompositionLocalOf { BottomSheetState() }
