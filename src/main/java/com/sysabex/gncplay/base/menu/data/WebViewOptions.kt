/*
 * Holds two nullable flags, one for opening in the mobile browser and one for copying the link.
 */
package com.sysabex.gncplay.base.menu.data

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.Nullable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class WebViewOptions(
    var openInMobileBrowser: Boolean?,
    @Nullable var copyLink: Boolean?
) : Parcelable
