/*
 * Parcelable pairing of an integer action-menu value with its ViewMode.
 */
package com.sysabex.gncplay.view.fragment.moreoptions.base

import android.os.Parcelable
import app.ui.moreoptions.ViewMode
import kotlinx.parcelize.Parcelize

@Parcelize
data class OptionActionMenu(val actionMenu: Int, val type: ViewMode) : Parcelable
