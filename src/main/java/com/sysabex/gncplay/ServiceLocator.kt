package com.sysabex.gncplay

import account.AccountStore
import account.AccountStoreImpl

import ads.AdsConfig

import android.content.Context
import android.content.SharedPreferences

import androidx.fragment.app.FragmentActivity

import auth.AuthConfig
import auth.DefaultAuthConfig

import authheader.AuthHeaderProvider

import authtoken.AuthTokenProviderV1

import cache.DiskLocalCache
import cache.LocalCache

import campaign.CampaignTracker
import campaign.CampaignTrackerImpl

import cleanup.DataCleaner

import clock.AppClock

import com.google.gson.Gson
import com.sysabex.api.ApiService
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.DefaultAnalyticsHelper
import com.sysabex.gncplay.player.PlayerController
import com.sysabex.gncplay.util.ConnectivityHelper
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.util.ShareHelper
import com.sysabex.gncplay.util.SyncManager
import com.sysabex.gncplay.util.TimelineVideoDownloader
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.manager.TLoggerManager
import com.sysabex.model.util.GsonFactory

import app.subscriptions.info.FeatureFlags

import device.DeviceInfo

import eventsender.DefaultEventSender

import events.EventDispatcher
import events.EventRepository
import events.EventRepositoryImpl
import events.EventSender

import eventstore.EventStore
import eventstore.PrefsEventStore

import favorites.FavoritesStore

import history.ActivityDataSource
import history.HistoryDataSource
import history.HistoryRepository
import history.HistoryRepositoryImpl
import history.LocalActivityDataSource
import history.LocalHistoryDataSource

import app.repository.DefaultNetworkFactory
import app.repository.NetworkFactory

import inbox.InboxManager

import integrations.AttributionManager
import integrations.DownloadManager
import integrations.FacebookEventManager
import integrations.TrackingManager

import lifecycle.SessionManager

import logging.LoggingService

import login.LoginProvider

import loginclient.LoginClientFactory

import loginlistener.LoginListener

import messages.MessageCenter

import network.NetworkMonitor

import platform.AndroidDeviceInfo
import platform.CoroutineProvider

import prefs.PreferencesFactory

import app.repository.ProfileRepository
import profile.ProfileRepositoryImpl

import reactiondata.ReactionDataSource
import reactiondata.ReactionLocalDataSource

import reactions.ReactionSyncManager

import request.RequestHandler

import requests.RequestTracker

import responsecache.CacheCleaner
import responsecache.ResponseCache

import session.PrefsUserSession
import core.data.session.UserSession

import com.sysabex.gncplay.util.AppSettings

import shortcut.ShortcutHelper

import social.SocialManager
import social.SocialManagerImpl

import storage.PreferenceStore
import storage.SharedPreferenceStore

import subscriptiondata.SubscriptionDataSource
import subscriptiondata.SubscriptionLocalDataSource

import subscriptions.SubscriptionSyncManager

import sync.ContentSyncWorker
import sync.HistorySyncWorker
import sync.SyncConfig

import com.sysabex.tlogger.TLogger

import app.user.UserProvider
import user.UserProviderImpl

import version.AppVersionInfo

/**
 * Application-level service locator that lazily creates the app-wide
 * components (authentication configuration, analytics manager, Retrofit API,
 * session managers and others) and exposes them to the rest of the app.
 */
object ServiceLocator {

    private val authConfig: AuthConfig by lazy {
        DefaultAuthConfig()
    }

    private val deviceInfo: DeviceInfo by lazy {
        AndroidDeviceInfo(appContext)
    }

    private val sharedPreferences: SharedPreferences by lazy {
        PreferencesFactory.create(appContext)
    }

    private val gson: Gson by lazy {
        GsonFactory.create()
    }

    private val userSession: UserSession by lazy {
        PrefsUserSession(sharedPreferences, gson)
    }

    /**
     * Running init and getInstance in one lazy block means init always runs before getInstance and
     * at most once per successful creation. Kotlin's default lazy is synchronized, so concurrent
     * first accesses do not run init twice. If the block throws, the value stays unset and the
     * next access runs the block again.
     */
    private val userProvider: UserProvider by lazy {
        UserProviderImpl.init(userSession)
        UserProviderImpl.getInstance()
    }

    private val preferenceStore: PreferenceStore by lazy {
        SharedPreferenceStore(sharedPreferences, gson)
    }

    private val accountStore: AccountStore by lazy {
        AccountStoreImpl.init(preferenceStore)
        AccountStoreImpl.getInstance()
    }

    private val appSettings: AppSettings by lazy {
        AppSettings.init(sharedPreferences, userProvider, accountStore, gson)
        AppSettings.getInstance()
    }

    private val inboxManager: InboxManager by lazy {
        InboxManager.init(userProvider)
        InboxManager.getInstance()
    }

    private val connectivityHelper: ConnectivityHelper by lazy {
        ConnectivityHelper.init(appContext)
        ConnectivityHelper.getInstance()
    }

    /**
     * localCache is declared below this member. That works because a lazy value is resolved on
     * first access, not in declaration order. The same holds for responseCache reading database.
     */
    private val tokenStore: TokenStore by lazy {
        CachedTokenStore(localCache)
    }

    private val localCache: LocalCache by lazy {
        DiskLocalCache(appContext)
    }

    /**
     * The value handed out is the TLogger object itself, so TLoggerManager.init has to run first.
     * Because init reads userProvider, the first logging access also creates sharedPreferences,
     * gson and userSession.
     */
    private val loggingService: LoggingService by lazy {
        TLoggerManager.init(appContext, userProvider)
        TLogger
    }

    private val networkMonitor: NetworkMonitor by lazy {
        NetworkMonitor.init(appContext, CoroutineProvider.applicationScope())
        NetworkMonitor.Instance
    }

    private val apiService: ApiService by lazy {
        ApiService.init(appContext, tokenStore, networkMonitor, loggingService)
        ApiService.getInstance()
    }

    private val retrofitApi: RetrofitAPI by lazy {
        RetrofitAPI.init(appContext, userProvider, accountStore, apiService, appSettings)
        RetrofitAPI.getInstance()
    }

    private val requestTracker: RequestTracker by lazy {
        RequestTracker.init()
        RequestTracker.getInstance()
    }

    private val versionInfo: AppVersionInfo by lazy {
        AppVersionInfo("9.5.1", appContext)
    }

    /**
     * If getInstance still returns null after init, this throws NullPointerException. The lazy
     * value then stays unset, so every later access repeats init and throws again.
     */
    private val sessionManager: SessionManager by lazy {
        SessionManager.init(versionInfo, loggingService)
        SessionManager.getInstance()!!
    }

    private val favoritesStore: FavoritesStore by lazy {
        FavoritesStore(appContext, CoroutineProvider.applicationScope(), loggingService)
    }

    private val downloadManager: DownloadManager by lazy {
        DownloadManager.init(appContext, loggingService, favoritesStore, userProvider)
        DownloadManager.getInstance()
    }

    private val resourceProvider: ResourceProvider by lazy {
        ResourceProviderImpl.init(appContext)
        ResourceProviderImpl.getInstance()
    }

    private val trackingManager: TrackingManager by lazy {
        TrackingManager.init(deviceInfo, apiService, resourceProvider, downloadManager)
        TrackingManager.getInstance()
    }

    private val playerController: PlayerController by lazy {
        PlayerController.init(appContext, CoroutineProvider, deviceInfo)
        PlayerController.getInstance()
    }

    private val analyticsManager: AnalyticsManagerV1 by lazy {
        AnalyticsManagerV1.initManager(appContext, userProvider)
        AnalyticsManagerV1
    }

    private val attributionManager: AttributionManager by lazy {
        AttributionManager.init(appContext)
        AttributionManager.getInstance()
    }

    /**
     * This is a MutableList at runtime, but it is exposed only as List, so holders of this
     * reference cannot add to it through this type. It holds one entry, AdsConfig.DEFAULT.
     */
    private val defaultItems: List<AdsConfig> by lazy {
        mutableListOf(AdsConfig.DEFAULT)
    }

    private val eventStore: EventStore by lazy {
        PrefsEventStore(sharedPreferences, gson)
    }

    private val eventRepository: EventRepository by lazy {
        EventRepositoryImpl(userProvider, eventStore)
    }

    private val eventSender: EventSender by lazy {
        DefaultEventSender(eventRepository)
    }

    private val eventDispatcher: EventDispatcher by lazy {
        // The first access creates the whole chain eventSender, eventRepository, eventStore,
        // sharedPreferences, plus analyticsManager and userProvider.
        EventDispatcher.init(eventSender, userProvider, defaultItems, analyticsManager)
        EventDispatcher.getInstance()
    }

    private val messageCenter: MessageCenter by lazy {
        MessageCenter()
    }

    private val responseCache: ResponseCache by lazy {
        ResponseCache(userProvider, gson, database.responseCacheDao())
    }

    private val networkFactory: NetworkFactory by lazy {
        DefaultNetworkFactory(userProvider)
    }

    /**
     * The error message is passed as a resource id, not as a resolved string. Creating this
     * handler also creates apiService and responseCache, which opens database.
     */
    private val requestHandler: RequestHandler by lazy {
        RequestHandler(
            apiService,
            messageCenter,
            deviceInfo,
            requestTracker,
            responseCache,
            loggingService,
            R.string.default_error_message,
            networkFactory
        )
    }

    /**
     * No declared type, so the type is whatever FacebookEventManager.getInstance() returns.
     */
    private val facebookEventManager by lazy {
        FacebookEventManager.init(appContext)
        FacebookEventManager.getInstance()
    }

    private val shareHelper: ShareHelper by lazy {
        ShareHelper.init(appContext)
        ShareHelper.getInstance()
    }

    private val campaignTracker: CampaignTracker by lazy {
        CampaignTrackerImpl.init(downloadManager)
        CampaignTrackerImpl.getInstance()
    }

    private val shortcutHelper: ShortcutHelper by lazy {
        ShortcutHelper.init(appContext)
        ShortcutHelper.getInstance()
    }

    private val database: AppDb by lazy {
        AppDb.getInstance(appContext)
    }

    private val historyDataSource: HistoryDataSource by lazy {
        LocalHistoryDataSource(database)
    }

    private val activityDataSource: ActivityDataSource by lazy {
        LocalActivityDataSource(database)
    }

    private val historyRepository: HistoryRepository by lazy {
        HistoryRepositoryImpl(activityDataSource, historyDataSource)
    }

    private val cacheCleaner: CacheCleaner by lazy {
        CacheCleaner.init(database)
        CacheCleaner.getInstance()
    }

    private val historySyncWorker: HistorySyncWorker by lazy {
        // CoroutineProvider and SyncConfig are passed as the objects themselves, not as instances
        // built here.
        HistorySyncWorker.init(
            CoroutineProvider,
            historyDataSource,
            networkMonitor,
            SyncConfig,
            downloadManager,
            loggingService
        )
        HistorySyncWorker.getInstance()
    }

    private val contentSyncWorker: ContentSyncWorker by lazy {
        ContentSyncWorker.init(CoroutineProvider, networkMonitor, historyRepository, userProvider, loggingService)
        ContentSyncWorker.getInstance()
    }

    private val reactionDataSource: ReactionDataSource by lazy {
        ReactionLocalDataSource(database.reactionDao())
    }

    private val reactionSyncManager: ReactionSyncManager by lazy {
        ReactionSyncManager.init(CoroutineProvider, networkMonitor, reactionDataSource, userProvider, loggingService)
        ReactionSyncManager.getInstance()
    }

    private val subscriptionDataSource: SubscriptionDataSource by lazy {
        SubscriptionLocalDataSource(database.subscriptionDao())
    }

    private val subscriptionSyncManager: SubscriptionSyncManager by lazy {
        SubscriptionSyncManager.init(
            CoroutineProvider,
            networkMonitor,
            subscriptionDataSource,
            userProvider,
            loggingService
        )
        SubscriptionSyncManager.getInstance()
    }

    private val socialManager: SocialManager by lazy {
        SocialManagerImpl.init(CoroutineProvider, appContext, reactionSyncManager, subscriptionSyncManager)
        SocialManagerImpl.getInstance()
    }

    private val clock: AppClock by lazy {
        AppClock.init(appContext)
        AppClock.getInstance()
    }

    private val syncManager: SyncManager by lazy {
        SyncManager.init(appContext, accountStore, appSettings, connectivityHelper)
        SyncManager.getInstance()
    }

    private val timelineVideoDownloader: TimelineVideoDownloader by lazy {
        // Reading apiService.okClient forces apiService to be created first, together with
        // tokenStore, localCache, networkMonitor and loggingService.
        TimelineVideoDownloader.init(CoroutineProvider, appContext, apiService.okClient, accountStore)
        TimelineVideoDownloader.getInstance()
    }

    private val featureFlags: FeatureFlags by lazy {
        FeatureFlags.init(CoroutineProvider.applicationScope(), accountStore, authConfig)
        FeatureFlags.getInstance()
    }

    private val remoteConfig: RemoteConfig by lazy {
        RemoteConfig.init(userProvider)
        RemoteConfig.getInstance()
    }

    private val dataCleaner: DataCleaner by lazy {
        DataCleaner(cacheCleaner, userProvider, accountStore, gson, appSettings)
    }

    private val profileRepository: ProfileRepository by lazy {
        ProfileRepositoryImpl(requestHandler, userProvider, accountStore, authConfig)
    }

    /**
     * Set only by initialize(). Any member whose creation reads appContext throws
     * UninitializedPropertyAccessException if it is first reached before initialize() runs.
     * Members that never touch it, such as gson and authConfig, can be created earlier.
     */
    lateinit var appContext: Context

    /**
     * This only stores the context and creates nothing. If it is called again, members not yet
     * created will use the new context, while members already created keep the one they were built
     * with.
     */
    @JvmStatic
    fun initialize(appContext: Context) {
        this.appContext = appContext
    }

    @JvmStatic
    fun createActivityComponent(
        activity: FragmentActivity,
        listener: LoginListener?,
    ): LoginProvider {
        // Each call builds a new LoginProvider bound to the given activity, with a fresh login
        // client and AuthTokenProviderV1. Everything else passed in is the shared, lazily created
        // singleton. requestHandler.executor() is read once per call.
        return LoginProvider(
            activity,
            listener,
            tokenStore,
            requestHandler.executor(),
            userProvider,
            accountStore,
            DefaultAnalyticsHelper(),
            LoginClientFactory.create(activity, AuthTokenProviderV1.create(), loggingService),
            loggingService,
            AuthHeaderProvider(apiService.authFieldMap, authConfig)
        ) {
            // These calls run in this order. Touching any of these members here creates it if it
            // did not exist yet. dataCleaner in turn creates cacheCleaner and opens database.
            facebookEventManager.clear()
            timelineVideoDownloader.clear()
            dataCleaner.clear()
            inboxManager.clear()
        }
    }

    /**
     * Every provide function returns the same lazily created instance on each call. The first call
     * creates that member and every member it depends on.
     */
    fun provideFeatureFlags(): FeatureFlags = featureFlags

    fun provideRemoteConfig(): RemoteConfig = remoteConfig

    fun provideRequestHandler(): RequestHandler = requestHandler

    fun provideDeviceInfo(): DeviceInfo = deviceInfo

    fun provideRetrofitApi(): RetrofitAPI = retrofitApi

    fun provideShareHelper(): ShareHelper = shareHelper

    fun provideSharedPreferences(): SharedPreferences = sharedPreferences

    fun provideAppSettings(): AppSettings = appSettings

    fun provideTimelineVideoDownloader(): TimelineVideoDownloader = timelineVideoDownloader

    fun provideProfileRepository(): ProfileRepository = profileRepository

    fun provideUserProvider(): UserProvider = userProvider

    fun provideAnalyticsManager(): AnalyticsManagerV1 = analyticsManager

    fun provideDatabase(): AppDb = database

    fun provideSubscriptionSyncManager(): SubscriptionSyncManager = subscriptionSyncManager

    fun provideConnectivityHelper(): ConnectivityHelper = connectivityHelper

    fun provideAttributionManager(): AttributionManager = attributionManager

    fun provideCacheCleaner(): CacheCleaner = cacheCleaner

    fun provideRequestTracker(): RequestTracker = requestTracker

    fun provideEventDispatcher(): EventDispatcher = eventDispatcher

    fun provideSyncManager(): SyncManager = syncManager

    fun provideCampaignTracker(): CampaignTracker = campaignTracker

    fun provideShortcutHelper(): ShortcutHelper = shortcutHelper

    fun provideInboxManager(): InboxManager = inboxManager

    fun provideFacebookEventManager(): FacebookEventManager = facebookEventManager

    fun provideTrackingManager(): TrackingManager = trackingManager

    fun provideHistorySyncWorker(): HistorySyncWorker = historySyncWorker

    fun provideContentSyncWorker(): ContentSyncWorker = contentSyncWorker

    fun provideSessionManager(): SessionManager = sessionManager

    fun provideFavoritesStore(): FavoritesStore = favoritesStore

    fun providePlayerController(): PlayerController = playerController

    fun provideClock(): AppClock = clock

    fun provideGson(): Gson = gson

    fun provideDownloadManager(): DownloadManager = downloadManager

    fun provideSocialManager(): SocialManager = socialManager

    fun provideResourceProvider(): ResourceProvider = resourceProvider

    fun provideAccountStore(): AccountStore = accountStore

    fun provideReactionSyncManager(): ReactionSyncManager = reactionSyncManager
}
