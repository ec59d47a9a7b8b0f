package app.time3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.audiobook2.ServiceUtils
import app.time.ClockFactory
import java.util.concurrent.TimeUnit

/**
 * [TimeSource] implementation backed by a synced clock. Use
 * [getCurrentTimeMs] for retrieving the current (synced) time.
 * */
class DeviceTimeSource(
    private val appContext: Context
) : TimeSource {

    /**
     * Resync and minimum resync intervals are both 30 s (30,000 ms), and sync runs once at
     * construction.
     */
    private val clock = ClockFactory.create(
        context = appContext,
        resyncMinIntervalMs = TimeUnit.SECONDS.toMillis(30),
        resyncIntervalMs = TimeUnit.SECONDS.toMillis(30),
    ).apply {
        sync()
    }

    /**
     * Any date, time or time zone change triggers a resync.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            clock.sync()
        }
    }

    /**
     * Register a broadcast listener for listening to date or time changes.
     * */
    fun registerReceiver() {
        ServiceUtils.registerReceiver(
            appContext,
            this.receiver,
            IntentFilter().apply {
                addAction(Intent.ACTION_DATE_CHANGED)
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
            }
        )
    }

    /**
     * Unregister the broadcast listener.
     * */
    fun unregisterReceiver() {
        // Must follow registerReceiver; Android throws IllegalArgumentException for a receiver
        // that is not registered.
        appContext.unregisterReceiver(receiver)
    }

    /**
     * Get the current (synced) time in milliseconds.
     * */
    override fun getCurrentTimeMs(): Long {
        return clock.getCurrentTimeMs()
    }

    companion object {

        /**
         * Volatile so getInstance on other threads sees the instance set under the lock.
         */
        @Volatile
        private var instance: DeviceTimeSource? = null

        /**
         * Retrieve the instance of [DeviceTimeSource].
         * */
        @JvmStatic
        fun getInstance() : DeviceTimeSource {
            // Throws IllegalStateException until initialize has run.
            return checkNotNull(instance)
        }

        /**
         * Initialize the [DeviceTimeSource] instance.
         * */
        @JvmStatic
        fun initialize(context: Context) {
            // The lock makes concurrent first calls create one instance; later calls keep the
            // first context.
            synchronized(this) {
                if(instance == null)
                    instance = DeviceTimeSource(context)
            }
        }

    }

}
