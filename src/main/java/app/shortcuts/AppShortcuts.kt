/*
 * Publishes and clears launcher shortcuts for the search and recently listened menu entries on API
 * 25 and above, and does nothing on older versions. publishShortcuts turns each id in
 * shortcutTypes into a ShortcutItem. It builds a ShortcutInfo that opens MainActivity with the id
 * in the ACTION_SHORTCUT extra, and adds it only when the matching menu item is shown on the tab
 * bar. clearShortcuts disables the same ids and drops all dynamic shortcuts. Exceptions from the
 * system service are caught and ignored, so callers never see them.
 */
package app.shortcuts

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.sysabex.gncplay.R
import com.sysabex.gncplay.base.menu.data.MainMenuItems
import com.sysabex.gncplay.view.activity.MainActivity
import java.util.ArrayList

object AppShortcuts {

    // Shortcut item ids: 9 = recently listened, 0 = search
    private val shortcutTypes = arrayListOf("9", "0")

    @TargetApi(25)
    private fun createShortcutInfo(context: Context, item: ShortcutItem, intent: Intent): ShortcutInfo {
        // The shortcut id is the item id as a string, the same strings held in shortcutTypes, so
        // clearShortcuts disables exactly these ids.
        return ShortcutInfo.Builder(context, item.itemId.toString())
            .setShortLabel(item.shortLabel)
            .setLongLabel(item.longLabel)
            .setIcon(item.icon)
            .setIntent(intent.putExtra("ACTION_SHORTCUT", item.itemId))
            .setDisabledMessage(context.getString(R.string.android_shortcut_disable_default_message))
            .build()
    }

    @TargetApi(25)
    fun clearShortcuts(context: Context) {
        if (Build.VERSION.SDK_INT >= 25) {
            try {
                val shortcutManager: ShortcutManager? = ContextCompat.getSystemService(context, ShortcutManager::class.java)
                shortcutManager?.let {
                    // Disabling first makes pinned copies of these ids show the disabled message
                    // instead of launching, since removing dynamic shortcuts alone does not touch
                    // pinned ones.
                    it.disableShortcuts(shortcutTypes)
                    it.removeAllDynamicShortcuts()
                }
            } catch (e: Exception) {
            }

        }
    }

    @TargetApi(25)
    fun publishShortcuts(context: Context, navigation: MainMenuItems) {
        if (Build.VERSION.SDK_INT < 25) {
            return
        }

        val shortcutManager: ShortcutManager? = ContextCompat.getSystemService(context, ShortcutManager::class.java)

        val deepLinkIntent = Intent(context, MainActivity::class.java)
        deepLinkIntent.action = "android.intent.action.VIEW"
        deepLinkIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

        val shortcutsToAdd: MutableList<ShortcutInfo> = ArrayList()
        for (shortcutType in shortcutTypes) {
            val itemId = shortcutType.toInt()
            var isAddShortcut = false

            // Only ids 0 and 9 are handled, and a null menu entry counts as hidden, so its
            // shortcut is not added.
            when (itemId) {
                0 -> {
                    isAddShortcut = navigation.search?.isShowOnTabbar == true
                }
                9 -> {
                    isAddShortcut = navigation.myMusic?.isShowOnTabbar == true
                }
            }
            if (isAddShortcut) {
                try {
                    shortcutsToAdd.add(createShortcutInfo(context, ShortcutItem(itemId, context), deepLinkIntent))
                } catch (e: Exception) {
                }
            } else {
                try {
                    shortcutsToAdd.remove(createShortcutInfo(context, ShortcutItem(itemId, context), deepLinkIntent))
                } catch (e: Exception) {
                }
            }
        }
        try {
            // Adds to whatever dynamic shortcuts already exist without removing one whose menu
            // item is now hidden. A null manager or an empty list adds nothing.
            shortcutManager?.addDynamicShortcuts(shortcutsToAdd)
        } catch (e: Exception) {
        }
    }
}
