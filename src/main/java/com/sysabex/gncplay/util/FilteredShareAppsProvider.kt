/*
 * Builds the list of share targets for a share sheet. Each getter makes a fresh
 * ShareItemsCollector, adds a fixed set of app targets by numeric type, appends the more entry
 * (and usually copy link), and may shuffle. The collector first gathers installed apps into an
 * insertion-ordered map, and getItems turns that map into a list. The copy-link and more entries
 * go into that list rather than the map, so every addShareItem call must come before
 * addCopyLinkItem, addMoreItem, shuffleItems or getItems. App entries added later would reach the
 * map but not the returned list.
 */
package com.sysabex.gncplay.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.provider.Telephony
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.sysabex.gncplay.R
import com.sysabex.model.FilteredShareAppsItem

/**
 * Instances come only through get(), which lazily creates one shared instance; the class keeps no
 * state, so each getter call works from its own collector.
 */
class FilteredShareAppsProvider private constructor() {

    inner class ShareItemsCollector(private var context: Context) {

        private val packageManager: PackageManager = context.packageManager
        /**
         * Keyed by package name, so repeated or overlapping calls replace an entry rather than
         * duplicate it; LinkedHashMap keeps first-insertion order. Instagram DM has its own key so
         * it does not overwrite the Instagram story entry for the same package.
         */
        private val itemsByKey = LinkedHashMap<String, FilteredShareAppsItem>()
        private var items: ArrayList<FilteredShareAppsItem>? = null

        /**
         * Adds the target whose appType equals actionId, but only if its package resolves through
         * the package manager; uninstalled apps and unknown ids add nothing. For example,
         * addShareItem(2) on a device without WhatsApp leaves the map unchanged.
         */
        fun addShareItem(actionId: Int) {
            when (actionId) {
                3 -> findApplicationInfo(packageManager, "com.sysabex.bip")?.let {
                    itemsByKey["com.sysabex.bip"] = FilteredShareAppsItem(
                        packageName = "com.sysabex.bip",
                        appName = "BiP",
                        appType = 3,
                        appIcon = it.loadIcon(packageManager),
                        appIconResId = R.drawable.ic_share_bip,
                    )
                }
                // Skipped when no default SMS app is reported. The key is that app's package, so
                // if it matches another case's package, the later call replaces the item but keeps
                // the earlier position.
                7 -> getDefaultSmsPackage(context)?.let { packageName ->
                    findApplicationInfo(packageManager, packageName)?.let {
                        itemsByKey[packageName] = FilteredShareAppsItem(
                            packageName = packageName,
                            appName = context.getString(R.string.messages_text),
                            appType = 7,
                            appIcon = it.loadIcon(packageManager),
                            appIconResId = -1,
                        )
                    }
                }
                2 -> findApplicationInfo(packageManager, "com.whatsapp")?.let {
                    itemsByKey["com.whatsapp"] = FilteredShareAppsItem(
                        packageName = "com.whatsapp",
                        appName = "WhatsApp",
                        appType = 2,
                        appIcon = it.loadIcon(packageManager),
                        appIconResId = R.drawable.ic_share_whatsapp,
                    )
                }
                9 -> findApplicationInfo(packageManager, "com.facebook.orca")?.let {
                    itemsByKey["com.facebook.orca"] = FilteredShareAppsItem(
                        packageName = "com.facebook.orca",
                        appName = "Messenger",
                        appType = 9,
                        appIcon = it.loadIcon(packageManager),
                        appIconResId = -1,
                    )
                }
                8 -> findApplicationInfo(packageManager, "com.twitter.android")?.let {
                    itemsByKey["com.twitter.android"] = FilteredShareAppsItem(
                        packageName = "com.twitter.android",
                        appName = "X",
                        appType = 8,
                        appIcon = it.loadIcon(packageManager),
                        appIconResId = -1,
                    )
                }
                // Story and DM also need InstagramShare.isInstagramInstalled to be true, on top of
                // the package lookup.
                4 -> if (InstagramShare.isInstagramInstalled(context)) {
                    findApplicationInfo(packageManager, "com.instagram.android")?.let {
                        itemsByKey["com.instagram.android"] = FilteredShareAppsItem(
                            packageName = "com.instagram.android",
                            appName = context.getString(R.string.instagram_story_share),
                            appType = 4,
                            appIcon = it.loadIcon(packageManager),
                            appIconResId = R.drawable.ic_share_instagram_story,
                        )
                    }
                }
                5 -> if (InstagramShare.isInstagramInstalled(context)) {
                    findApplicationInfo(packageManager, "com.instagram.android")?.let {
                        itemsByKey["SHARE_APP_TYPE_INSTAGRAM_DM"] = FilteredShareAppsItem(
                            packageName = "com.instagram.android",
                            appName = context.getString(R.string.messages_text),
                            appType = 5,
                            appIcon = it.loadIcon(packageManager),
                            appIconResId = R.drawable.ic_share_instagram_dm,
                        )
                    }
                }
                6 -> findApplicationInfo(packageManager, "com.facebook.katana")?.let {
                    itemsByKey["com.facebook.katana"] = FilteredShareAppsItem(
                        packageName = "com.facebook.katana",
                        appName = "Facebook",
                        appType = 6,
                        appIcon = it.loadIcon(packageManager),
                        appIconResId = R.drawable.ic_share_facebook,
                    )
                }
            }
        }

        /**
         * Tints the icon with the theme's fizyPrimaryIconColor: resolveAttribute fills typedValue
         * with references resolved, and SRC_IN paints that color over the drawable's
         * non-transparent pixels. The !! throws if the drawable cannot be loaded.
         */
        fun addCopyLinkItem() {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_concert_popup_window_copy)!!
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.fizyPrimaryIconColor, typedValue, true)
            drawable.colorFilter = PorterDuffColorFilter(
                typedValue.data,
                PorterDuff.Mode.SRC_IN,
            )
            // Appended to the list, not the map, so this getItems call fixes the set of app
            // entries collected so far.
            getItems()?.add(
                FilteredShareAppsItem(
                    packageName = "copy_clipboard",
                    appName = context.getString(R.string.copy_link_text),
                    appType = 1,
                    appIcon = drawable,
                    appIconResId = R.drawable.ic_concert_popup_window_copy,
                ),
            )
        }

        /**
         * Same tinting as addCopyLinkItem; this entry is marked by packageName "other" and appType
         * 10.
         */
        fun addMoreItem() {
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_list_options)!!
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.fizyPrimaryIconColor, typedValue, true)
            drawable.colorFilter = PorterDuffColorFilter(
                typedValue.data,
                PorterDuff.Mode.SRC_IN,
            )
            getItems()?.add(
                FilteredShareAppsItem(
                    packageName = "other",
                    appName = context.getString(R.string.more_text),
                    appType = 10,
                    appIcon = drawable,
                    appIconResId = R.drawable.icon_list_options,
                ),
            )
        }

        /**
         * Rebuilds from the map whenever the list is null or empty, which includes the case where
         * no apps were found. Once the list holds anything, it is returned as is and later map
         * changes are ignored. Example: with BiP and WhatsApp in the map, the first call returns
         * [BiP, WhatsApp]; after addMoreItem it returns [BiP, WhatsApp, More].
         */
        fun getItems(): ArrayList<FilteredShareAppsItem>? {
            val currentItems = items
            if (currentItems.isNullOrEmpty()) {
                items = ArrayList(itemsByKey.values)
            }
            return items
        }

        /**
         * Shuffles the returned list in place, including copy link and more, so their positions
         * vary between calls.
         */
        fun shuffleItems() {
            getItems()?.let { it.shuffle() }
        }
    }

    fun getAllShareItems(context: Context): ArrayList<FilteredShareAppsItem> {
        val collection = ShareItemsCollector(context)
        collection.addShareItem(3)
        collection.addShareItem(7)
        collection.addShareItem(2)
        collection.addShareItem(9)
        collection.addShareItem(8)
        collection.addShareItem(4)
        collection.addShareItem(5)
        collection.addShareItem(6)
        collection.addCopyLinkItem()
        collection.addMoreItem()
        collection.shuffleItems()
        return collection.getItems() ?: ArrayList()
    }

    /**
     * Like getAllShareItems, but type 4 (Instagram story) is never added; Instagram DM is still
     * offered.
     */
    fun getShareItemsWithoutInstagramStory(context: Context): ArrayList<FilteredShareAppsItem> {
        val collection = ShareItemsCollector(context)
        collection.addShareItem(3)
        collection.addShareItem(7)
        collection.addShareItem(2)
        collection.addShareItem(9)
        collection.addShareItem(8)
        collection.addShareItem(5)
        collection.addShareItem(6)
        collection.addCopyLinkItem()
        collection.addMoreItem()
        collection.shuffleItems()
        return collection.getItems() ?: ArrayList()
    }

    /**
     * Not shuffled, so the order is Instagram story, BiP, WhatsApp for whichever are installed,
     * then more. There is no copy-link entry.
     */
    fun getMinimalShareItems(context: Context): ArrayList<FilteredShareAppsItem> {
        val collection = ShareItemsCollector(context)
        collection.addShareItem(4)
        collection.addShareItem(3)
        collection.addShareItem(2)
        collection.addMoreItem()
        return collection.getItems() ?: ArrayList()
    }

    companion object {
        private var instance: FilteredShareAppsProvider? = null

        @JvmStatic
        @Synchronized
        fun get(): FilteredShareAppsProvider {
            if (instance == null) {
                instance = FilteredShareAppsProvider()
            }
            return instance!!
        }

        /**
         * Every exception is caught, so a missing package or a failed lookup gives null, which
         * callers treat as not installed.
         */
        private fun findApplicationInfo(
            packageManager: PackageManager,
            packageName: String,
        ): ApplicationInfo? {
            return try {
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            } catch (_: Exception) {
                null
            }
        }

        private fun getDefaultSmsPackage(context: Context): String? {
            return Telephony.Sms.getDefaultSmsPackage(context)
        }
    }
}
