package app.account.settings

import androidx.compose.runtime.MutableState

/** Sets the account screen's refreshing flag to [refreshing]; the screen's loading indicator reads it. */
internal fun MutableState<Boolean>.updateRefreshing(refreshing: Boolean) {
    value = refreshing
}
