package com.sysabex.gncplay.view.fragment.concert

/**
 * What TabBrowserFragment.newInstance puts in its arguments: the page's address, whether the page
 * has a toolbar, where it was opened from, whether it can be closed (a pop-up) and whether its
 * web view is preloaded.
 */
data class BrowseItem(
    val url: String?,
    val existToolbar: Boolean = false,
    val from: Int = -1,
    val closable: Boolean = true,
    val preloadUrl: Boolean = false
)
