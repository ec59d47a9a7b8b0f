/*
 * Exposes a NetworkManager as the NetworkRequester type via
 * ObsalioDaggerModule.provideNetworkManager. get() pulls one value from networkManagerProvider per
 * call and routes it through the static provideNetworkManager.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvideNetworkManagerFactory implements b<NetworkRequester> {
    private final ObsalioDaggerModule module;
    private final a<NetworkManager> networkManagerProvider;

    public ObsalioDaggerModule_ProvideNetworkManagerFactory(ObsalioDaggerModule module, a<NetworkManager> networkManagerProvider) {
        this.module = module;
        this.networkManagerProvider = networkManagerProvider;
    }

    public static ObsalioDaggerModule_ProvideNetworkManagerFactory create(ObsalioDaggerModule module, a<NetworkManager> networkManagerProvider) {
        return new ObsalioDaggerModule_ProvideNetworkManagerFactory(module, networkManagerProvider);
    }

    public static NetworkRequester provideNetworkManager(ObsalioDaggerModule module, Object networkManager) {
        NetworkRequester requester = module.provideNetworkManager((NetworkManager) networkManager);
        d_2.c(requester, "Cannot return null from a non-@Nullable @Provides method");
        return requester;
    }

    @Override
    public NetworkRequester get() {
        return provideNetworkManager(this.module, this.networkManagerProvider.get());
    }
}
