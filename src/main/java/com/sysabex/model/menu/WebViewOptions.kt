/*
 * Parcelable holder of two nullable Boolean flags, openInMobileBrowser and copyLink, generated by
 * @Parcelize without a hand-written creator.
 */
package com.sysabex.model.menu

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
@SuppressLint("ParcelCreator")
data class WebViewOptions (
    var openInMobileBrowser: Boolean?,
    @androidx.annotation.Nullable var copyLink: Boolean?
): Parcelable
