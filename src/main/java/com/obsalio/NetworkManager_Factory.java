/*
 * Builds NetworkManager instances for the dependency graph. Each of the seven fields supplies one
 * constructor argument, and get() reads each of them once and passes the values to newInstance.
 * newInstance casts the Object-typed arguments and calls the constructor. Nothing is cached here,
 * so every get() returns a new NetworkManager built from whatever the fields hand out at that
 * moment.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.b;

import javax.inject.a;

public final class NetworkManager_Factory implements b<NetworkManager> {
    private final a<Context> contextProvider;

    private final a<PersistenceAdapter> persistenceAdapterProvider;

    private final a<NetworkAdapter> networkAdapterProvider;

    private final a<StateManager> stateManagerProvider;

    private final a<Gson> gsonProvider;

    /**
     * Has the same type as gsonProvider, so swapping the two in the constructor or in create()
     * still compiles but feeds each Gson into the other's slot. Keep the order: gsonProvider
     * first, then gsonForOutGoingProvider.
     */
    private final a<Gson> gsonForOutGoingProvider;

    private final a<NetworkManager.OnNetworkResponseListener> listenerProvider;

    public NetworkManager_Factory(a<Context> contextProvider,
                                  a<PersistenceAdapter> persistenceAdapterProvider,
                                  a<NetworkAdapter> networkAdapterProvider,
                                  a<StateManager> stateManagerProvider,
                                  a<Gson> gsonProvider,
                                  a<Gson> gsonForOutGoingProvider,
                                  a<NetworkManager.OnNetworkResponseListener> listenerProvider) {
        this.contextProvider = contextProvider;
        this.persistenceAdapterProvider = persistenceAdapterProvider;
        this.networkAdapterProvider = networkAdapterProvider;
        this.stateManagerProvider = stateManagerProvider;
        this.gsonProvider = gsonProvider;
        this.gsonForOutGoingProvider = gsonForOutGoingProvider;
        this.listenerProvider = listenerProvider;
    }

    /**
     * Static equivalent of the constructor with the same argument order, so callers that wire by
     * position must match it exactly.
     */
    public static NetworkManager_Factory create(a<Context> contextProvider,
                                                a<PersistenceAdapter> persistenceAdapterProvider,
                                                a<NetworkAdapter> networkAdapterProvider,
                                                a<StateManager> stateManagerProvider,
                                                a<Gson> gsonProvider,
                                                a<Gson> gsonForOutGoingProvider,
                                                a<NetworkManager.OnNetworkResponseListener> listenerProvider) {
        return new NetworkManager_Factory(contextProvider, persistenceAdapterProvider, networkAdapterProvider, stateManagerProvider, gsonProvider, gsonForOutGoingProvider, listenerProvider);
    }

    /**
     * The persistence adapter, network adapter, state manager and listener arrive as Object and
     * are cast here. A wrongly typed argument therefore fails with ClassCastException when this
     * runs, not at compile time.
     */
    public static NetworkManager newInstance(Context context,
                                             Object persistenceAdapter,
                                             Object networkAdapter,
                                             Object stateManager,
                                             Gson gson,
                                             Gson gsonForOutGoing,
                                             Object listener) {
        return new NetworkManager(context, (PersistenceAdapter) persistenceAdapter, (NetworkAdapter) networkAdapter, (StateManager) stateManager, gson, gsonForOutGoing, (NetworkManager.OnNetworkResponseListener) listener);
    }

    @Override
    public NetworkManager get() {
        // Argument order mirrors the NetworkManager constructor, and each field's get() is called
        // exactly once per call.
        return newInstance(contextProvider.get(),
                persistenceAdapterProvider.get(),
                networkAdapterProvider.get(),
                stateManagerProvider.get(),
                gsonProvider.get(),
                gsonForOutGoingProvider.get(),
                listenerProvider.get());
    }
}
