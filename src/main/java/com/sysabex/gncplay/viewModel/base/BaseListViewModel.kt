package com.sysabex.gncplay.viewModel.base

import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable

/**
 * Base of the view models behind a list's header (VMListDetailOrder, the sort sheet of a list):
 * the subtitle and description shown under the list's title and the image shown while its cover
 * loads. A list without them shows no subtitle, an empty description and no placeholder.
 */
abstract class BaseListViewModel : BaseObservable() {

    open fun getSubtitle(): String? = null

    open fun getDescription(): String = ""

    @DrawableRes
    open fun getPlaceholderResId(): Int = 0
}
