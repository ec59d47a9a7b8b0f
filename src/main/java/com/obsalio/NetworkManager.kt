/*
 * Sends SDK requests to the backend through a priority queue, one queued request at a time, and
 * persists storable requests so they are reloaded into the queue at construction. The
 * canSendRequest flow gates queued sending: the network observer sets it, and a 5xx or code-less
 * error clears it and starts a retry timer. A false-to-true change stops the timer and resumes the
 * queue. Each delivered response calls sendRequestFromQueue again, which drains the queue.
 * Requests passed to sendRequest with a callback skip the queue and persistence.
 */
package com.obsalio

import android.content.Context
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

internal class NetworkManager {
    private val context: Context = NMMainModule.context
    private val persistenceAdapter = NMSDKModule.roomPersistenceAdapter
    private val nmApiInterface = NMNetworkModule.nmApiInterface
    private val stateManager = NMSDKModule.stateManager
    private val logger = NMSDKModule.logger
    /**
     * Minutes of the next retry delay. It is tripled each time a retry scheduler is created and
     * reset to 1 when a queued request completes, giving delays of 1, 3, 9, 27 and 81 minutes
     * before retries stop.
     */
    private var schedulerTimeIntervalMultiplier = 1
    private val schedulerLock = Object()
    /**
     * Fires repeatedly on the retry scheduler; only a change from false to true emits, so extra
     * firings while already true do nothing.
     */
    private val runnable = Runnable { canSendRequest.value = true }
    private val requestsThatCanBeSendWithoutSessionId = listOf(
        RequestGeofenceEvent::class,
        RequestPushReceiveEvent::class,
        RequestPushDismissEvent::class,
        RequestAppConfig::class,
    )

    private var scheduler: ScheduledExecutorService? = null

    /**
     * Gate for queued requests; it is ignored by sendRequest with a callback.
     */
    val canSendRequest = MutableStateFlow(true)

    /**
     * Counts every in-flight request, including callback ones; queued sends start only when it is
     * zero.
     */
    val ongoingRequestCount = AtomicInteger(0)

    /**
     * Ordered by RequestBase's natural ordering; the head is peeked for sending and removed only
     * on completion.
     */
    private val queue = PriorityBlockingQueue<RequestBase>()

    init {
        queueDatabaseRequestsIfAnyExists()

        CoroutineScope(Dispatchers.Default).launch {
            // Pairs each value with the one that follows it, so that a change from false to true
            // can be detected.
            canSendRequest
                .zip(canSendRequest.drop(1)) { previous, current -> previous to current }
                .catch {
                    // Errors of the flow are ignored.
                }
                .collect { value ->
                    if (!value.first && value.second) {
                        // The timer is stopped first, so it no longer fires once sending has
                        // resumed.
                        stopRequestRetryProcessScheduler()
                        sendRequestFromQueue()
                    }
                }
        }

        CoroutineScope(Dispatchers.Default).launch {
            // Null emissions from the observer leave the gate unchanged.
            val nmNetworkObserver = NMNetworkObserver(context)
            nmNetworkObserver.registerNetworkCallback()
                .collect { value ->
                    if (value == true) {
                        canSendRequest.value = true
                    } else if (value == false) {
                        canSendRequest.value = false
                    }
                }
        }
    }

    fun deliverResponse(
        requestBase: RequestBase,
        responseBase: ResponseBase?,
        obsalioError: ObsalioError?,
        responseCallback: ResponseCallback?,
    ) {
        // Should deliver events to obsalio callbacks to listen responses if response callback is not null,
        // We are allowing, specific request types to be able to be delivered to obsalio callbacks.
        if (responseCallback != null) {
            // When a callback is given, only user identify and session init responses also reach
            // the global callbacks. On errors responseBase is null, so nothing matches here.
            when (responseBase) {
                is ResponseUserIdentify,
                is ResponseSessionInit,
                -> NMSDKModule.obsalioCallbacks.onNetworkResponse(requestBase, responseBase, obsalioError)
            }

            responseCallback.onResponse(responseBase, obsalioError)
        } else {
            NMSDKModule.obsalioCallbacks.onNetworkResponse(requestBase, responseBase, obsalioError)
        }
        // Continues draining the queue after every response, success or error.
        sendRequestFromQueue()
    }

    private fun doesRequestRequireSessionId(requestBase: RequestBase): Boolean {
        // A request needs a session id unless it is an instance of one of the listed classes.
        return !requestsThatCanBeSendWithoutSessionId.any { it.isInstance(requestBase) }
    }

    fun onQueueRequestCompleted(requestBase: RequestBase) {
        // Removal uses equality; for a request that was never queued it removes nothing.
        queue.remove(requestBase)
        if (requestBase.isStorable) removeRequestFromDatabase(requestBase)
        schedulerTimeIntervalMultiplier = 1
    }

    private fun queueDatabaseRequestsIfAnyExists() {
        // A null result is ignored, and objects that are not RequestBase are skipped.
        persistenceAdapter.fetchObjects { objects ->
            objects?.let {
                objects.forEach { requestBase ->
                    if (requestBase is RequestUserUpdate) {
                        // User update requests get a higher priority than other stored requests.
                        requestBase.priority = 999
                        // Marked storable so that completion deletes it from the database;
                        // isFromDatabase stops it from being saved again.
                        requestBase.isStorable = true
                        enqueueRequest(requestBase, isFromDatabase = true)
                    } else if (requestBase is RequestBase) {
                        requestBase.priority = 10
                        requestBase.isStorable = true
                        enqueueRequest(requestBase, isFromDatabase = true)
                    }
                }
            }
        }
    }

    private fun removeRequestFromDatabase(requestBase: RequestBase) {
        persistenceAdapter.removeObject(requestBase)
    }

    fun scheduleRequestRetryProcess() {
        // Once the multiplier passes 81 (after the 81-minute round it becomes 243), no further
        // retry is scheduled.
        if (schedulerTimeIntervalMultiplier > DB_RETRY_TIMER_LIMIT_IN_MINUTES) return

        // Computed before the multiplier grows; with a multiplier of 3 the delay is 180 seconds
        // and the multiplier becomes 9.
        val secondDelay = schedulerTimeIntervalMultiplier * ONE_MINUTE_IN_SECONDS

        synchronized(schedulerLock) {
            // A timer that is already running is kept, so repeated errors do not lengthen the
            // delay.
            if (scheduler == null || scheduler!!.isShutdown) {
                schedulerTimeIntervalMultiplier *= DB_RETRY_TIMER_MULTIPLIER

                scheduler = Executors.newSingleThreadScheduledExecutor()
                try {
                    scheduler?.scheduleWithFixedDelay(
                        runnable,
                        secondDelay,
                        secondDelay,
                        TimeUnit.SECONDS,
                    )
                    logger.d("Schedule timer with %d seconds for retry requests.", secondDelay)
                } catch (throwable: Throwable) {
                    logger.e("Failed to schedule retry process: " + throwable.message)
                    // Cleared so that a later call can try again; the multiplier has already
                    // grown.
                    scheduler = null
                }
            }
        }
    }

    @Synchronized
    fun sendRequestFromQueue() {
        // Without an API key nothing is sent, but the queue is kept.
        if (stateManager.apiKey.isNullOrEmpty()) {
            return
        }

        val requestBase = queue.peek() ?: return
        // Some requests, like app config or geofence events, can be sent without a session id.
        val sessionId = stateManager.identifiers.sessionId
        val isSessionIdEmpty = sessionId.isNullOrEmpty()
        val doesRequestRequireSessionId = doesRequestRequireSessionId(requestBase)

        // Sends only when the gate is open and the request either has a session id available or
        // does not need one.
        if (canSendRequest.value && (!isSessionIdEmpty || !doesRequestRequireSessionId)) {
            if (ongoingRequestCount.get() == 0) {
                startRequest(requestBase)
            }
        }
    }

    /**
     * The counter is incremented before the try block so that the catch can restore it.
     */
    private fun startRequest(
        requestBase: RequestBase,
        responseCallback: ResponseCallback? = null,
    ) {
        ongoingRequestCount.incrementAndGet()
        try {
            // Identifiers are filled from the current state at send time, because stored requests
            // may lack a session id.
            if (requestBase.identifiers == null) {
                requestBase.identifiers = stateManager.identifiers
            }
            if (requestBase.identifiers?.sessionId.isNullOrEmpty()) {
                requestBase.identifiers?.sessionId = stateManager.identifiers.sessionId
            }

            val call = nmApiInterface.sendRequest(
                stateManager.baseUrl + requestBase.apiVersion + requestBase.path(),
                stateManager.headersMap,
                requestBase,
            )
            call.enqueue(object : NMRetrofitCallback<ResponseBody?>(requestBase) {
                override fun handleResponseData(data: ResponseBase) {
                    // Decremented before deliverResponse, because its call to sendRequestFromQueue
                    // starts the next request only at zero.
                    ongoingRequestCount.decrementAndGet()
                    // If this is not callback request we should handle queue.
                    if (responseCallback == null) {
                        onQueueRequestCompleted(requestBase)
                    }
                    deliverResponse(requestBase, data, null, responseCallback)
                }

                override fun handleError(obsalioError: ObsalioError, internalErrorCode: Int?) {
                    ongoingRequestCount.decrementAndGet()
                    // For queued requests and session init requests, we should handle canSend flags.
                    if (responseCallback == null || requestBase is RequestSessionInit) {
                        // This reads as a 5xx code or no code at all: 503 closes the gate and the
                        // request stays at the head for a retry, while 404 drops it.
                        if (internalErrorCode != null && internalErrorCode in 500..599 ||
                            internalErrorCode == null
                        ) {
                            canSendRequest.value = false
                            scheduleRequestRetryProcess()
                        } else {
                            // Other errors are not retried; the request leaves the queue.
                            onQueueRequestCompleted(requestBase)
                        }
                    }

                    // Runs after the gate is closed, so its sendRequestFromQueue call sends
                    // nothing while a retry is pending.
                    deliverResponse(
                        requestBase,
                        null,
                        obsalioError,
                        responseCallback,
                    )
                }
            })
        } catch (exception: Exception) {
            // A queued request stays at the head and is tried again on the next
            // sendRequestFromQueue call.
            ongoingRequestCount.decrementAndGet()
            logger.e(exception.message)
        }
    }

    fun stopRequestRetryProcessScheduler() {
        synchronized(schedulerLock) {
            scheduler?.let {
                // Nulling the field lets scheduleRequestRetryProcess create a new timer later.
                it.shutdownNow()
                scheduler = null
                logger.d("Stop retry scheduler.")
            }
        }
    }

    fun enqueueRequest(requestBase: RequestBase) {
        enqueueRequest(requestBase, false)
    }

    private fun enqueueRequest(requestBase: RequestBase, isFromDatabase: Boolean) {
        // The check uses greater-than, so the queue can reach 1001 entries. Only priority-0
        // requests are refused; others are still accepted.
        if (queue.size > QUEUE_MAX_EVENT_LIMIT && requestBase.priority == 0) {
            logger.d("queue event limit was reached skip enqueue.")
            return
        }

        logger.d("enqueue request " + requestBase::class.qualifiedName)
        queue.offer(requestBase)
        // Reloaded requests are already stored, so only new ones are saved.
        if (requestBase.isStorable && !isFromDatabase) {
            saveRequestToDatabase(requestBase)
        }

        // Sending is started only when the queue becomes non-empty; otherwise draining continues
        // through deliverResponse or a gate change.
        if (queue.size == 1) {
            sendRequestFromQueue()
        }
    }

    fun saveRequestToDatabase(requestBase: RequestBase) {
        persistenceAdapter.saveObject(requestBase)
    }

    /**
     * Sends at once, ignoring the gate and the in-flight count, without queueing or persisting the
     * request.
     */
    fun sendRequest(
        requestBase: RequestBase,
        responseCallback: ResponseCallback?,
    ) {
        if (stateManager.apiKey.isNullOrEmpty()) {
            responseCallback?.onResponse(null, ObsalioError.noApiKeyInstance())
            return
        }

        startRequest(requestBase, responseCallback)
    }

    companion object {
        private const val ONE_MINUTE_IN_SECONDS = 60L
        private const val DB_RETRY_TIMER_MULTIPLIER = 3
        private const val DB_RETRY_TIMER_LIMIT_IN_MINUTES = 81
        private const val QUEUE_MAX_EVENT_LIMIT = 1000
    }
}
