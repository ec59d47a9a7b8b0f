/*
 * Links a server socket connection to local playback. On construction it checks the cached menu,
 * and only if the socket entry is active does it build the socket, share it with the player bridge
 * and PlayerStateReducer, and connect. Two coroutines then run on a shared IO scope. One watches
 * the connection state and reports the current play state each time the socket connects. The other
 * dispatches server commands to pause playback, log out, refresh entitlements or apply skip
 * status. release() clears the socket and cancels both collectors.
 */
package app.audiobook2

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.session.MediaControllerCompat
import app.download.ListeningPackageManager
import app.logging.Logger
import app.logout.LogoutManager
import app.menu.cache.MenuStore
import app.radio.prefs.UniqueIdProvider
import capability.CapabilityManager
import com.sysabex.api.ApiService
import com.sysabex.gncplay.base.menu.data.BaseMenuItem
import com.sysabex.gncplay.player.PlaybackManager
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.player.SessionPlaybackBridge
import com.sysabex.gncplay.socket.FizyWebSocket
import com.sysabex.gncplay.socket.model.ws.SocketState
import com.sysabex.gncplay.socket.model.ws.incoming.ActiveSession
import com.sysabex.gncplay.socket.model.ws.incoming.ForceLogout
import com.sysabex.gncplay.socket.model.ws.incoming.ServerCommand
import com.sysabex.gncplay.socket.model.ws.incoming.SkipStatus
import com.sysabex.gncplay.socket.model.ws.outgoing.PlayerNextAction
import com.sysabex.gncplay.util.ContactUsEmailHelper
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.util.ModelUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import login.usecase.GetUserInfo
import user.repository.UserLookupMode

/**
 * The playback collaborators are nullable, but connect() dereferences player with !!, so player
 * must be non-null whenever the socket entry is active.
 */
internal class PlaybackSocketController(
    val context: Context,
    val player: SessionPlaybackBridge?,
    val playbackManager: PlaybackManager?,
    val queueManager: QueueManager?,
    val transportControls: MediaControllerCompat.TransportControls?,
    private val logger: Logger,
    val userInfoUseCase: GetUserInfo,
    private val deviceInfoStore: UniqueIdProvider,
    private val menuProvider: MenuStore,
    private val apiService: ApiService,
) {

    /**
     * Stays null when the socket entry is inactive, in which case both jobs also stay null and
     * release() does nothing to them.
     */
    private var webSocket: FizyWebSocket? = null
    private var stateJob: Job? = null
    private var messageJob: Job? = null
    /**
     * Both collectors are children of this supervisor job, so a failure in one does not cancel the
     * other.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + supervisorJob)

    /**
     * The connection starts in the constructor, and connect() is private, so each instance
     * connects at most once.
     */
    init {
        connect()
    }

    private fun connect() {
        val webSocketMenuItem: BaseMenuItem? = menuProvider.getMenu()?.webSocket
        // The comparison with true treats a missing menu, a missing socket item and a null
        // isActive flag all as disabled.
        if (webSocketMenuItem?.isActive != true) return

        webSocket = FizyWebSocket(
            deviceInfoStore.getUniqueId(),
            apiService.geoCookie,
            FizyUtils.urlEncode(ContactUsEmailHelper.deviceName),
            apiService.tokenManager,
            apiService.cookieJar,
            ModelUtils.forceAdapters,
            logger
        )

        // The bridge and the reducer get the same instance before connect() is called.
        player!!.setWebSocket(webSocket)
        PlayerStateReducer.webSocket = webSocket
        webSocket!!.connect()

        stateJob = scope.launch {
            webSocket!!.stateChannel.collect {
                if (it is SocketState.Connected) {
                    // Player fields are read on the Main dispatcher, while collection itself runs
                    // on IO.
                    withContext(Dispatchers.Main) {
                        if (playbackManager?.player?.isPrepared == true) {
                            val item = queueManager?.getCurrentItem()
                            if (item != null && playbackManager?.player != null) {
                                val state = PlayerStateReducer.getCurrentState(item)
                                // A state of -1 from the reducer means there is nothing to report,
                                // so no play message is sent.
                                if (state != -1) {
                                    // Buffered position and duration are divided by 1000 before
                                    // sending.
                                    webSocket!!.sendPlayMessage(
                                        playbackManager!!.player!!.bufferedPosition / 1000,
                                        playbackManager!!.player!!.duration / 1000,
                                        state
                                    )
                                }
                            }
                        }
                    }
                    // This is sent on every Connected state, whether or not a play message went
                    // out above.
                    webSocket?.sendPlayerNextMessage(PlayerNextAction())
                } else if (it is SocketState.ForceReconnect) {
                    // A ForceReconnect state reconnects the same socket instance rather than
                    // creating a new one.
                    webSocket!!.reConnect()
                }
            }
        }

        messageJob = scope.launch {
            webSocket!!.messageChannel.collect { envelope ->
                when (envelope.cmd) {

                    ServerCommand.ACTIVE_SESSION -> {
                        try {
                            @Suppress("UNCHECKED_CAST")
                            val devices = envelope.payload as? List<Any>
                            // Only the first entry of the list is used. A non-list payload or a
                            // non-Parcelable entry ends in the catch below.
                            if (!devices.isNullOrEmpty()) {
                                val extras = Bundle().apply {
                                    putParcelable(
                                        "event.error.extra.device_info",
                                        devices[0] as Parcelable
                                    )
                                }
                                // Error code 9 carries the device info extra, and playback is then
                                // paused.
                                queueManager!!.notifyErrorWithExtras(
                                    9,
                                    extras
                                )
                                transportControls!!.pause()
                            }
                        } catch (_: Exception) {
                            // Geçersiz payload yok sayılır
                        }
                    }

                    ServerCommand.STOPPED_BY_OTHER -> {
                        // Unlike ACTIVE_SESSION, the payload here is a single ActiveSession rather
                        // than a list, and it is not wrapped in try.
                        val device = envelope.payload as ActiveSession
                        val extras = Bundle().apply {
                            putParcelable("event.error.extra.device_info", device)
                        }
                        queueManager!!.notifyErrorWithExtras(
                            10,
                            extras
                        )
                        transportControls!!.pause()
                    }

                    ServerCommand.FORCE_LOGOUT -> {
                        // Logout happens only when the payload is a ForceLogout. Any other payload
                        // under this command is ignored.
                        if (envelope.payload is ForceLogout) {
                            LogoutManager.getInstance().logout(context, false)
                        }
                    }

                    ServerCommand.DOWNLOAD_PACKAGE_UPDATE,
                    ServerCommand.LISTENING_PACKAGE_UPDATE -> {
                        // Capabilities and listening packages are refreshed first. User info is
                        // then refetched from the network only, in a child coroutine, so the
                        // collector moves on to the next message without waiting.
                        CapabilityManager.instance.reload()
                        ListeningPackageManager.instance.refresh(null)
                        async {
                            supervisorScope {
                                userInfoUseCase(GetUserInfo.Params(UserLookupMode.NetworkOnly))
                            }
                        }
                    }

                    ServerCommand.SKIP_STATUS_UPDATE -> {
                        // A safe cast, so a payload that is not a SkipStatus is skipped.
                        val status = envelope.payload as? SkipStatus
                        if (status != null) {
                            player?.applySkipStatus(status)
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Clears the socket before cancelling both collectors, and does not reconnect afterwards.
     */
    fun release() {
        webSocket?.clear()
        stateJob?.cancel()
        messageJob?.cancel()
    }
}
