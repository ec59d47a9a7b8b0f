/*
 * Builds the app's shared components on first use and hands them out through provide functions and
 * createActivityComponent. Every component is a lazy property, so declaration order does not
 * matter: the first read of a member builds it and any members it reads. Many blocks call a static
 * init or initialize with their dependencies and then return the class's stored instance.
 * initialize(appContext) must run before any member that reads appContext is first touched.
 * createActivityComponent builds a new LoginProvider for each activity from these shared members.
 */
package com.sysabex.gncplay

import app.menu.cache.MenuCache
import app.menu.cache.MenuStore

import ads.AdManager
import ads.AdsConfig

import android.content.Context
import android.content.SharedPreferences

import androidx.fragment.app.FragmentActivity

import app.auth2.SessionTokenSource
import app.auth2.TokenSource

import app.params.ConstantParams

import app.login.LoginCoordinatorHolder

import app.auth.TokenStore
import app.auth.TokenStorePrefs

import app.download3.DownloadStateRepository
import app.download3.DownloadStateRepositoryImpl

import app.timeline.TimelineRepository

import app.time3.DeviceTimeSource

import com.google.gson.Gson
import com.sysabex.api.ApiService
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.DefaultAnalyticsHelper
import com.sysabex.gncplay.player.SleepTimerManager
import com.sysabex.gncplay.util.ActionDispatcher
import com.sysabex.gncplay.util.BluetoothPermissionHelper
import com.sysabex.gncplay.util.LocalBroadcaster
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.gncplay.util.ResourceProviderImpl
import com.sysabex.gncplay.util.ShareHelper
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.gncplay.util.TimelineVideoDownloader
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.api.manager.TLoggerManager
import com.sysabex.model.util.ModelUtils

import app.subscriptions.info.SubscriptionTextsManager


import app.extensions.CapabilityRepositoryImpl

import capability.CapabilityCache
import capability.CapabilityManager
import capability.CapabilityRepository
import capability.DbCapabilityCache

import app.capability.store.CapabilityStore
import app.capability.store.SharedPrefsCapabilityStore

import app.download2.FizyDownloadManager

import feed2.FeedDbReader
import feed2.FeedDbWriter
import feed2.FeedOfflineRepository
import feed2.FeedRepository
import feed2.LocalDataSource
import feed2.RemoteDataSource

import app.repository.CacheKeyProvider
import app.repository.UserSegmentationCacheKeyProvider

import invitefriend.ReferralBadgeManager

import app.context.AppContext
import com.sysabex.gncplay.manager.IOManager
import app.download.BrowserLoader
import app.download.FavoriteManager

import app.rater.AppRater2

import app.logging.Logger
import logging2.LoggerHolder

import login.LoginProvider

import app.processor.factory.ProcessorFactory

import app.logout.LoginStateListener

import app.core.MessageCallback
import app.toast.ToastLogSink

import network.NetworkMonitor
import token.TokenSession
import token.TokenSessionImpl

import app.playlists.StringResolver
import app.playlists.LifecycleScopeProvider

import prefs.PreferencesFactory

import app.repository.ProfileRepository
import app.repository.AccountRepository


import feed.sync.EvsaToManager

import app.media2.UseCaseFactory

import app.cache4.CacheManager

import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseRepository

import session.PrefsUserSession
import core.data.session.UserSession

import app.prefs.PreferenceStorage

import app.audiobook2.AudioEffectController
import app.user.UserSettingsStore

import app.dratadex.ListenedMediaCounter
import app.dratadex.ListenedMediaSource



import app.audiobook3.AudioBookFeedManager

import feed.FeedSaver
import feed.FeedSender
import feed.MenuSettingsProvider


import app.user.UserProvider
import user.UserProviderImpl

import rater.SharedPrefsAppRater
import rater.AppRater2 as AppRaterDb

/**
 * Application-level service locator that lazily creates the app-wide
 * components (authentication configuration, analytics manager, Retrofit API,
 * session managers and others) and exposes them to the rest of the app.
 */
object ServiceLocator {

    /**
     * The same instance goes to featureFlags and to the ConstantParams in each LoginProvider.
     */
    private val authConfig: TokenSource by lazy {
        SessionTokenSource()
    }

    private val deviceInfo: ResourceProvider by lazy {
        StringResolver(appContext)
    }

    /**
     * One preferences object backs userSession, preferenceStore, appSettings and eventStore.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        PreferencesFactory.create(appContext)
    }

    private val gson: Gson by lazy {
        ModelUtils.getGson()
    }

    private val userSession: UserSession by lazy {
        PrefsUserSession(sharedPreferences, gson)
    }

    /**
     * Reading this builds userSession and, through it, sharedPreferences and gson; userSession is
     * passed to init before getInstance() is called.
     */
    private val userProvider: UserProvider by lazy {
        UserProviderImpl.init(userSession)
        UserProviderImpl.getInstance()
    }

    /**
     * Fully qualified because the simple name MenuStore is already taken by the import from
     * app.menu.cache, which accountStore uses.
     */
    private val preferenceStore: menu.storage.MenuStore by lazy {
        menu.storage.SharedPrefsMenuStore(sharedPreferences, gson)
    }

    private val accountStore: MenuStore by lazy {
        MenuCache.initialize(preferenceStore)
        MenuCache.getInstance()
    }

    /**
     * Kotlin evaluates the arguments left to right. On a fresh start, provideAppSettings() builds
     * sharedPreferences, then userProvider (which builds userSession and gson), then accountStore
     * (which builds preferenceStore from the two already built), and finally reuses gson.
     */
    private val appSettings: PreferenceStorage by lazy {
        PreferenceStorage.init(sharedPreferences, userProvider, accountStore, gson)
        PreferenceStorage.getInstance()
    }

    private val inboxManager: ReferralBadgeManager by lazy {
        ReferralBadgeManager.init(userProvider)
        ReferralBadgeManager.getInstance()
    }

    private val connectivityHelper: BluetoothPermissionHelper by lazy {
        BluetoothPermissionHelper.initialize(appContext)
        BluetoothPermissionHelper.getInstance()
    }

    /**
     * Declared before localCache, which is fine because localCache is only read when this block
     * runs.
     */
    private val tokenStore: TokenSession by lazy {
        TokenSessionImpl(localCache)
    }

    private val localCache: TokenStore by lazy {
        TokenStorePrefs(appContext)
    }

    /**
     * The Logger is read from LoggerHolder, not from TLoggerManager. TLoggerManager.init runs
     * first in the block and builds userProvider as its argument.
     */
    private val loggingService: Logger by lazy {
        TLoggerManager.init(appContext, userProvider)
        LoggerHolder.logger
    }

    /**
     * Receives the scope property of LifecycleScopeProvider; several other members receive the
     * LifecycleScopeProvider object itself.
     */
    private val networkMonitor: NetworkMonitor by lazy {
        NetworkMonitor.initialize(appContext, LifecycleScopeProvider.scope)
        NetworkMonitor.Instance
    }

    /**
     * First access builds tokenStore (and localCache), networkMonitor and loggingService in that
     * order before init runs.
     */
    private val apiService: ApiService by lazy {
        ApiService.init(appContext, tokenStore, networkMonitor, loggingService)
        ApiService.getInstance()
    }

    /**
     * Touching this builds apiService and appSettings along with their own dependencies.
     */
    private val retrofitApi: RetrofitAPI by lazy {
        RetrofitAPI.init(appContext, userProvider, accountStore, apiService, appSettings)
        RetrofitAPI.getInstance()
    }

    private val requestTracker: CacheManager by lazy {
        CacheManager.ensureInstance()
        CacheManager.getInstance()
    }

    /**
     * Typed with the alias AppRaterDb because app.rater.AppRater2 is imported under the plain
     * name, and both are used here.
     */
    private val versionInfo: AppRaterDb by lazy {
        SharedPrefsAppRater("9.5.1", appContext)
    }

    private val sessionManager: AppRater2 by lazy {
        AppRater2.init(versionInfo, loggingService)
        // The !! turns a null from getInstance() into a NullPointerException on first access of
        // sessionManager.
        AppRater2.getInstance()!!
    }

    private val favoritesStore: FizyDownloadManager by lazy {
        // Its repositories (PlayUrlRepository -> ApiRepository) read ApiService.getInstance(): apiService first.
        apiService
        // Reading apiService on its own line runs its lazy initializer; the value is discarded.
        FizyDownloadManager(appContext, LifecycleScopeProvider.scope, loggingService)
    }

    /**
     * Builds favoritesStore first, so apiService is set up before IOManager.init runs.
     */
    private val downloadManager: IOManager by lazy {
        IOManager.init(appContext, loggingService, favoritesStore, userProvider)
        IOManager.getInstance()
    }

    private val resourceProvider: ResourceProvider by lazy {
        ResourceProviderImpl.init(appContext)
        ResourceProviderImpl.getInstance()
    }

    /**
     * The local broadcaster FavoriteManager sends its actions through; ActionDispatcherHolder
     * hands the same instance to the screens.
     */
    private val broadcastSender: ActionDispatcher by lazy {
        LocalBroadcaster.initialize(appContext)
        LocalBroadcaster.getInstance()
    }

    /**
     * Joins deviceInfo, apiService, broadcastSender and downloadManager; the first read builds any
     * of them that are missing.
     */
    private val trackingManager: FavoriteManager by lazy {
        FavoriteManager.initialize(deviceInfo, apiService, broadcastSender, downloadManager)
        FavoriteManager.getInstance()
    }

    private val playerController: SleepTimerManager by lazy {
        SleepTimerManager.initialize(appContext, LifecycleScopeProvider, deviceInfo)
        SleepTimerManager.getInstance()
    }

    /**
     * After initManager, the value is AnalyticsManagerV1 itself, which this code uses as an
     * object.
     */
    private val analyticsManager: AnalyticsManagerV1 by lazy {
        AnalyticsManagerV1.initManager(appContext, userProvider)
        AnalyticsManagerV1
    }

    private val attributionManager: Context by lazy {
        AppContext.init(appContext)
        AppContext.getAppContext()
    }

    /**
     * Holds a single element, AdsConfig.DEFAULT. Because the declared type is List, callers going
     * through this property cannot add to it.
     */
    private val defaultItems: List<AdManager> by lazy {
        mutableListOf(AdsConfig.DEFAULT)
    }

    private val eventStore: CapabilityStore by lazy {
        SharedPrefsCapabilityStore(sharedPreferences, gson)
    }

    private val eventRepository: CapabilityCache by lazy {
        DbCapabilityCache(userProvider, eventStore)
    }

    private val eventSender: CapabilityRepository by lazy {
        CapabilityRepositoryImpl(eventRepository)
    }

    /**
     * Builds the chain eventStore, then eventRepository, then eventSender before create runs,
     * along with userProvider and analyticsManager.
     */
    private val eventDispatcher: CapabilityManager by lazy {
        CapabilityManager.create(eventSender, userProvider, defaultItems, analyticsManager)
        CapabilityManager.instance
    }

    private val messageCenter: MessageCallback by lazy {
        ToastLogSink()
    }

    /**
     * Reading this opens database through database.getShowDao().
     */
    private val responseCache: CacheApiResponseRepository by lazy {
        CacheApiResponseRepository(userProvider, gson, database.getShowDao())
    }

    /**
     * The one lazy member with internal rather than private visibility, so other code in the
     * module can read it directly.
     */
    internal val networkFactory: CacheKeyProvider by lazy {
        UserSegmentationCacheKeyProvider(userProvider)
    }

    /**
     * The error message is passed as a string resource id, not as resolved text.
     */
    private val requestHandler: UseCaseFactory by lazy {
        UseCaseFactory(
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
     * No declared type, so the type is whatever BrowserLoader.requireInstance() returns.
     */
    private val facebookEventManager by lazy {
        BrowserLoader.init(appContext)
        BrowserLoader.requireInstance()
    }

    private val shareHelper: ShareHelper by lazy {
        ShareHelper.initInstance(appContext)
        ShareHelper.getInstance()
    }

    private val campaignTracker: DownloadStateRepository by lazy {
        DownloadStateRepositoryImpl.initialize(downloadManager)
        DownloadStateRepositoryImpl.getRepository()
    }

    private val shortcutHelper: AudioEffectController by lazy {
        AudioEffectController.initialize(appContext)
        AudioEffectController.getInstance()
    }

    /**
     * The member that database.getShowDao(), getCategoryDao(), getDao() and the feed data sources
     * read from.
     */
    private val database: AppDb by lazy {
        AppDb.getInstance(appContext)
    }

    private val historyDataSource: FeedDbWriter by lazy {
        RemoteDataSource(database)
    }

    private val activityDataSource: FeedDbReader by lazy {
        LocalDataSource(database)
    }

    /**
     * The reader goes in first and the writer second; both wrap the same database.
     */
    private val historyRepository: FeedRepository by lazy {
        FeedOfflineRepository(activityDataSource, historyDataSource)
    }

    private val cacheCleaner: CacheApiResponseProvider by lazy {
        CacheApiResponseProvider.init(database)
        CacheApiResponseProvider.requireInstance()
    }

    private val historySyncWorker: FeedSaver by lazy {
        FeedSaver.initialize(
            LifecycleScopeProvider,
            historyDataSource,
            networkMonitor,
            MenuSettingsProvider,
            downloadManager,
            loggingService
        )
        FeedSaver.getInstance()
    }

    private val contentSyncWorker: FeedSender by lazy {
        FeedSender.init(LifecycleScopeProvider, networkMonitor, historyRepository, userProvider, loggingService)
        FeedSender.get()
    }

    /**
     * Fully qualified because a second ListenRepository, from the listen package, is used by
     * subscriptionDataSource.
     */
    private val reactionDataSource: app.listen.data2.ListenRepository by lazy {
        app.listen.data2.ListenRepositoryImpl(database.getCategoryDao())
    }

    private val reactionSyncManager: EvsaToManager by lazy {
        EvsaToManager.initialize(LifecycleScopeProvider, networkMonitor, reactionDataSource, userProvider, loggingService)
        EvsaToManager.getInstance()
    }

    private val subscriptionDataSource: listen.ListenRepository by lazy {
        listen.ListenRepositoryImpl(database.getDao())
    }

    private val subscriptionSyncManager: AudioBookFeedManager by lazy {
        AudioBookFeedManager.initialize(
            LifecycleScopeProvider,
            networkMonitor,
            subscriptionDataSource,
            userProvider,
            loggingService
        )
        AudioBookFeedManager.requireInstance()
    }

    /**
     * Touching this also builds reactionSyncManager and subscriptionSyncManager, and with them
     * networkMonitor, database and loggingService.
     */
    private val socialManager: ListenedMediaSource by lazy {
        ListenedMediaCounter.initialize(LifecycleScopeProvider, appContext, reactionSyncManager, subscriptionSyncManager)
        ListenedMediaCounter.getInstance()
    }

    private val clock: DeviceTimeSource by lazy {
        DeviceTimeSource.initialize(appContext)
        DeviceTimeSource.getInstance()
    }

    private val syncManager: CarModeManager by lazy {
        CarModeManager.initialize(appContext, accountStore, appSettings, connectivityHelper)
        CarModeManager.instance
    }

    private val timelineVideoDownloader: TimelineVideoDownloader by lazy {
        // Reads apiService.okClient, so apiService is built before the downloader.
        TimelineVideoDownloader.initialize(LifecycleScopeProvider, appContext, apiService.okClient, accountStore)
        TimelineVideoDownloader.initial
    }

    private val featureFlags: SubscriptionTextsManager by lazy {
        SubscriptionTextsManager.initialize(LifecycleScopeProvider.scope, accountStore, authConfig)
        SubscriptionTextsManager.getInstance()
    }

    private val remoteConfig: UserSettingsStore by lazy {
        UserSettingsStore.init(userProvider)
        UserSettingsStore.getInstance()
    }

    /**
     * A plain constructor call. Because the property is lazy, this locator keeps a single
     * TimelineRepository, built over cacheCleaner and therefore over database.
     */
    private val dataCleaner: TimelineRepository by lazy {
        TimelineRepository(cacheCleaner, userProvider, accountStore, gson, appSettings)
    }

    private val profileRepository: ProfileRepository by lazy {
        // AccountRepository is the tree's one ProfileRepository; it reaches the API through
        // ApiRepository and needs only the user provider.
        AccountRepository(userProvider)
    }

    /**
     * Public and settable, but lazy members already built keep the context they were given.
     * Reading it before initialize throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context

    @JvmStatic
    fun initialize(appContext: Context) {
        this.appContext = appContext
    }

    @JvmStatic
    fun createActivityComponent(
        activity: FragmentActivity,
        listener: LoginStateListener?,
    ): LoginProvider {
        // Each call makes a new LoginProvider, search use case, DefaultAnalyticsHelper, processor
        // list and ConstantParams, while the other arguments are the shared lazy members. The
        // trailing lambda is passed as the last argument; it is not run here, only when
        // LoginProvider calls it.
        return LoginProvider(
            activity,
            listener,
            tokenStore,
            requestHandler.createSearchUseCase(),
            userProvider,
            accountStore,
            DefaultAnalyticsHelper(),
            ProcessorFactory.createProcessors(activity, LoginCoordinatorHolder.getInstance(), loggingService),
            loggingService,
            ConstantParams(apiService.getAuthFieldMap(), authConfig)
        ) {
            // These calls run in this order. Touching any of these members here creates it if it
            // did not exist yet. dataCleaner in turn creates cacheCleaner and opens database.
            // Each joined class has one public action for the signed-out state: the web views are
            // released, the timeline videos, the timeline and the referral badge are fetched again.
            facebookEventManager.releaseWebViews()
            timelineVideoDownloader.downloadAllVideos()
            dataCleaner.refresh()
            inboxManager.refresh(null)
        }
    }

    /**
     * Each provide function returns a lazy member: the first call builds it and its dependencies,
     * and later calls return the same object.
     */
    fun provideFeatureFlags(): SubscriptionTextsManager = featureFlags

    fun provideRemoteConfig(): UserSettingsStore = remoteConfig

    fun provideRequestHandler(): UseCaseFactory = requestHandler

    fun provideDeviceInfo(): ResourceProvider = deviceInfo

    fun provideRetrofitApi(): RetrofitAPI = retrofitApi

    fun provideShareHelper(): ShareHelper = shareHelper

    fun provideSharedPreferences(): SharedPreferences = sharedPreferences

    fun provideAppSettings(): PreferenceStorage = appSettings

    fun provideTimelineVideoDownloader(): TimelineVideoDownloader = timelineVideoDownloader

    fun provideProfileRepository(): ProfileRepository = profileRepository

    fun provideUserProvider(): UserProvider = userProvider

    fun provideAnalyticsManager(): AnalyticsManagerV1 = analyticsManager

    fun provideDatabase(): AppDb = database

    fun provideSubscriptionSyncManager(): AudioBookFeedManager = subscriptionSyncManager

    fun provideConnectivityHelper(): BluetoothPermissionHelper = connectivityHelper

    /**
     * Returns the Context from AppContext.getAppContext() after AppContext.init(appContext), not
     * the appContext field itself.
     */
    fun provideAttributionManager(): Context = attributionManager

    fun provideCacheCleaner(): CacheApiResponseProvider = cacheCleaner

    fun provideRequestTracker(): CacheManager = requestTracker

    fun provideEventDispatcher(): CapabilityManager = eventDispatcher

    fun provideSyncManager(): CarModeManager = syncManager

    /**
     * Internal, like networkFactory, so only code in the same module can reach campaignTracker.
     */
    internal fun provideCampaignTracker(): DownloadStateRepository = campaignTracker

    fun provideShortcutHelper(): AudioEffectController = shortcutHelper

    fun provideInboxManager(): ReferralBadgeManager = inboxManager

    /**
     * The declared BrowserLoader return type makes the compiler check the type inferred for
     * facebookEventManager.
     */
    fun provideFacebookEventManager(): BrowserLoader = facebookEventManager

    fun provideTrackingManager(): FavoriteManager = trackingManager

    fun provideHistorySyncWorker(): FeedSaver = historySyncWorker

    fun provideContentSyncWorker(): FeedSender = contentSyncWorker

    /**
     * The first call can throw if AppRater2.getInstance() returns null, because of the !! in
     * sessionManager.
     */
    fun provideSessionManager(): AppRater2 = sessionManager

    fun provideFavoritesStore(): FizyDownloadManager = favoritesStore

    fun providePlayerController(): SleepTimerManager = playerController

    fun provideClock(): DeviceTimeSource = clock

    fun provideGson(): Gson = gson

    /**
     * downloadManager builds favoritesStore, and through it apiService, on first call.
     */
    fun provideDownloadManager(): IOManager = downloadManager

    fun provideSocialManager(): ListenedMediaSource = socialManager

    /**
     * A different object from provideDeviceInfo(): this one is a ResourceProviderImpl, while
     * deviceInfo is a StringResolver, though both share the ResourceProvider type.
     */
    fun provideResourceProvider(): ResourceProvider = resourceProvider

    fun provideNetworkMonitor(): NetworkMonitor = networkMonitor

    fun provideAccountStore(): MenuStore = accountStore

    /**
     * May already exist if socialManager was built first, since that member reads
     * reactionSyncManager.
     */
    fun provideReactionSyncManager(): EvsaToManager = reactionSyncManager
}
