/*
 * Answers yes-or-no and mapping questions by reading the preference, capability, IO-manager and
 * permission singletons at call time, so no result is cached and each call reflects current state.
 * Each function stands alone, and none needs another to be called first.
 */
package app.extensions

import android.os.Build
import com.sysabex.gncplay.manager.IOManager
import app.menu.cache.MenuCache
import app.prefs.PreferenceStorage
import capability.CapabilityManager
import com.sysabex.gncplay.kotlin.FAdType
import com.sysabex.gncplay.util.BluetoothPermissionHelper
import com.sysabex.gncplay.util.MediaRestrictions

object AppConditions {

    @JvmStatic
    fun isBoostEnabled(): Boolean =
        PreferenceStorage.getInstance().isCarModeEnabled &&
                BluetoothPermissionHelper.getInstance().hasBluetoothPermission()

    @JvmStatic
    fun hasUnsyncedItems(): Boolean {
        // Returns true at the first episode id whose file is unavailable; an empty id list yields
        // false.
        for (id in IOManager.getInstance().videoEpisodeIds) {
            if (!IOManager.getInstance().isFileAvailable(id)) return true
        }
        return false
    }

    @JvmStatic
    fun hasMenuTitle(): Boolean {
        if (!CapabilityManager.instance.isLansaFen) return false

        val menu = MenuCache.getInstance().getMenu() ?: return false
        // A null token makes the safe call yield null, and null == false is false, so only a
        // non-empty token gives true.
        return menu.shazamToken?.isEmpty() == false
    }

    @JvmStatic
    fun isNotCached(mediaId: String): Boolean =
        IOManager.getInstance().getCacheStatus(mediaId) != 1

    @JvmStatic
    fun isNotRestricted(mediaType: Int): Boolean =
        MediaRestrictions.isValidStreamCode(mediaType)

    @JvmStatic
    fun isOreoOrLater(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @JvmStatic
    fun isRadioAdEligible(): Boolean {
        val cacheEnabled = PreferenceStorage.getInstance().isCachePlayerEnabled
        return isPlayerOptionFiveActive() &&
                cacheEnabled &&
                CapabilityManager.instance.isCacheAvailable
    }

    @JvmStatic
    fun resolveAdvertisedValue(jsonValue: Int): Int =
        if (isPlayerOptionTwoActive() &&
            PreferenceStorage.getInstance().isCrossfadeEnabled)
            /**
             * The stored crossfade value replaces jsonValue only when both conditions hold;
             * otherwise the value passed in is returned unchanged.
             */
            PreferenceStorage.getInstance().crossfadeValue
        else
            jsonValue

    @JvmStatic
    fun toAdType(typeCode: Int): FAdType = when (typeCode) {
        2    -> FAdType.NORMAL
        3    -> FAdType.RADIO
        else -> FAdType.NONE
    }
}
