package com.obsalio

/**
 * Makes the SDK's requests and hands them to the [NetworkManager] queue. Events are kept in the
 * database until the server has them.
 */
class RequestSender internal constructor(
    private val networkManager: NetworkManager,
    private val logger: ObsalioLogger,
) {
    fun sendRequestEvent(event: ObsalioEvent) {
        networkManager.enqueueRequest(RequestEvent(event).apply { isStorable = true })
    }

    fun sendRequestPushReceiveEvent(event: EventPushReceive) {
        networkManager.enqueueRequest(RequestPushReceiveEvent(event).apply { isStorable = true })
    }

    fun sendRequestPushDismissEvent(event: EventPushDismiss) {
        networkManager.enqueueRequest(RequestPushDismissEvent(event).apply { isStorable = true })
    }

    /**
     * Geofence events may be sent without a session.
     */
    fun sendRequestGeofenceEvent(event: EventGeofence) {
        networkManager.enqueueRequest(RequestGeofenceEvent(event).apply { isStorable = true })
    }

    fun sendRequestPushRegister(token: String) {
        networkManager.enqueueRequest(RequestPushRegister(token).apply { isStorable = true })
    }

    /**
     * Tells the server that push notifications are allowed; [fromApp] is true when the app, not the
     * user, turned them on.
     */
    fun sendRequestPushEnable(fromApp: Boolean) {
        networkManager.enqueueRequest(RequestPushPermission(true, fromApp).apply { isStorable = true })
    }

    fun sendRequestPushDisable(fromApp: Boolean) {
        networkManager.enqueueRequest(RequestPushPermission(false, fromApp).apply { isStorable = true })
    }

    fun sendRequestUserUpdate(user: ObsalioUser) {
        networkManager.enqueueRequest(RequestUserUpdate(user).apply { isStorable = true })
    }

    /**
     * The device's advertising id; null when the user limited ad tracking.
     */
    fun send(adId: String?) {
        networkManager.enqueueRequest(RequestAdId(adId).apply { isStorable = true })
    }

    fun sendRequestAppConfig() {
        networkManager.enqueueRequest(RequestAppConfig())
    }

    /**
     * Reports an SDK problem as a log event.
     */
    fun sendErrorEvent(tag: String, message: String) {
        logger.e("$tag: $message")
        sendRequestEvent(ObsalioLogEvent(tag, message))
    }
}
