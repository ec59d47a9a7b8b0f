/*
 * Parcelable menu entry that adds one boolean flag to MenuBaseDetail.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuInAppPackages(private var dsaVisibility: Boolean) : MenuBaseDetail()
