/*
 * Holds the app's remote configuration as one Parcelable object that Gson fills from JSON, with
 * each property bound to the key named in its SerializedName annotation. Most sections are
 * optional nested objects that stay null when absent; plain strings default to empty and
 * apiVersion defaults to 1.0. Every constructor parameter has a default, so an instance can be
 * built with no arguments. The getters below read straight from tabMenu, so callers never have to
 * unwrap it themselves.
 */
package com.sysabex.gncplay.base.menu.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the primary constructor properties, so every nested
 * section type must itself be something Parcelize can write into a Parcel.
 */
@Parcelize
data class Menu(
    @SerializedName("eulaPage") val eulaPage : Eula? = null,
    @SerializedName("tabMenu") val tabMenu : TabMenu? = null,
    @SerializedName("welcomePage") val welcomePage : MenuBaseDetail? = null,
    @SerializedName("routingPage") val routingPage : MenuBaseDetail? = null,
    @SerializedName("moiPage") val moiPage : BaseMenuItem? = null,
    @SerializedName("notificationPage") val notificationPage : BaseMenuItem? = null,
    @SerializedName("mainPage") val mainPage : String = "",
    @SerializedName("apiVersion") val apiVersion : Double = 1.0,
    @SerializedName("offlineMessage") val offlineMessage : String = "",
    @SerializedName("appRater") val appRater : AppRater? = null,
    @SerializedName("webView") val webView : WebViewOptions? = null,
    @SerializedName("adManager") val adManager : AdManagerOptions? = null,
    @SerializedName("tooPlay") val tooPlay: MediaAdOptions? = null,
    @SerializedName("radioAdOptions") val radioAdOptions: RadioAdOptions? = null,
    @SerializedName("lyrics") val lyrics : BaseMenuItem? = null,
    @SerializedName("webSocket") val webSocket : BaseMenuItem? = null,
    @SerializedName("player") val player : PlayerOptions? = null,
    @SerializedName("app") val app: AppInfo? = null,
    @SerializedName("sleepMod") val sleepMod: SleepMode? = null,
    @SerializedName("gracePeriod") val gracePeriod: BaseMenuItem? = null,
    @SerializedName("shazamToken") val shazamToken: String = "",
    @SerializedName("peltedor") val peltedor: Peltedor? = null,
    @SerializedName("freemiumNotify") val freemiumNotify: FreemiumNotify? = null,
    @SerializedName("clienttimelinesearchV2") val clienttimelinesearchV2: BaseMenuItem? = null,
    @SerializedName("custombottomsheet") val custombottomsheet: CustomBottomSheet? = null,
    @SerializedName("inviteFriendPage") val inviteFriendPage: InviteFriendPage? = null,
    @SerializedName("campaignWidget") val campaignWidget: CampaignWidget? = null,
    @SerializedName("paymentMenu") val paymentMenu: PaymentMenu? = null,
    @SerializedName("packages") val packages: Packages? = null,
    @SerializedName("offers") val offers: Offers? = null
):Parcelable{
    // Falls back to a default account when the tab menu has none
    val myAccount: MyAccount
        get() = tabMenu?.myAccount ?: MyAccount()
    // Null when tabMenu is null or carries no discover section; unlike myAccount there is no
    // fallback, so callers must handle null.
    val discover: Discover?
        get() = tabMenu?.discover
    // Null in the same two cases as discover, with no default substituted.
    val artistPage: ArtistPage?
        get() = tabMenu?.artistPage
}
