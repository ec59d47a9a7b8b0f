package uievent

import com.sysabex.gncplay.util.UpsellType

/**
 * The UpsellType given here is carried as the upsell type.
 */
class ShowUpsell(val upsellType: UpsellType) : UiEvent()
