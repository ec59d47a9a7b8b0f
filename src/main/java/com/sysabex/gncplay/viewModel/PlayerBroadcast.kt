package com.sysabex.gncplay.viewModel

/**
 * The local broadcast the player sends when the playing item's data changes (the main case of
 * UiControllerBaseFragment's receiver); MaxiPlayerFragment filters on it.
 */
object PlayerBroadcast {
    const val ACTION = "action.metadata.updated"
}
