/*
 * Exposes a VolleyNetworkAdapter as the NetworkAdapter type through
 * ObsalioDaggerModule.provideVolleyNetworkAdapter. get() pulls one adapter from
 * volleyNetworkAdapterProvider per call and routes it through the static
 * provideVolleyNetworkAdapter, so the factory and direct static callers share one body.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory implements b<NetworkAdapter> {
    private final ObsalioDaggerModule module;
    private final a<VolleyNetworkAdapter> volleyNetworkAdapterProvider;

    public ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory(ObsalioDaggerModule module, a<VolleyNetworkAdapter> volleyNetworkAdapterProvider) {
        this.module = module;
        this.volleyNetworkAdapterProvider = volleyNetworkAdapterProvider;
    }

    public static ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory create(ObsalioDaggerModule module, a<VolleyNetworkAdapter> volleyNetworkAdapterProvider) {
        return new ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory(module, volleyNetworkAdapterProvider);
    }

    public static NetworkAdapter provideVolleyNetworkAdapter(ObsalioDaggerModule module, Object volleyNetworkAdapter) {
        NetworkAdapter adapter = module.provideVolleyNetworkAdapter((VolleyNetworkAdapter) volleyNetworkAdapter);
        d_2.c(adapter, "Cannot return null from a non-@Nullable @Provides method");
        return adapter;
    }

    @Override
    public NetworkAdapter get() {
        return provideVolleyNetworkAdapter(this.module, this.volleyNetworkAdapterProvider.get());
    }
}
