/*
 * MenuBaseDetail that carries a single containerKey, which defaults to an empty string.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

@Parcelize
data class ContainerMenuBaseDetail(
    val containerKey:String=""
): MenuBaseDetail()
