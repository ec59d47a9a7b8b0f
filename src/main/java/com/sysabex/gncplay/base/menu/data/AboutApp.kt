/*
 * Bundles five nullable MenuBaseDetail entries into a single MenuBaseDetail, with Parcel code that
 * Parcelize generates from the constructor.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class AboutApp(
    var appVersion: MenuBaseDetail?,
    private var offlineQuality: MenuBaseDetail?,
    var eula: MenuBaseDetail?,
    var privacy: MenuBaseDetail?,
    var suggest: MenuBaseDetail?
) : MenuBaseDetail()
