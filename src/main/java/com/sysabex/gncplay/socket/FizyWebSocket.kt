/*
 * Maintains one device's connection to a playback socket service. connect() first sends an HTTP
 * GET that locates the node and partition for this device, then opens a WebSocket there with the
 * token headers. Every state change goes through setState, which stores it in currentState and
 * publishes it on stateChannel. When a connection errors, fails or closes, a countdown coroutine
 * on the single-threaded connectionScope runs and then calls connect again, unless disconnect()
 * set selfDisconnect or SocketOptions forbids a retry. Incoming text is parsed into envelopes for
 * messageChannel. Outgoing sends reuse the partition from the last locate and the captured
 * Authentication-C value, and clear() must be the final call because it shuts the dispatcher down.
 */
package com.sysabex.gncplay.socket

import app.logging.Logger
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.sysabex.gncplay.socket.model.api.LocateResponse
import com.sysabex.gncplay.socket.model.ws.SocketState
import com.sysabex.gncplay.socket.model.ws.incoming.SocketInEnvelope
import com.sysabex.gncplay.socket.model.ws.outgoing.ForceStop
import com.sysabex.gncplay.socket.model.ws.outgoing.Play
import com.sysabex.gncplay.socket.model.ws.outgoing.PlayerNextAction
import com.sysabex.gncplay.socket.model.ws.outgoing.SocketOutEnvelope
import com.sysabex.gncplay.socket.parser.MessageParser
import com.sysabex.gncplay.socket.parser.gson.SocketMessageParser
import com.sysabex.model.util.ModelUtils
import token.TokenSession
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Passes itself as the listener for every socket it opens, so the on* overrides receive that
 * socket's events on OkHttp's threads, while the locate callback and the reconnect coroutine run
 * on other threads.
 */
class FizyWebSocket(private val deviceId: String,
                    private val geo: String?,
                    private val deviceName: String?,
                    private val tokenManager: TokenSession,
                    cookieJar: CookieJar,
                    val testMode: Boolean,
                    val fizyLogger: Logger,
): WebSocketListener(){
    private var webSocket: WebSocket? = null
    /**
     * Values reach this flow asynchronously through sendState, except ForceReconnect, which
     * onMessage emits here directly without touching currentState.
     */
    var stateChannel = MutableStateFlow<SocketState>(SocketState.Created())
    /**
     * Starts as Disconnected while stateChannel starts as Created, so the setState(Created) call
     * in init counts as a change and is published.
     */
    private var currentState: SocketState = SocketState.Disconnected()
    /**
     * There is no replay and three extra slots that drop the oldest value, so tryEmit never fails.
     * A collector that falls more than three behind loses the oldest messages, and messages that
     * arrive with no collector are lost.
     */
    val messageChannel = MutableSharedFlow<SocketInEnvelope<*>>(
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    
    /**
     * A single thread means coroutines queued on connectionScope run one at a time in the order
     * they were dispatched. clear() closes this dispatcher.
     */
    private val connectionContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private val connectionScope = CoroutineScope(connectionContext)
    /**
     * Every response through okHttpClient overwrites this value, including the locate and upgrade
     * responses. A response without the header sets it to empty, and each outgoing envelope
     * carries whatever it holds at send time.
     */
    private var authenticationC = ""

    /**
     * startReconnection asks it whether to retry and how long to wait. It is advanced once per
     * reconnect attempt and reset in onOpen.
     */
    private val options: SocketOptions = SocketOptions()

    /**
     * Replaced after each successful locate response, and set to null when parsing yields no data.
     * It supplies the partition for outgoing envelopes and is the reference for partition-update
     * checks.
     */
    private var lastLocateResponse: LocateResponse? = null
    /**
     * Holds the only pending reconnect countdown. Starting a new one, opening a socket, or
     * disconnecting cancels it.
     */
    private var reconnectJob: Job? = null

    private val parser: MessageParser =
        SocketMessageParser()
   
    /**
     * This one client serves both the locate call and the WebSocket, so both share the cookie jar
     * and the header interceptor. The 10-second ping interval keeps the socket alive and lets
     * OkHttp fail it when pongs stop arriving.
     */
    private val okHttpClient = 
        OkHttpClient
            .Builder()
            .proxySelector(ProxySelectorWorkaroundCopy())
            .addInterceptor { chain ->
                val proceed = chain.proceed(chain.request())
                authenticationC = proceed.header("Authentication-C") ?: ""
                if(authenticationC.isNotEmpty()){
                    logString(authenticationC)
                }
                return@addInterceptor proceed
            }
            .cookieJar(cookieJar)
            .writeTimeout(16, TimeUnit.SECONDS)
            .pingInterval(10, TimeUnit.SECONDS)
            .build()
    
    init {
        logString("$deviceName - $deviceId")
        setState(SocketState.Created())
    }

    /**
     * disconnect() runs first so selfDisconnect is set and the close is queued before the scope is
     * cancelled. Cancelling the scope drops any pending countdown or state emission, and closing
     * the dispatcher ends its thread.
     */
    fun clear() {
        disconnect()
        connectionScope.cancel()
        connectionContext.close()
    }
    /**
     * Set true by a user disconnect and cleared by connect(). While it is true, startReconnection
     * does nothing and a pending locate does not open a socket.
     */
    private var selfDisconnect = false
    /**
     * Does nothing once the state is Disconnected. Otherwise Disconnected arrives later from
     * onClosed or onFailure, and those callbacks reconnect only when selfDisconnect is false, as
     * it is for reConnect().
     */
    private fun disconnect(selfDisconnect : Boolean = true) {
        logString(currentState.toString())
        if(currentState is SocketState.Disconnected) {
            return
        }
        logString("disconnect called")
        this.selfDisconnect = selfDisconnect
        webSocket?.close(1002,"disconnecting")
        reconnectJob?.cancel()
        setState(SocketState.Disconnecting())
    }

    /**
     * Runs on the single connection thread, so states reach stateChannel in the order setState
     * produced them. Nothing is emitted after clear() cancels the scope.
     */
    private fun sendState(state: SocketState) {
        connectionScope.async { stateChannel.emit(state) }
    }

    /**
     * Uses whole seconds from integer division, so 4500 gives four Waiting states (4, 3, 2, 1) and
     * anything below 1000 gives no wait at all. Cancellation ends the loop at the isActive check
     * or inside delay.
     */
    private suspend fun delayReconnection(delayMillis: Int) {
        val seconds = delayMillis / 1000
        withContext(connectionContext) {
            for (it in seconds downTo 1) {
                if (!isActive) {
                    logString("Reconnect job not active")
                    return@withContext
                }
                logString("$it seconds remaining")
                setState(SocketState.Waiting(it))
                delay(1000)
            }
        }
    }

    /**
     * The message is silently dropped when no socket has been created, no locate has succeeded, or
     * the parser returns null. After a close, webSocket still holds the old socket.
     */
    private fun <T> sendMessage(type: Int, payload: T) {
        if (webSocket == null) return
        val lastLocateResponseCopy = lastLocateResponse ?: return
        val envelope = SocketOutEnvelope(
            111,
            deviceId,
            lastLocateResponseCopy.partition.toString(),
            type,
            authenticationC,
            payload
        )
        parser.prepareJsonString(envelope)?.let { jsonString ->
            logString("$envelope")
            this.webSocket?.send(jsonString)
        }
    }

    /**
     * Each send method passes a fixed type number. Messages with nothing to carry send an empty
     * Any() payload.
     */
    fun sendLogoutMessage(){
        sendMessage(103, Any())
    }

    fun sendPlayMessage(streamingRequestLinkStartTime: Long,
                        streamingRequestLinkEndTime: Long,
                        remainingPlaybackTimePercentage: Int){
        val play = Play(
            streamingRequestLinkStartTime,
            streamingRequestLinkEndTime,
            remainingPlaybackTimePercentage
        )
        sendMessage(101, play)

    }

    fun sendPauseMessage(){
        sendMessage(102, Any())
    }



    fun sendPlayerNextMessage(playerNextAction: PlayerNextAction) {
        sendMessage(112, playerNextAction)
    }

    fun sendDeleteAccountMessage() {
        sendMessage(113, Any())
    }

    /**
     * The parameter shadows the field, so ForceStop carries the argument while the envelope still
     * carries this device's own deviceId.
     */
    fun sendForceStopMessage(deviceId: String) {
        val forceStop = ForceStop(deviceId)
        sendMessage(105, forceStop)
    }

    fun sendTestMessage() {
        sendMessage(108, Any())
    }

    /**
     * Skips newState when it equals currentState. On Errored, startReconnection runs before the
     * value is queued for stateChannel.
     */
    internal fun setState(newState: SocketState) {
        if (newState != currentState) {
            logString("State Change: ${currentState::class.java.simpleName} -> ${newState::class.java.simpleName}")
            currentState = newState
            if(newState is SocketState.Errored) {
                startReconnection()
            }
            sendState(newState)
        }
    }

    /**
     * Cancelling the previous job first keeps a single countdown alive. After the wait,
     * processAttempts runs, and then connect() starts a fresh locate.
     */
    private fun startReconnection() {
        if (selfDisconnect) {
            logString("disconnected by user")
            return
        }
        if (!options.shouldRetry) {
            return
        }
        reconnectJob?.cancel()
        reconnectJob = connectionScope.launch {
            logString("reconnecting time: ${options.reconnectInterval}")
            delayReconnection(options.reconnectInterval)
            // If reconnectJob was cancelled during the countdown, this check stops connect() from
            // running.
            if (!isActive) {
                logString("reconnection active")
                return@launch
            }
            options.processAttempts()
            connect()
        }
    }

    /**
     * ModelUtils.debugLogging takes precedence over testMode, and the deviceId is appended to the
     * chosen locate prefix.
     */
    fun connect() {
        selfDisconnect = false
        setState(SocketState.Authenticating())
        val url = if (ModelUtils.debugLogging) {
            localLocateUrl()
        } else if (testMode) {
            TEST_LOCATE_URL
        } else {
            LOCATE_URL
        }
        FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(
            Request.Builder()
                .url("$url$deviceId")
                .get()
                .build()
        ),object: Callback {
            // Entering Errored here schedules a reconnect through setState.
            override fun onFailure(call: Call, e: IOException) {
                setState(SocketState.Errored())
            }

            override fun onResponse(call: Call, response: Response) {

                if (response.isSuccessful) {
                    // stays null when there is no body or no locate data was parsed
                    val handled = response.body?.let { body ->
                        try {
                            // Reading the body with string() also closes it.
                            val ps = body.string()
                            tLog(ps)

                            lastLocateResponse = parser.parseLocateResponse(ps)?.data
                            logString(lastLocateResponse?.toString())
                            lastLocateResponse?.let {
                                // If disconnect() was called while the locate was in flight, no
                                // socket is opened.
                                if (!selfDisconnect) connectToSocket(it)
                                tLog("Socket partion : ${lastLocateResponse?.partition} node : ${lastLocateResponse?.node}")
                            }
                        }  catch (e: Exception) {
                            tLog(e.toString())
                            setState(SocketState.Errored())
                        }
                    }
                    if (handled == null) {
                        setState(SocketState.Errored())
                    }
                } else {
                    // The body is never read on this path, so the response is closed explicitly.
                    response.close()
                    setState(SocketState.Errored())
                }
            }
        })
    }
    
    /**
     * The template's %s takes the node and its %d takes the partition, so a non-integral partition
     * makes String.format throw. Missing tokens or device fields are sent as empty header values.
     */
    fun connectToSocket(locateResponse: LocateResponse){
        val url = if (ModelUtils.debugLogging) {
            localWsUrl()
        } else if (testMode) {
            TEST_WS_URL
        } else {
            WS_URL
        }

        val request: Request = Request.Builder()
            .url(String.format(
                Locale.ENGLISH, 
                url, 
                locateResponse.node, 
                locateResponse.partition
            )).addHeader(
                "Authentication-B",
                tokenManager.accessToken ?: ""
            ).addHeader(
                "Otp-Rtkn",
                tokenManager.refreshToken ?: ""
            ).addHeader(
                "deviceId",
                deviceId
            ).addHeader(
                "DeviceName",
                deviceName ?: ""
            ).addHeader(
                "Geo",
                geo ?: ""
            ).addHeader(
                "Content-Type",
                "application/json"
            )
            .get()
            .build()
        setState(SocketState.Connecting())
        // The new socket replaces the stored reference, and sendMessage writes through this
        // reference.
        webSocket = okHttpClient.newWebSocket(request, this)

    }

    /**
     * Resetting options restarts the retry sequence, and cancelling reconnectJob stops a countdown
     * that began while the socket was connecting.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        options.reset()
        reconnectJob?.cancel()
        setState(SocketState.Connected())
        tLog("Socket connected")
    }

    /**
     * Text that fails to parse is only logged. System messages never reach messageChannel; a
     * partition different from lastLocateResponse or a token timeout is reported as
     * ForceReconnect, and nothing here reconnects in response.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        logString("PUREMESSAGE $text")
        val parsed = parser.parse(text)
        if (parsed != null) {
            if (parsed.isSystemMessage()) {


                if(parsed.isPartitionUpdate(lastLocateResponse) || parsed.isTokenTimeOut()) {
                    stateChannel.tryEmit(SocketState.ForceReconnect())
                }
            } else {
                logString(parsed.toString())
                messageChannel.tryEmit(parsed)
            }
        } else {
            logString("UnKnown FizySocket.onMessage $text")
        }
    }

    /**
     * Entering Disconnected does not trigger reconnection inside setState, so it is started
     * explicitly. It also runs when the state was already Disconnected.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        setState(SocketState.Disconnected())
        startReconnection()
        tLog("Socket connection failed")
    }

    /**
     * After disconnect(false) from reConnect, this is where the new connection gets scheduled.
     */
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        logString("onClosed:$code - $reason")
        setState(SocketState.Disconnected())
        startReconnection()
        tLog("Socket closed")
    }

    /**
     * Fires when the server starts the close, before onClosed.
     */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        logString("onClosing:$code - $reason")
        setState(SocketState.Disconnecting())
        tLog("Socket closing")
    }

    /**
     * Unlike logString, this goes to fizyLogger under TAG.
     */
    fun tLog(logStr: String) {
        fizyLogger.info(TAG, logStr)
    }
    fun logString(message: String?) {
    }
    /**
     * When connected or connecting, it closes without marking a user disconnect, so the reconnect
     * comes from onClosed; in any other state it drops a pending reconnect and connects at once.
     */
    fun reConnect() {
        if(currentState !is SocketState.Connected && currentState !is SocketState.Connecting) {
            reconnectJob?.cancel()
            connect()
        } else {
            disconnect(false)
        }

    }
    companion object {
        val TAG = "FizyWebSocket"
        private const val HTTPS = "https://"
        private const val HTTP = "http://"

        private const val BASE_URL = "stream.service.example/gs/"

        private const val LOCATE_END_POINT = "api/locate/device/"

        const val LOCATE_URL = HTTPS + BASE_URL + LOCATE_END_POINT
        private const val WSS = "wss://"
        private const val WS = "ws://"
        /**
         * The %s and %d placeholders are filled by connectToSocket.
         */
        const val WS_URL = "${WSS}${BASE_URL}ws?node=%s&par=%d"

        private const val TEST_BASE_URL = "teststream.service.example/gs/"
        private const val TEST_LOCATE_END_POINT = "api/locate/device/"

        const val TEST_LOCATE_URL = HTTPS + TEST_BASE_URL + TEST_LOCATE_END_POINT
        const val TEST_WS_URL = "${WSS}${TEST_BASE_URL}ws?node=%s&par=%d"

        /**
         * While ModelUtils.debugLogging points the app at the backend on this machine (ServerUtils), the socket is
         * asked on this machine too: the playback socket stand-in, at the addresses it sets in these system properties
         * while it runs, else at its own ports.
         */
        const val LOCATE_URL_PROPERTY = "stubs.socket.locate.url"
        /**
         * Both properties are read on every connect, so setting or clearing them takes effect on
         * the next attempt.
         */
        const val WS_URL_PROPERTY = "stubs.socket.ws.url"
        private const val LOCAL_BASE_URL = "localhost:8012/gs/"
        private const val LOCAL_WS_BASE_URL = "localhost:8013/gs/"

        /**
         * A property value replaces the whole prefix, so it must end where the deviceId can be
         * appended directly.
         */
        fun localLocateUrl(): String = System.getProperty(LOCATE_URL_PROPERTY) ?: (HTTP + LOCAL_BASE_URL + LOCATE_END_POINT)

        /**
         * A property value must contain %s and then %d, in that order, for connectToSocket's
         * String.format call.
         */
        fun localWsUrl(): String = System.getProperty(WS_URL_PROPERTY) ?: "${WS}${LOCAL_WS_BASE_URL}ws?node=%s&par=%d"
    }

}
