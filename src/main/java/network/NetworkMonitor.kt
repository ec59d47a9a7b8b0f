/*
 * Tracks whether the app's backend can be reached by combining platform connectivity signals with
 * a login-status request. Above API level M a default network callback is used; at or below it a
 * connectivity broadcast receiver is used. Either one marks the state offline on loss and calls
 * checkLoginStatus, which sends isLoggedIn only while the state is not online. Each result goes
 * through updateState, which logs it, publishes it to stateFlow, and either cancels the retry job
 * or starts a backoff loop that probes again until a reply counts as online. One shared instance
 * is created by initialize and read through Instance.
 */
package network

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import app.audiobook2.ServiceUtils
import app.playlists.LifecycleScopeProvider
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.manager.TLoggerManager
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.yield
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import network.Connectivity
import network.ConnectionState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tlogger.FileLogger

/**
 * The scope passed in runs both the stateFlow emissions and the retry loop, so cancelling it stops
 * both.
 */
class NetworkMonitor(private val context: Context, private val scope: CoroutineScope) : Connectivity {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * This is assigned only above API level M, and registerNetworkCallback reads it only under the
     * same check.
     */
    private lateinit var networkCallback: DefaultNetworkCallback
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                // Any connectivity broadcast is treated as a possible loss, and forcing the state
                // offline first is what lets checkLoginStatus get past its isConnected guard and
                // send a request.
                state = ConnectionState.STATE_OFFLINE
                checkLoginStatus()
            } catch (e: Exception) {
            }
        }
    }
    /**
     * Volatile because the state is written from connectivity callbacks, Retrofit callbacks and
     * coroutines, and is read from other threads.
     */
    @Volatile
    private var state = ConnectionState.STATE_ONLINE
    /**
     * Keeps login requests from overlapping: only the caller that flips this from false to true
     * sends one, and both Retrofit callbacks set it back to false.
     */
    private val isChecking = AtomicBoolean(false)
    private var retryJob: Job? = null

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: NetworkMonitor? = null

        /**
         * Throws NullPointerException if read before initialize has run.
         */
        @JvmStatic
        val Instance get() = instance!!

        @JvmStatic
        fun initialize(context: Context, scope: CoroutineScope) {
            // The check sits inside the lock so concurrent callers create only one instance; later
            // calls are ignored, along with their context and scope.
            synchronized(this) {
                if (instance == null) instance = NetworkMonitor(context, scope)
            }
        }
    }

    init {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            networkCallback = DefaultNetworkCallback()
        }
        registerNetworkCallback()
    }

    private fun registerNetworkCallback() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            ServiceUtils.registerReceiver(context, receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    val isOffline: Boolean
        get() = state == ConnectionState.STATE_OFFLINE
    /**
     * With replay 1, new collectors get the latest state at once, and DROP_OLDEST means emit never
     * suspends; nothing is replayed before the first updateState.
     */
    val stateFlow = MutableSharedFlow<ConnectionState>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override var enabled = true
        set(value) {
            field = value
        }

    override fun updateState(newState: ConnectionState) {
        // The log runs before the assignment so that the message shows both the old and the new
        // state.
        TLoggerManager.log(
            FileLogger.Level.INFO,
            "netstate",
            "Net state changed to $newState from $state",
            null,
            0
        )
        state = newState
        // The launched coroutine reads state when it runs, so if another update lands first, the
        // newer value is emitted.
        scope.launch { stateFlow.emit(state) }
        if (state == ConnectionState.STATE_ONLINE) {
            retryJob?.cancel()
        } else {
            // Any state other than online restarts the backoff from its first delay, including
            // STATE_FIZY_OFFLINE.
            startRetry(0)
        }
    }

    fun checkLoginStatus() {
        // If the state is already online this does nothing.
        if (!isConnected() && isChecking.compareAndSet(false, true)) {
            RetrofitAPI.getInstance().service.isLoggedIn()
                .enqueue(object : Callback<ApiResponse<Boolean>> {
                    override fun onFailure(call: Call<ApiResponse<Boolean>>, t: Throwable) {
                        updateState(ConnectionState.STATE_OFFLINE)
                        isChecking.set(false)
                    }

                    override fun onResponse(
                        call: Call<ApiResponse<Boolean>>,
                        response: Response<ApiResponse<Boolean>>
                    ) {
                        // A 401 or 403 means the server answered and only the session was
                        // rejected, so the state counts as online; any other error, such as 500,
                        // gives STATE_FIZY_OFFLINE.
                        val status = if (response.isSuccessful) ConnectionState.STATE_ONLINE
                        else when (response.code()) {
                            401, 403 -> ConnectionState.STATE_ONLINE
                            else -> ConnectionState.STATE_FIZY_OFFLINE
                        }
                        updateState(status)
                        isChecking.set(false)
                    }
                })
        }
    }

    override fun isConnected(): Boolean {
        return state == ConnectionState.STATE_ONLINE
    }

    /**
     * Runs a one-off request on the IO dispatcher without touching state; the callback is invoked
     * on that IO thread.
     */
    fun checkInternetReachability(callback: ((Boolean) -> Unit)?) {
        LifecycleScopeProvider.getScope().launch(context = Dispatchers.IO) {
            supervisorScope {
                var connection: HttpURLConnection? = null
                try {
                    val requestURL = URL("https://www.apple.com/library/test/success.html")
                    connection =
                        FirebasePerfUrlConnection.instrument(requestURL.openConnection()) as HttpURLConnection
                    with(connection) {
                        setConnectTimeout(3000)
                        setReadTimeout(3000)
                        connect()
                    }
                    // Any HTTP status counts as reachable, so even a 404 invokes the callback with
                    // true.
                    val responseCode = connection.responseCode
                    TLoggerManager.log(
                        FileLogger.Level.INFO,
                        "netstate",
                        "connection success for apple rcode:$responseCode",
                        null,
                        0
                    )
                    callback?.invoke(true)
                } catch (e: Exception) {
                    TLoggerManager.log(
                        FileLogger.Level.INFO, "netstate", "connection failed for apple", null, 0
                    )
                    callback?.invoke(false)
                } finally {
                    try {
                        connection?.disconnect()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * The delays are in seconds and there are 13 of them, adding up to 1025 seconds, about 17
     * minutes, before retrying stops.
     */
    private val retryDelays = listOf(
        5, 10, 15, 20, 30, 45,
        60, 60, 60, 60,
        120, 240, 300
    )

    /**
     * The attempt argument indexes retryDelays, and each failed try schedules attempt + 1; for
     * example, attempt 6 waits 60 seconds.
     */
    private fun startRetry(attempt: Int) {
        retryJob?.cancel()
        retryJob = scope.launch(Dispatchers.IO) {
            supervisorScope {
                // Past the last delay the loop ends and the state stays as it is until a callback
                // or updateState changes it.
                if (attempt >= retryDelays.size) return@supervisorScope
                val delayTime = retryDelays[attempt]
                "reTry delayTime: $delayTime seconds"
                // Seconds are converted to milliseconds, so 45 becomes 45000.
                delay(delayTime * 1000L)
                yield()
                RetrofitAPI.getInstance().service.isLoggedIn()
                    .enqueue(object : Callback<ApiResponse<Boolean>> {
                        override fun onFailure(call: Call<ApiResponse<Boolean>>, t: Throwable) {
                            startRetry(attempt + 1)
                        }

                        override fun onResponse(
                            call: Call<ApiResponse<Boolean>>,
                            response: Response<ApiResponse<Boolean>>,
                        ) {
                            // This is the same 401/403 rule as checkLoginStatus; on success
                            // updateState cancels retryJob.
                            if (response.isSuccessful || response.code() == 401 || response.code() == 403) {
                                updateState(ConnectionState.STATE_ONLINE)
                            } else {
                                startRetry(attempt + 1)
                            }
                        }
                    })
            }
        }
    }

    /**
     * These callbacks go through Instance, which throws if the singleton is not yet assigned, as
     * can happen while the constructor's registration is still running; the catch blocks absorb
     * that.
     */
    inner class DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            try {
                Instance.checkLoginStatus()
            } catch (e: Exception) {
            }
        }

        override fun onLost(network: Network) {
            try {
                // As in the receiver, the state is marked offline first so that the login request
                // gets past the isConnected guard.
                state = ConnectionState.STATE_OFFLINE
                Instance.checkLoginStatus()
            } catch (e: Exception) {
            }
        }

    }
}
