package utils

import com.sysabex.model.api.RetrofitAPI

/**
 * The old home's switches, read from the app's menu: the royalty-free lists' section (the menu's radio playlist
 * container) and the campaign (the menu's campaign widget, with its link).
 */
object AppFeatureConfig {

    @JvmStatic
    fun isRoyaltyFreeEnabled(): Boolean =
        RetrofitAPI.getInstance().menu?.discover?.allContainers?.radioPlaylist?.isActive == true

    @JvmStatic
    fun isCampaignEnabled(): Boolean =
        RetrofitAPI.getInstance().menu?.campaignWidget?.let { it.isActive && !it.deeplinkURL.isNullOrEmpty() } == true

    @JvmStatic
    fun getCampaignUrl(): String = RetrofitAPI.getInstance().menu?.campaignWidget?.deeplinkURL.orEmpty()
}
