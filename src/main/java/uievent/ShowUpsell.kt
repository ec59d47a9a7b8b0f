package uievent

import com.sysabex.gncplay.util.PlaybackSource

/**
 * The PlaybackSource given here is carried as the upsell type.
 */
class ShowUpsell(val upsellType: PlaybackSource) : UiEvent()
