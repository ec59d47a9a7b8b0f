/*
 * Builds a standalone Koin container for the SDK and wires all of its components into it.
 * startKoin creates the container from the Android context and mainModule, then stores it in
 * myLocalKoinInstance. Each component is a lazy singleton whose constructor arguments are resolved
 * by type with get(). The install referrer, location manager and token registrar are created by
 * provider functions that pick a Play Services class or an alternative. startKoin must run before
 * anything reads myLocalKoinInstance.
 */
package com.obsalio

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object ObsalioKoin {

    /**
     * Assigned only by startKoin, so reading it earlier throws
     * UninitializedPropertyAccessException; calling startKoin again replaces the container and all
     * singletons it held.
     */
    lateinit var myLocalKoinInstance: KoinApplication

    /**
     * Each single is built once per container, on its first request; every get() resolves by the
     * expected parameter type, so each requested type must be declared here or be the Context
     * supplied through androidContext, or resolution fails when the component is created.
     */
    val mainModule: Module = module {
        // API INTERFACE
        single<NMApiInterface> { NMNetworkModule.getApiInterface(get(), get()) }

        // LOGGER
        single<ObsalioLogger> { ObsalioLogger() }

        single<Storage> { SharedPreferencesStorage(get()) }

        // DEVICE INFO
        single<DeviceInfoProvider> { DeviceInfoProvider(get(), get(), get()) }

        // STATE MANAGER
        single<StateManager> { StateManager(get(), get(), get()) }

        // IMAGE FETCHER
        single<ImageFetcher> { ImageFetcher(get()) }

        // PERMISSIONS CHECKER
        single<PermissionsChecker> { PermissionsChecker(get(), get(), get()) }

        // API CLIENT
        single<ApiClient> { ApiClient(get(), get(), get(), get(), get()) }

        // REQUEST SENDER
        single<RequestSender> { RequestSender(get(), get(), get()) }

        // DATA COLLECTOR
        single<DataCollector> { DataCollector(get(), get(), get(), get()) }

        // SESSION MANAGER
        single<SessionManager> { SessionManager(get(), get(), get()) }

        // LIFECYCLE OBSERVER
        single<ObsalioLifeCycleObserver> { ObsalioLifeCycleObserver() }

        // LOCATION MANAGER
        single<NMLocationManager> { provideLocationManager(get(), get(), get(), get()) }

        // TOKEN REGISTRAR
        single<NMTokenRegistrar> { provideTokenRegistrar(get(), get(), get(), get(), get()) }

        // INSTALL REFERRER
        single<NMInstallReferrer?> { provideInstallReferrer(get(), get(), get(), get()) }

        // EVENT TRACKER
        single<EventTracker> { EventTracker(get(), get(), get(), get()) }

        // CAROUSEL FETCHER
        single<CarouselFetcher> { CarouselFetcher(get(), get(), get(), get(), get()) }

        // CAROUSEL REPOSITORY
        single<CarouselRepository> { CarouselRepository(get(), get(), get(), get()) }

        // CAROUSEL MANAGER
        single<NMCarouselManager> { NMCarouselManager(get(), get()) }

        // PUSH MANAGER
        single<PushManager> { PushManager(get(), get(), get(), get(), get(), get(), get(), get()) }

        // OBSALIO EXECUTOR
        single<ObsalioExecutor> {
            ObsalioExecutor(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }

        // OBSALIO CALLBACKS
        single<ObsalioCallbacks> { ObsalioCallbacks(get(), get(), get(), get(), get(), get()) }
    }

    // region Factory Provider Methods

    private fun provideInstallReferrer(
        context: Context,
        stateManager: StateManager,
        requestSender: RequestSender,
        logger: ObsalioLogger
    ): NMInstallReferrer {
        // The availability check runs once, when the singleton is first created, so the chosen
        // class stays in use for the container's whole life.
        return if (PlayServicesChecker.isAvailable(context)) {
            GmsInstallReferrer(context, stateManager, requestSender, logger)
        } else {
            HMSInstallReferrer(context, stateManager, requestSender, logger)
        }
    }

    private fun provideLocationManager(
        context: Context,
        stateManager: StateManager,
        requestSender: RequestSender,
        logger: ObsalioLogger
    ): NMLocationManager {
        // When Play Services is missing, FallbackLocationManager is used instead, with the same
        // four dependencies.
        return if (PlayServicesChecker.isAvailable(context)) {
            GmsLocationManager(context, stateManager, requestSender, logger)
        } else {
            FallbackLocationManager(context, stateManager, requestSender, logger)
        }
    }

    private fun provideTokenRegistrar(
        context: Context,
        stateManager: StateManager,
        pushManager: PushManager,
        requestSender: RequestSender,
        logger: ObsalioLogger
    ): NMTokenRegistrar {
        // The Gms and Hms registrars both take PushManager but not the context, which serves only
        // for the availability check.
        return if (PlayServicesChecker.isAvailable(context)) {
            GmsTokenRegistrar(stateManager, pushManager, requestSender, logger)
        } else {
            HmsTokenRegistrar(stateManager, pushManager, requestSender, logger)
        }
    }

    // endregion

    @JvmStatic
    fun startKoin(context: Context) {
        // koinApplication does not register with the global Koin context, so components must be
        // fetched through this instance rather than global helpers.
        myLocalKoinInstance = koinApplication {
            // Binds the given Context so that get() calls for a Context parameter, such as those
            // in the provider functions, resolve to it.
            androidContext(context)
            modules(mainModule)
        }
    }
}
