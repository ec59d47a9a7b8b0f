/*
 * Adapts an InAppMessageManager into an InAppMessageProvider through
 * ObsalioDaggerModule.provideInAppMessageProvider. get() reads inAppMessageManagerProvider once
 * per call and passes the value through the static provideInAppMessageProvider, which can also be
 * called directly with a module and a manager.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvideInAppMessageProviderFactory implements b<InAppMessageProvider> {
    private final ObsalioDaggerModule module;
    private final a<InAppMessageManager> inAppMessageManagerProvider;

    public ObsalioDaggerModule_ProvideInAppMessageProviderFactory(ObsalioDaggerModule module, a<InAppMessageManager> inAppMessageManagerProvider) {
        this.module = module;
        this.inAppMessageManagerProvider = inAppMessageManagerProvider;
    }

    public static ObsalioDaggerModule_ProvideInAppMessageProviderFactory create(ObsalioDaggerModule module, a<InAppMessageManager> inAppMessageManagerProvider) {
        return new ObsalioDaggerModule_ProvideInAppMessageProviderFactory(module, inAppMessageManagerProvider);
    }

    public static InAppMessageProvider provideInAppMessageProvider(ObsalioDaggerModule module, Object inAppMessageManager) {
        InAppMessageProvider provider = module.provideInAppMessageProvider((InAppMessageManager) inAppMessageManager);
        d_2.c(provider, "Cannot return null from a non-@Nullable @Provides method");
        return provider;
    }

    @Override
    public InAppMessageProvider get() {
        return provideInAppMessageProvider(this.module, this.inAppMessageManagerProvider.get());
    }
}
