/*
 * Menu detail holding one private, nullable string of main offerable packages.
 */
package com.sysabex.model.menu

import kotlinx.android.parcel.Parcelize

@Parcelize
data class OfferablePackages(private var mainOfferablePackages: String?) : MenuBaseDetail()
