/*
 * Builds a RequestSender from the StateManager and NetworkRequester read from the two fields on
 * every get(). newInstance casts its Object arguments, so a swapped pair compiles but fails with
 * ClassCastException at runtime.
 */
package com.obsalio;

import dagger.internal.b;

import javax.inject.a;

public final class RequestSender_Factory implements b<RequestSender> {
    private final a<StateManager> stateManagerProvider;

    private final a<NetworkRequester> networkRequesterProvider;

    public RequestSender_Factory(a<StateManager> stateManagerProvider,
                                 a<NetworkRequester> networkRequesterProvider) {
        this.stateManagerProvider = stateManagerProvider;
        this.networkRequesterProvider = networkRequesterProvider;
    }

    public static RequestSender_Factory create(a<StateManager> stateManagerProvider,
                                                a<NetworkRequester> networkRequesterProvider) {
        return new RequestSender_Factory(stateManagerProvider, networkRequesterProvider);
    }

    public static RequestSender newInstance(Object stateManager, Object networkRequester) {
        return new RequestSender((StateManager) stateManager, (NetworkRequester) networkRequester);
    }

    @Override
    public RequestSender get() {
        // Each call yields a new RequestSender; nothing is cached.
        return newInstance(stateManagerProvider.get(), networkRequesterProvider.get());
    }
}
