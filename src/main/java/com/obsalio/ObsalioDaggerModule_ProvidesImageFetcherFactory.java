/*
 * Exposes a PushImageFetcher as the ImageFetcher type via
 * ObsalioDaggerModule.providesImageFetcher. get() reads pushImageFetcherProvider once per call and
 * routes the value through the static providesImageFetcher. As in ProvidesNMTokenRegistrarFactory,
 * the names here use the provides prefix rather than provide.
 */
package com.obsalio;

import dagger.internal.b;
import dagger.internal.d_2;

import javax.inject.a;

public final class ObsalioDaggerModule_ProvidesImageFetcherFactory implements b<ImageFetcher> {
    private final ObsalioDaggerModule module;
    private final a<PushImageFetcher> pushImageFetcherProvider;

    public ObsalioDaggerModule_ProvidesImageFetcherFactory(ObsalioDaggerModule module, a<PushImageFetcher> pushImageFetcherProvider) {
        this.module = module;
        this.pushImageFetcherProvider = pushImageFetcherProvider;
    }

    public static ObsalioDaggerModule_ProvidesImageFetcherFactory create(ObsalioDaggerModule module, a<PushImageFetcher> pushImageFetcherProvider) {
        return new ObsalioDaggerModule_ProvidesImageFetcherFactory(module, pushImageFetcherProvider);
    }

    /**
     * A non-PushImageFetcher argument fails the cast with ClassCastException, while null passes
     * through to the module unchanged.
     */
    public static ImageFetcher providesImageFetcher(ObsalioDaggerModule module, Object pushImageFetcher) {
        ImageFetcher fetcher = module.providesImageFetcher((PushImageFetcher) pushImageFetcher);
        d_2.c(fetcher, "Cannot return null from a non-@Nullable @Provides method");
        return fetcher;
    }

    @Override
    public ImageFetcher get() {
        return providesImageFetcher(this.module, this.pushImageFetcherProvider.get());
    }
}
