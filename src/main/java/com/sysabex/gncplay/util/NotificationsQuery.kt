/*
 * Fetches the notification list from the API service, handing successOrThrow an empty list;
 * NotificationLoader runs it through invoke and reads the resulting Result.
 */
package com.sysabex.gncplay.util

import app.playlists.awaitApiResponse
import com.sysabex.api.successOrThrow
import com.sysabex.model.FizyNotification
import com.sysabex.model.api.RetrofitAPI
import app.usecase.UseCase

class NotificationsQuery : UseCase<Unit, List<FizyNotification>>() {
    override suspend fun execute(requestData: Unit): List<FizyNotification> {
        val api = RetrofitAPI.getInstance()
        val fetchNotifications = api.service.fetchNotifications()
        return awaitApiResponse(fetchNotifications).successOrThrow(emptyList())
    }
}
