/*
 * Describes a campaign menu item: deeplink, id, colour lists and multilingual texts, all optional,
 * plus a closeable flag defaulting to false.
 */
package com.sysabex.gncplay.base.menu.data

data class CampaignWidget(
    val deeplinkURL: String? = null,
    val campaignId: String? = null,
    val closeable: Boolean = false,
    val backgroundColor: List<String>? = null,
    val borderColor: List<String>? = null,
    val title: MultiLangValues? = null,
    val subTitle: MultiLangValues? = null
) : BaseMenuItem()
