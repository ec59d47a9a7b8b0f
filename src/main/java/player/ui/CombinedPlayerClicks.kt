/*
 * Bundles the player's UI callbacks into one immutable value, so the whole set can be passed
 * around as a single argument instead of dozens of separate lambdas. Every parameter has a
 * default, so a caller names only the handlers it needs and any other one does nothing when
 * invoked. canDragOver is the one exception: it defaults to null, so callers must check it before
 * use. As a data class, copy() can swap selected handlers while keeping the rest.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import app.compose.toolbar.MediaMetadataWrapper
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.util.UpsellType as PlaybackSource
import com.sysabex.model.base.BaseMedia
import org.burnoutcrew.reorderable.ItemPosition as ReorderItemPosition
import events.PlayerEvent
import media.RelatedMedia as MediaItemHolder
import app.player.PlayableMediaContent

/**
 * Two-parameter defaults are written { _, _ -> } because a lambda with more than one parameter
 * must declare them, while lockUnlockBottomSheet's { _ -> } behaves the same as {}. The generated
 * equals compares each lambda by reference, so two instances built from fresh but identical
 * lambdas compare unequal, and two built with all defaults compare equal only if the compiler
 * reuses the same default lambda objects.
 */
data class CombinedPlayerClicks(
    val playPauseClick: (PlayerAnalyticsDirection) -> Unit = {},
    val skipPreviousClick: (PlayerAnalyticsDirection) -> Unit = {},
    val skipNextClick: (PlayerAnalyticsDirection) -> Unit = {},
    val shuffleClick: (PlayerAnalyticsDirection) -> Unit = {},
    val repeatClick: (PlayerAnalyticsDirection) -> Unit = {},
    val seekTo: (Long) -> Unit = {},
    val optionsClick: () -> Unit = {},
    val downArrowClick: (PlayerAnalyticsDirection) -> Unit = {},
    val rewindClick: (PlayerAnalyticsDirection) -> Unit = {},
    val forwardClick: (PlayerAnalyticsDirection) -> Unit = {},
    val onQueueMediaItemClick: (String) -> Unit = {},
    val onRelatedMediaClick: (MediaItemHolder) -> Unit = {},
    val onPlayerHeaderClick: (MediaMetadataCompat?) -> Unit = {},
    val onPremiumWarningClicked: () -> Unit = {},
    val onShareClick: (PlayerAnalyticsDirection) -> Unit = {},
    val onShareMediaClick: (mediaId: String, source: PlayerAnalyticsDirection) -> Unit = { _, _ -> },
    val onSleepModeClick: () -> Unit = {},
    val onPlayerSpeedClick: (PlayerAnalyticsDirection) -> Unit = {},
    val lockUnlockBottomSheet: (Boolean) -> Unit = { _ -> },
    val moveItem: (ReorderItemPosition, ReorderItemPosition) -> Unit = { _, _ -> },
    val canDragOver: ((ReorderItemPosition, ReorderItemPosition) -> Boolean)? = null,
    val listOrderChanged: () -> Unit = { },
    val addOrRemoveSelectedMedia: (mediaMetadataCompat: MediaMetadataWrapper) -> Unit = {},
    val clearSelectedMedias: () -> Unit = {},
    val removeSelectedItemsFromQueue: (list: List<String>) -> Unit = {},
    val shareLyrics: (lines: List<String>, mediaItem: BaseMedia?) -> Unit = { _, _ -> },
    val openMaxiPlayer: () -> Unit = {},
    val onSkipAdClick: () -> Unit = {},
    val onFavoriteClick: () -> Unit = {},
    val onDevicesClick: (PlayerAnalyticsDirection) -> Unit = {},
    val disableCarModeClick: () -> Unit = {},
    val onArtistClick: () -> Unit = {},
    val sendScreenAnalytics: (screenName: String) -> Unit = {},
    val sendEventAnalytics: (PlayerEvent) -> Unit = {},
    val setPlayerLyricsVisibility: (Boolean) -> Unit = {},
    val showUpsellToast: (PlaybackSource) -> Unit = {},
    val onPlayableMediaContentClick: (PlayableMediaContent) -> Unit = {},
    val videocastMiniplayerTooltipShow: () -> Unit = {},
    val onSettingsWarningClicked: () -> Unit = {},
    val onDiscoverAudioBookClick: () -> Unit = {},
)
