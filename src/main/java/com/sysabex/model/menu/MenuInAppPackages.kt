/*
 * Menu detail carrying a single visibility flag, parcelled through generated code.
 */
package com.sysabex.model.menu

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MenuInAppPackages(var dsaVisibility: Boolean) : MenuBaseDetail()
