/*
 * Podcast search menu item that pairs a container key with an image path.
 */
package com.sysabex.model

import com.sysabex.gncplay.base.menu.data.BaseMenuItem

data class SearchMenuPodcastCategory(val containerKey: String, val imagePath: String): BaseMenuItem()
