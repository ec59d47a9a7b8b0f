/*
 * Supplies device, network, user-package and promotion values to the AnalyticsDataProvider base by
 * reading shared singletons and utility objects. Promotion lookups translate between integer
 * source codes, Turkish display strings and fixed promotion identifiers. Each lookup returns an
 * empty string when nothing matches.
 */
package com.sysabex.gncplay.analytics.providers

import android.text.TextUtils
import capability.CapabilityManager
import com.sysabex.dssgate.util.FastLoginUtil
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.events.base.AnalyticsDataProvider
import com.sysabex.gncplay.analytics.events.base.PromotionSourceCode
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.gncplay.util.ContactUsEmailHelper
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.RootDetector
import android.content.Context

class AppAnalyticsDataProvider: AnalyticsDataProvider() {
    override fun getConnectionTypeForAnalytics(): String = FizyUtils.getConnectionStatus()

    override fun getDataSaverState(): String = ContactUsEmailHelper.dataSaverStatus

    override fun getDeviceRootState(): String = RootDetector.rootState

    override fun getExternalDevice(): String = FizyUtils.getDeviceType()

    override fun getSoundQuality(): String = FizyUtils.getCurrentMode()

    /**
     * Maps a PromotionSourceCode to a Turkish screen-name string. FROM_RADIO (5) has no branch
     * here, so it yields an empty string, as does any unknown code.
     */
    override fun getPromotionCreativeName(sourceCode: Int): String {
        return when (sourceCode) {
            PromotionSourceCode.FROM_MYMUSIC -> FizyUtils.getTurkishString(R.string.firebase_screen_name_my_music)
            PromotionSourceCode.FROM_ACCOUNT -> FizyUtils.getTurkishString(R.string.firebase_screen_name_accout)
            PromotionSourceCode.FROM_VIDEOS -> FizyUtils.getTurkishString(R.string.firebase_screen_name_videos)
            PromotionSourceCode.FROM_DISCOVER -> FizyUtils.getTurkishString(R.string.firebase_screen_name_main_page)
            PromotionSourceCode.FROM_PLAYER -> FizyUtils.getTurkishString(R.string.firebase_upsell_name_player)
            else -> ""
        }
    }

    /**
     * Compares the given title with each Turkish resource string in order and returns the
     * identifier of the first match. For example, a source equal to the Turkish
     * offline_upsell_title text yields "offline_upsell_title". Unmatched text yields an empty
     * string, and because every branch tests equality, a given title can hit at most its first
     * equal resource.
     */
    override fun getPromotionId(source: String): String {
        return when {
            source == FizyUtils.getTurkishString(R.string.premium_upsell_radio_title) -> "premium_upsell_radio_title"
            source == FizyUtils.getTurkishString(R.string.premium_upsell_title) -> "premium_upsell_title)"
            source == FizyUtils.getTurkishString(R.string.special_video_contents) -> "special_video_content"
            source == FizyUtils.getTurkishString(R.string.message_popup_pos_login_radio_title) -> "message_popup_pos_login_radio_title"
            source == FizyUtils.getTurkishString(R.string.fizy_premium_title) -> "fizy_premium_title"
            source == FizyUtils.getTurkishString(R.string.more_videos) -> "more_videos"
            source == FizyUtils.getTurkishString(R.string.tvChannels_popup_title) -> "tvChannels_popup_title"
            source == FizyUtils.getTurkishString(R.string.sound_quality_popup_title) -> "sound_quality_popup_title"
            source == FizyUtils.getTurkishString(R.string.offline_upsell_title) -> "offline_upsell_title"
            source == FizyUtils.getTurkishString(R.string.upgrade_for_more_lyrics) -> "upgrade_for_more_lyrics"
            else -> ""
        }
    }

    override fun getFastLoginDeviceId(context: Context): String = FastLoginUtil.getGADeviceID(context)

    /**
     * Joins the package types with underscores, so types A and B give "A_B". An empty list gives
     * an empty string.
     */
    override fun getUserPaymentMethods(): String = TextUtils.join("_", CapabilityManager.instance.packageTypes)

    override fun getUserPackageNames(): String {
        // Joined with bare commas and no spaces. The identity lambda leaves each category
        // unchanged, so categories X and Y give "X,Y".
        val packageCategories = CapabilityManager.instance.packageCategories
        return packageCategories.joinToString(separator = ",") { it }
    }

    override fun getBluetoothType(): String = CarModeManager.instance.getDeviceTypeName()
}
