/*
 * Provides Compose modifiers that set an item's alpha to 0.4 while hideExplicitContent is on and
 * the item counts as explicit. Settings come from a StateFlow supplied through
 * LocalUserSettingsFlow, and collecting that flow recomposes when the setting changes. One
 * overload decides explicitness from a ContentItem; the other takes a Boolean directly.
 */
package app.ui.explicit

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.compose.toolbar.ContentItem
import app.extensions.isSearchableHistoryItem
import app.user.UserUiSettings
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import com.sysabex.model.Album
import com.sysabex.model.FastSearch
import com.sysabex.model.Podcast
import com.sysabex.model.isExplicitVisibleExceptAlbumAndPodcast
import kotlinx.coroutines.flow.StateFlow

val LocalUserSettingsFlow =
    staticCompositionLocalOf<StateFlow<UserUiSettings>> {
        // Reading the local with no provider in the tree fails at composition with this message.
        error("No UserUiSettings Flow provided")
    }

// Dims explicit items while the user hides explicit content.
@Composable
fun Modifier.explicitVisibility(sectionItem: ContentItem<*>) =
    this.run {
        // Recomputed whenever the item or its enabled state changes.
        val isExplicitItem = remember(sectionItem, sectionItem.item, sectionItem.isEnabled) {
            // Albums and podcasts never count as explicit, FastSearch and HistoryItem use their
            // own checks, and any other item counts as explicit when isEnabled is true.
            when (sectionItem.item) {
                is Album -> false
                is Podcast -> false
                is FastSearch -> (sectionItem.item as FastSearch).isExplicitVisibleExceptAlbumAndPodcast()
                is HistoryItem -> (sectionItem.item as HistoryItem).isSearchableHistoryItem()
                else -> sectionItem.isEnabled
            }
        }

        val userSettings = LocalUserSettingsFlow.current.collectAsState()
        // The alpha animates between 1 and 0.4 instead of jumping when the setting or the item's
        // status changes.
        val explicitAlpha by animateFloatAsState(
            targetValue = if (userSettings.value.hideExplicitContent && isExplicitItem) 0.4f else 1f,
            label = "explicitAlpha",
        )

        this.graphicsLayer {
            alpha = explicitAlpha
        }
    }

@Composable
fun Modifier.explicitVisibility(isExplicit: Boolean): Modifier = run {
    val userSettings = LocalUserSettingsFlow.current.collectAsState()
    val explicitAlpha by animateFloatAsState(
        targetValue = if (userSettings.value.hideExplicitContent && isExplicit) 0.4f else 1f,
        label = "explicitAlpha",
    )
    this.graphicsLayer {
        alpha = explicitAlpha
    }
}
