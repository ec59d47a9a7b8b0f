/*
 * Parcelable account menu model that gathers optional sections. extraMenu defaults to an empty
 * list rather than null.
 */
package com.sysabex.gncplay.base.menu.data

import kotlinx.parcelize.Parcelize

/**
 * changeUser is private but is still parcelled, because Parcelize covers every primary constructor
 * property.
 */
@Parcelize
data class MyAccount(
    val showOnTabbar: Boolean = false,
    val mySubscriptions: MySubscriptions? = null,
    val discoverCampaignPage: BaseMenuItem? = null,
    val allPackagePlans: BaseMenuItem? = null,
    val settings: Settings? = null,
    val extraMenu: ArrayList<BaseMenuItem> = arrayListOf(),
    val help: Help? = null,
    val aboutApp: AboutApp? = null,
    private val changeUser: MenuBaseDetail? = null
):BaseMenuItem()
