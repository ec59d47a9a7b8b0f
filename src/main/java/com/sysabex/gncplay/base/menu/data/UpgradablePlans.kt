/*
 * Carries a nullable list of segment strings for upgradable plans.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class UpgradablePlans (
    val segmentList: List<String>?
) : BaseMenuItem()
