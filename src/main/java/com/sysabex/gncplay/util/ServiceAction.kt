/*
 * Closed set of actions passed to ActionDispatcher.dispatch. Each is a singleton object that
 * carries a fixed action name string.
 */
package com.sysabex.gncplay.util

sealed class ServiceAction(val actionName: String) {

    object PurchaseSuccessfulAction : ServiceAction("ACTION_SERVICE_PURCHASE_SUCCESSFUL")

    object LikeStatusAction : ServiceAction("action.like.status")

    object AddressChangeAction : ServiceAction("ACTION_SERVICE_ADDRESS_CHANGE")

    object UpdateProfilePlaylistsAction : ServiceAction("BROADCAST_ACTION_UPDATE_PROFILE_PLAYLISTS")

    companion object {}
}
