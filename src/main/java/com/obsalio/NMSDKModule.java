/*
 * A static registry of the SDK's single instances. initialize builds them one after another,
 * handing parts made earlier to the constructors of later ones, and each getter returns what the
 * last initialize made. Before the first initialize every getter returns null, so callers must not
 * reach them before setup. A second initialize replaces every part with a new instance.
 */
package com.obsalio;

import android.content.Context;

/**
 * The SDK's parts, made once by {@link NMMainModule#initializeDI(Context)} in the order they need
 * each other.
 */
public final class NMSDKModule {

    static ObsalioLogger logger;
    static Storage storage;
    static StateManager stateManager;
    static RoomPersistenceAdapter roomPersistenceAdapter;
    static ObsalioCallbacks obsalioCallbacks;
    static NetworkManager networkManager;
    static RequestSender requestSender;
    static ActionManager actionManager;
    static ImageFetcher imageFetcher;
    static InAppMessageManager inAppMessageManager;
    static NMNotificationHelper notificationHelper;
    static NMCarouselManager carouselManager;
    static PushManager pushManager;
    static NMActivityLifecycleCallbacks lifeCycleManager;

    private NMSDKModule() {
    }

    static synchronized void initialize(Context context) {
        // Stops the retry scheduling of the manager from an earlier setup before that manager is
        // replaced by a new one.
        if (networkManager != null) {
            networkManager.stopRequestRetryProcessScheduler();
        }
        // The logger and storage come first because the state manager takes both, and most later
        // parts take the state manager.
        logger = new ObsalioLogger();
        storage = new SharedPreferencesStorage(context);
        stateManager = new StateManager(storage, logger);
        roomPersistenceAdapter = new RoomPersistenceAdapter();
        obsalioCallbacks = new ObsalioCallbacks(stateManager, logger);
        networkManager = new NetworkManager();
        // The request sender wraps the network manager made just before it; the action and in-app
        // message managers then take this sender.
        requestSender = new RequestSender(networkManager, logger);
        actionManager = new ActionManager(stateManager, requestSender, logger);
        imageFetcher = new ImageFetcher(context);
        inAppMessageManager = new InAppMessageManager(stateManager, requestSender, logger);
        notificationHelper = new NMNotificationHelper();
        // Needs the image fetcher and notification helper made just above, so it must stay after
        // them.
        carouselManager = new NMCarouselManager(context, imageFetcher, notificationHelper);
        pushManager = new PushManager();
        lifeCycleManager = new NMActivityLifecycleCallbacks(context);
    }

    public static ObsalioLogger getLogger() {
        return logger;
    }

    public static Storage getStorage() {
        return storage;
    }

    public static StateManager getStateManager() {
        return stateManager;
    }

    public static RoomPersistenceAdapter getRoomPersistenceAdapter() {
        return roomPersistenceAdapter;
    }

    static ObsalioCallbacks getObsalioCallbacks() {
        return obsalioCallbacks;
    }

    static NetworkManager getNetworkManager() {
        return networkManager;
    }

    public static RequestSender getRequestSender() {
        return requestSender;
    }

    static ActionManager getActionManager() {
        return actionManager;
    }

    static ImageFetcher getImageFetcher() {
        return imageFetcher;
    }

    static InAppMessageManager getInAppMessageManager() {
        return inAppMessageManager;
    }

    static NMNotificationHelper getNotificationHelper() {
        return notificationHelper;
    }

    static NMCarouselManager getCarouselManager() {
        return carouselManager;
    }

    static PushManager getPushManager() {
        return pushManager;
    }

    public static NMActivityLifecycleCallbacks getLifeCycleManager() {
        return lifeCycleManager;
    }
}
