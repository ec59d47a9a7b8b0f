/*
 * Provides a static composition local that holds a SizeState.
 */
package player.ui

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Without a provider, readers get a new SizeState from this default.
 */
val adStateLocal = staticCompositionLocalOf { SizeState() }
