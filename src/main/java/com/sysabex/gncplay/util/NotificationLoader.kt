/*
 * Gates and runs notification loading. shouldLoadNotifications needs no load begun and an active
 * secondary menu item. loadNotifications runs NotificationsQuery in the caller's scope and hands
 * the list, or an empty list on any non-success result, to the callback.
 */
package com.sysabex.gncplay.util

import com.sysabex.model.FizyNotification
import com.sysabex.model.api.RetrofitAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.extensions.PlayerUiHelpers
import app.usecase.Result

class NotificationLoader {

    private var loading: Boolean = false

    fun shouldLoadNotifications(): Boolean {
        val api = RetrofitAPI.getInstance()
        val menu = api.menu
        val isActive = PlayerUiHelpers.isSecondaryMenuItemActive(menu)
        return !loading && isActive
    }

    fun loadNotifications(scope: CoroutineScope, block: (List<FizyNotification>) -> Unit) {
        // Never reset here, so later shouldLoadNotifications calls return false.
        loading = true
        scope.launch {
            val query = NotificationsQuery()
            val result = query.invoke(Unit)
            when(result) {
                is Result.Success -> {
                    val resp = result.value
                    block(resp)
                }
                else -> {
                    block(emptyList())
                }
            }
        }
    }
}
