/*
 * Builds PushManager instances. Each of the seven fields supplies one constructor dependency, and
 * get() reads all of them once and passes them to newInstance. newInstance casts each Object
 * argument to the type PushManager's constructor expects. Nothing is cached, so each get() returns
 * a new PushManager.
 */
package com.obsalio;

import dagger.internal.b;

import javax.inject.a;

public final class PushManager_Factory implements b<PushManager> {
    private final a<StateManager> stateManagerProvider;

    private final a<ActionPerformer> actionPerformerProvider;

    private final a<RequestSender> requestSenderProvider;

    /**
     * Feeds the InAppMessageProvider argument, which is fourth in constructor order.
     */
    private final a<InAppMessageProvider> inAppMessageProvider;

    private final a<CarouselBuilder> carouselBuilderProvider;

    private final a<ImageFetcher> imageFetcherProvider;

    private final a<NotificationHelper> notificationHelperProvider;

    public PushManager_Factory(a<StateManager> stateManagerProvider,
                               a<ActionPerformer> actionPerformerProvider,
                               a<RequestSender> requestSenderProvider,
                               a<InAppMessageProvider> inAppMessageProvider,
                               a<CarouselBuilder> carouselBuilderProvider,
                               a<ImageFetcher> imageFetcherProvider,
                               a<NotificationHelper> notificationHelperProvider) {
        this.stateManagerProvider = stateManagerProvider;
        this.actionPerformerProvider = actionPerformerProvider;
        this.requestSenderProvider = requestSenderProvider;
        this.inAppMessageProvider = inAppMessageProvider;
        this.carouselBuilderProvider = carouselBuilderProvider;
        this.imageFetcherProvider = imageFetcherProvider;
        this.notificationHelperProvider = notificationHelperProvider;
    }

    /**
     * Static equivalent of the constructor with the same argument order.
     */
    public static PushManager_Factory create(a<StateManager> stateManagerProvider,
                                             a<ActionPerformer> actionPerformerProvider,
                                             a<RequestSender> requestSenderProvider,
                                             a<InAppMessageProvider> inAppMessageProvider,
                                             a<CarouselBuilder> carouselBuilderProvider,
                                             a<ImageFetcher> imageFetcherProvider,
                                             a<NotificationHelper> notificationHelperProvider) {
        return new PushManager_Factory(stateManagerProvider, actionPerformerProvider, requestSenderProvider, inAppMessageProvider, carouselBuilderProvider, imageFetcherProvider, notificationHelperProvider);
    }

    /**
     * All seven parameters are Object and are cast here. Passing dependencies in the wrong order
     * therefore compiles and only fails with ClassCastException when this runs.
     */
    public static PushManager newInstance(Object stateManager,
                                          Object actionPerformer,
                                          Object requestSender,
                                          Object inAppMessageProvider,
                                          Object carouselBuilder,
                                          Object imageFetcher,
                                          Object notificationHelper) {
        return new PushManager((StateManager) stateManager, (ActionPerformer) actionPerformer, (RequestSender) requestSender, (InAppMessageProvider) inAppMessageProvider, (CarouselBuilder) carouselBuilder, (ImageFetcher) imageFetcher, (NotificationHelper) notificationHelper);
    }

    @Override
    public PushManager get() {
        // Order must follow the PushManager constructor: state manager, action performer, request
        // sender, in-app message provider, carousel builder, image fetcher, notification helper.
        return newInstance(stateManagerProvider.get(),
                actionPerformerProvider.get(),
                requestSenderProvider.get(),
                inAppMessageProvider.get(),
                carouselBuilderProvider.get(),
                imageFetcherProvider.get(),
                notificationHelperProvider.get());
    }
}
