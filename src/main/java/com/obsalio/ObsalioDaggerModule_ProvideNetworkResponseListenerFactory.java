/*
 * Produces the NetworkManager.OnNetworkResponseListener that
 * ObsalioDaggerModule.provideNetworkResponseListener derives from an Obsalio instance. Every get()
 * asks obsalioProvider for that instance and passes it through the static
 * provideNetworkResponseListener, whose module call and d_2.c step are shared with direct static
 * callers.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

/**
 * Builds the NetworkManager response listener from the Obsalio instance. Unlike most sibling
 * factories, the argument is typed, so no cast is needed.
 */
public final class ObsalioDaggerModule_ProvideNetworkResponseListenerFactory implements b<NetworkManager.OnNetworkResponseListener> {
    private final ObsalioDaggerModule module;
    private final a<Obsalio> obsalioProvider;

    public ObsalioDaggerModule_ProvideNetworkResponseListenerFactory(ObsalioDaggerModule module, a<Obsalio> obsalioProvider) {
        this.module = module;
        this.obsalioProvider = obsalioProvider;
    }

    public static ObsalioDaggerModule_ProvideNetworkResponseListenerFactory create(ObsalioDaggerModule module, a<Obsalio> obsalioProvider) {
        return new ObsalioDaggerModule_ProvideNetworkResponseListenerFactory(module, obsalioProvider);
    }

    /**
     * Because obsalio is typed, a wrong argument type is rejected at compile time, but a null
     * Obsalio is still passed on to the module as is.
     */
    public static NetworkManager.OnNetworkResponseListener provideNetworkResponseListener(ObsalioDaggerModule module, Obsalio obsalio) {
        NetworkManager.OnNetworkResponseListener listener = module.provideNetworkResponseListener(obsalio);
        d_2.c(listener, "Cannot return null from a non-@Nullable @Provides method");
        return listener;
    }

    @Override
    public NetworkManager.OnNetworkResponseListener get() {
        // The Obsalio value is fetched here on each call, so the listener is built when get() is
        // called, not when the factory is constructed.
        return provideNetworkResponseListener(this.module, this.obsalioProvider.get());
    }
}
