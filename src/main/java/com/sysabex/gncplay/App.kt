/*
 * Boots the application process: onCreate hands the Application to ServiceLocator, then calls a
 * long, ordered series of providers and registers lifecycle callbacks so that app-wide services
 * exist before any screen opens. Whether Google Play services are available decides how analytics
 * dispatch, performance sampling and push-token retrieval are set up. The companion exposes the
 * running instance once onCreate has assigned it. A few flags set by other code (ready, user flag,
 * background) are held here, and the class also supplies Coil's image loader and trims Glide's
 * cache under memory pressure.
 */
package com.sysabex.gncplay

import coil.ImageLoader
import coil.ImageLoaderFactory
import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.billing.BillingClientManager
import app.logout.LogoutManager
import app.playlists.LifecycleScopeProvider
import com.bumptech.glide.Glide
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.FirebasePerformance
import com.obsalio.NMActivityLifecycleCallbacks
import com.sysabex.gncplay.analytics.AdjustLifecycleHelper
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.util.GmsAvailabilityChecker
import com.sysabex.gncplay.util.RootDetector
import com.sysabex.model.api.manager.TLoggerManager
import com.sysabex.model.util.ModelUtils
import crashReporting.CrashReporter
import feed2.FeedOfflineRepository
import feed2.LocalDataSource
import feed2.RemoteDataSource
import lifecycle.LifecycleDelegate
import lifecycle.LifecycleTracker
import logging2.LoggerHolder

class App : Application(), LifecycleDelegate, ImageLoaderFactory {

    companion object {
        /**
         * Assigned only inside this class, in onCreate; reading it, or instance, before that
         * throws UninitializedPropertyAccessException.
         */
        lateinit var appInstance: App
            private set

        @JvmStatic
        val instance: App
            get() = appInstance

        /**
         * Passes the push token to analytics only when the task finished successfully and the
         * token is non-empty; the early return also keeps task.result from being read on a failed
         * task, where it would throw.
         */
        private fun onFirebaseTokenComplete(app: App, task: Task<String>) {
            if (!task.isComplete || !task.isSuccessful) return
            val token = task.result
            if (!token.isNullOrEmpty()) {
                AnalyticsManagerV1.setFirebaseMessagingToken(app, token)
            }
        }
    }

    private var inBackground: Boolean = false
    private var ready: Boolean = false
    /**
     * Null means no flag has been set; unsetUserFlag reports exactly that case, so
     * setUserFlag(null) makes it unset again.
     */
    private var userFlag: Boolean? = null

    override fun onBackground() {
        this.inBackground = false
    }

    /**
     * Coil asks the Application for its singleton loader through this factory; here it gets the
     * builder's default settings.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this).build()
    }

    override fun onForeground() {
        this.inBackground = true
    }

    fun getStringByIdentifier(identifier: String): String {
        // Looks the string up by resource name, so ServiceLocator must already be initialized by
        // onCreate.
        return ServiceLocator.provideResourceProvider().getStringByName(identifier)
    }

    fun isInBackground(): Boolean = inBackground

    fun sendOnboardingCompletedBroadcast() {
        // Delivered only inside this process, to receivers registered with LocalBroadcastManager
        // for this action string.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("new_onboarding_completed"))
    }

    @SuppressLint("VisibleForTests")
    fun configureAnalyticsDispatch(gmsAvailable: Boolean) {
        // Without Google Play services the local dispatch period is set to 180 seconds; with them
        // nothing changes. Any exception is swallowed so startup continues.
        if (!gmsAvailable) {
            try {
                GoogleAnalytics.getInstance(this).setLocalDispatchPeriod(180)
            } catch (_: Exception) {
            }
        }
    }

    fun setUserFlag(bool: Boolean?) {
        userFlag = bool
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun unsetUserFlag(): Boolean = userFlag == null

    fun isReady(): Boolean = ready

    @SuppressLint("VisibleForTests")
    override fun onCreate() {
        super.onCreate()
        // ServiceLocator gets the Application before any provide call below, and appInstance is
        // set right after, so the companion instance is usable by everything created from here on.
        ServiceLocator.initialize(this)
        appInstance = this

        // The values returned by these provide calls are discarded; the calls run for their effect
        // during startup, in this order.
        ServiceLocator.provideResourceProvider()
        ServiceLocator.provideNetworkMonitor()
        ServiceLocator.provideConnectivityHelper()

        val gmsAvailable = GmsAvailabilityChecker.isGmsAvailable(this)
        configureAnalyticsDispatch(gmsAvailable)
        CrashReporter.ensureCrashlyticsEnabled(ModelUtils.debugLogging)
        LogoutManager.getInstance()

        ServiceLocator.provideDownloadManager()
        ServiceLocator.provideSharedPreferences()
        val userProvider = ServiceLocator.provideUserProvider()
        ServiceLocator.provideAccountStore()
        ServiceLocator.provideGson()
        ServiceLocator.provideAppSettings()
        ServiceLocator.provideRemoteConfig()
        ServiceLocator.provideRetrofitApi()
        ServiceLocator.provideEventDispatcher()
        // Takes the user provider obtained above, so it must follow provideUserProvider.
        TLoggerManager.init(this, userProvider)
        ServiceLocator.provideShortcutHelper()
        ServiceLocator.provideSessionManager()

        ServiceLocator.provideAttributionManager()

        registerActivityLifecycleCallbacks(NMActivityLifecycleCallbacks(this))

        ServiceLocator.provideAnalyticsManager()
        ServiceLocator.provideHistorySyncWorker()
        ServiceLocator.providePlayerController()
        ServiceLocator.provideRequestHandler()
        ServiceLocator.provideSocialManager()
        ServiceLocator.provideFacebookEventManager()
        ServiceLocator.provideDeviceInfo()
        FizyUtils.setAppContext(applicationContext)
        BillingClientManager.getOrCreate(this, LifecycleScopeProvider.scope)
        val user = userProvider.getUser()
        // Without Play services the setting is left untouched. Otherwise collection is on only for
        // a signed-in user whose effectiveUserId is odd: 7 gives 1 and -3 gives abs(-1) = 1, both
        // enabled, while 4 or no user disables it.
        if (gmsAvailable) {
            if (user != null && Math.abs(user.effectiveUserId % 2).toInt() == 1) {
                FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true)
            } else {
                FirebasePerformance.getInstance().setPerformanceCollectionEnabled(false)
            }
        }
        // Crash reports are tagged with the user id only when a user exists; a failure while
        // tagging is ignored.
        if (userProvider.getUser() != null) {
            try {
                CrashReporter.setUserIdentifier(userProvider.getUserId())
            } catch (_: Exception) {
            }
        }
        ServiceLocator.provideShareHelper()
        ServiceLocator.provideFeatureFlags()
        val db = ServiceLocator.provideDatabase()
        val feedRemoteDataSource = RemoteDataSource(db)
        val feedLocalDataSource = LocalDataSource(db)
        FeedOfflineRepository(feedLocalDataSource, feedRemoteDataSource)

        ServiceLocator.provideFavoritesStore()
        ServiceLocator.provideCampaignTracker()
        ServiceLocator.provideContentSyncWorker()
        ServiceLocator.provideSubscriptionSyncManager()
        ServiceLocator.provideReactionSyncManager()

        val lifecycleTracker = LifecycleTracker(this, AdjustLifecycleHelper())
        // The same tracker receives both activity lifecycle events and component callbacks such as
        // configuration and memory changes.
        registerActivityLifecycleCallbacks(lifecycleTracker)
        registerComponentCallbacks(lifecycleTracker)

        ServiceLocator.provideTrackingManager()
        ServiceLocator.provideClock()
        ServiceLocator.provideSyncManager()
        ServiceLocator.networkFactory

        // The token is fetched only with Play services and arrives asynchronously, after onCreate
        // has returned.
        if (gmsAvailable) {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task -> onFirebaseTokenComplete(this, task) }
        }
        RootDetector.startRootDetection(LifecycleScopeProvider.scope, this, LoggerHolder.logger)
        ServiceLocator.provideInboxManager()
        ServiceLocator.provideTimelineVideoDownloader()
    }

    override fun onTrimMemory(trim: Int) {
        super.onTrimMemory(trim)
        // 10 is ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW; that level and every higher one, such
        // as UI_HIDDEN (20) or COMPLETE (80), clears Glide's memory cache, while RUNNING_MODERATE
        // (5) keeps it.
        if (trim >= 10) {
            Glide.get(this).clearMemory()
        }
    }
}
